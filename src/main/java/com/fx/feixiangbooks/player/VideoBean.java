/*
 * Holds a package-visible static int TAG and a public constant NEXT equal to 1.
 */
package com.fx.feixiangbooks.player;

public class VideoBean {
    static int TAG;

    //下一播放的内容
    public static final int NEXT = 1;
}
