package com.fx.feixiangbooks.bean.login;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * 获取验证码
 */
public class ValidCodeResponse extends BaseResponse {
}
