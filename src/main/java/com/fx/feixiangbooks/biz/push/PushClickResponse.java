package com.fx.feixiangbooks.biz.push;

import com.fx.feixiangbooks.bean.BaseResponse;

public class PushClickResponse extends BaseResponse {
}
