package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.draw.ReviewList;

/**
 * 听故事的评论，字段同 ReviewList
 */
public class LSCommentList extends ReviewList {
}
