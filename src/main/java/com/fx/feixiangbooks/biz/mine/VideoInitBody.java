package com.fx.feixiangbooks.biz.mine;

import java.io.Serializable;

public class VideoInitBody implements Serializable {
}
