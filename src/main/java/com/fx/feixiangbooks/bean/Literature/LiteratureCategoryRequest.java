package com.fx.feixiangbooks.bean.Literature;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LiteratureCategoryRequest extends BaseRequest {
}
