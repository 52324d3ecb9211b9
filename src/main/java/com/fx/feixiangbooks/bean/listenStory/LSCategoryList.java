package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.draw.CategoryList;

/**
 * 听故事首页的分类，字段同绘本的 CategoryList
 */
public class LSCategoryList extends CategoryList {
}
