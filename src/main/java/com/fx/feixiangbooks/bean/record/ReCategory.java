package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.draw.CategoryList;

/**
 * 发布节目时可选的分类，字段同 CategoryList（categoryId, categoryName）
 */
public class ReCategory extends CategoryList {
}
