/*
 * Serializable payload of LikeResponse that holds one likeNum, kept as a String rather than a
 * number.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

/**
 * 功能：点赞体
 */

public class LikeBody implements Serializable{

    private String likeNum;

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }
}
