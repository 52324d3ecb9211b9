package com.fx.feixiangbooks.bean.goToClass;

/**
 * 相关推荐的录播课，字段同 GTCHomeItem
 */
public class GTCRecommendList extends GTCHomeItem {
}
