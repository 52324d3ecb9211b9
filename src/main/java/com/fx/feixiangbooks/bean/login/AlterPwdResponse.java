package com.fx.feixiangbooks.bean.login;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * 修改密码
 */
public class AlterPwdResponse extends BaseResponse {
}
