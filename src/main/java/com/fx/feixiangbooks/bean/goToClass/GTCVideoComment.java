package com.fx.feixiangbooks.bean.goToClass;

/**
 * 视频课的点评，字段同 GTCworkplayCommentList
 */
public class GTCVideoComment extends GTCworkplayCommentList {
}
