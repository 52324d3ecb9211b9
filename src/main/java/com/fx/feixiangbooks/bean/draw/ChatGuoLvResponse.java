package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ChatGuoLvResponse extends BaseResponse {
}
