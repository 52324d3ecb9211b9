package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.draw.AnchorList;

/**
 * 听故事首页的主播，字段同绘本的 AnchorList
 */
public class LSAnchorList extends AnchorList {
}
