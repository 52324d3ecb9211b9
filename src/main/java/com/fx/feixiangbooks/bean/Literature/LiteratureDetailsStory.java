package com.fx.feixiangbooks.bean.Literature;

/**
 * 文学详情里同专辑的故事，字段同 LiteratureAlbumDetailList
 */
public class LiteratureDetailsStory extends LiteratureAlbumDetailList {
}
