/*
 * Serializable holder for one like count, kept as a string.
 */
package com.fx.feixiangbooks.bean;

import java.io.Serializable;

public class CancelLikeBody implements Serializable{
	private String likeNum;

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}
}
