/*
 * Adds no fields; everything it carries comes from BaseResponse.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class AttentionAlbumResponse extends BaseResponse implements Serializable {
}
