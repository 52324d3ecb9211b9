/*
 * Declares no members, so the result comes only from fields inherited from BaseResponse.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

public class DeletePlayHistoryResponse extends BaseResponse {
}
