/*
 * Adds a ReHomeBody payload field to BaseResponse with a plain getter and setter.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ReHomeResponse extends BaseResponse {
	private ReHomeBody body;

	public ReHomeBody getBody() {
		return body;
	}

	public void setBody(ReHomeBody body) {
		this.body = body;
	}

}
