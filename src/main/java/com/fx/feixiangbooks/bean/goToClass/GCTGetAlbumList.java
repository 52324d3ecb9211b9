package com.fx.feixiangbooks.bean.goToClass;

/**
 * 录播课专辑，字段同 GTCHomeItem
 */
public class GCTGetAlbumList extends GTCHomeItem {
}
