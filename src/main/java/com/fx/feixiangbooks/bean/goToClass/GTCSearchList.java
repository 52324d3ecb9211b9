package com.fx.feixiangbooks.bean.goToClass;

/**
 * 搜索到的录播课，字段同 GTCHomeItem
 */
public class GTCSearchList extends GTCHomeItem {
}
