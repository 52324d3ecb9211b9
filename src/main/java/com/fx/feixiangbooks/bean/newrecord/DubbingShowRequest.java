/*
 * Declares a request type that adds no fields to BaseRequest.
 */
package com.fx.feixiangbooks.bean.newrecord;

import com.fx.feixiangbooks.bean.BaseRequest;

public class DubbingShowRequest extends BaseRequest {

}
