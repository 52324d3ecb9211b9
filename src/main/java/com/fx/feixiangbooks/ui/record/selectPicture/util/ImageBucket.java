/*
 * Holds a named group of ImageItem entries, plus a count field starting at 0.
 */
package com.fx.feixiangbooks.ui.record.selectPicture.util;

import java.util.List;

/**
 * 封装图片信息
 */
public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;  
}
