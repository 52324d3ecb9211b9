/*
 * Declares no members; its content is only what BaseResponse provides.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseResponse;

public class NewPlayUploadResponse extends BaseResponse {
}
