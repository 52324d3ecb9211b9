/*
 * Declares no members of its own and relies wholly on BaseResponse.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class AttentionAnchorResponse extends BaseResponse implements Serializable {
}
