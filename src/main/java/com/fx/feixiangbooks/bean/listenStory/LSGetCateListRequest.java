package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LSGetCateListRequest extends BaseRequest {
}
