package com.fx.feixiangbooks.bean.Literature;

/**
 * 文学首页分类下的专辑，字段同 LiteratureCategoryList
 */
public class LiteratureAlbum extends LiteratureCategoryList {
}
