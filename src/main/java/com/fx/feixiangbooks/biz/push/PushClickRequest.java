package com.fx.feixiangbooks.biz.push;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class PushClickRequest extends BaseRequest {
}
