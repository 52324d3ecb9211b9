package com.fx.feixiangbooks.bean.goToClass;

/**
 * 课程详情里的推荐录播课，字段同 GTCHomeItem
 */
public class GTCworkplayRecommend extends GTCHomeItem {
}
