package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSCommentList implements Serializable {
}
