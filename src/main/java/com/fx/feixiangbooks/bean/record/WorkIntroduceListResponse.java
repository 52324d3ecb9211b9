package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;

public class WorkIntroduceListResponse extends BaseResponse {
}
