package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSCategoryList implements Serializable {
}
