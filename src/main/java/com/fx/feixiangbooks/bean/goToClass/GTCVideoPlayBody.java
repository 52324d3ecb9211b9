package com.fx.feixiangbooks.bean.goToClass;

/**
 * 视频播放详情，字段同 GTCVideoTeach
 */
public class GTCVideoPlayBody extends GTCVideoTeach {
}
