/*
 * Declares no members, so every field and behaviour comes from BaseRequest.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseRequest;

public class LSGetHomeInfoRequest extends BaseRequest {
}
