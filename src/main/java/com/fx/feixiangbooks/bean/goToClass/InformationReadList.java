package com.fx.feixiangbooks.bean.goToClass;

/**
 * 资讯列表项，字段同 GTCSelectedInfoList
 */
public class InformationReadList extends GTCSelectedInfoList {
}
