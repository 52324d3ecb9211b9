package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;

/**
 * 聊天过滤
 */

public class ChatGuoLvRequest extends BaseRequest{
}
