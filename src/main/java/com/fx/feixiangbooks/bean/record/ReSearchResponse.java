/*
 * Adds a package-private ReSearchBody body field to BaseResponse, the same shape as
 * ReSearchInitResponse.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ReSearchResponse extends BaseResponse {
	ReSearchBody body;

	public ReSearchBody getBody() {
		return body;
	}

	public void setBody(ReSearchBody body) {
		this.body = body;
	}

}
