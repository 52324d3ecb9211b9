// Stand-in for Umeng's share-board entry (com.umeng.socialize.shareboard.SnsPlatform): holds the
// platform that SHARE_MEDIA.toSnsPlatform() describes.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
