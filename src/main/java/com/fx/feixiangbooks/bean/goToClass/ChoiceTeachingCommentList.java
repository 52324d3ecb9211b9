package com.fx.feixiangbooks.bean.goToClass;

/**
 * 精选课程的点评，字段同 GTCworkplayCommentList
 */
public class ChoiceTeachingCommentList extends GTCworkplayCommentList {
}
