/*
 * Declares a response type that adds no fields to BaseResponse.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class SubmitComplainResponse extends BaseResponse implements Serializable {
}
