/*
 * Wraps a DubbingShowBody as the body field of a BaseResponse, exposed through a plain getter and
 * setter.
 */
package com.fx.feixiangbooks.bean.newrecord;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class DubbingShowRequestResponse extends BaseResponse implements Serializable {
	private DubbingShowBody body;

	public DubbingShowBody getBody() {
		return body;
	}

	public void setBody(DubbingShowBody body) {
		this.body = body;
	}
}
