/*
 * Adds a MineHomeBody payload to BaseResponse in a package-private field, readable directly within
 * this package.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

/**
 * “我的”首页
 */
public class MineHomeResponse extends BaseResponse {
    MineHomeBody body;

    public MineHomeBody getBody() {
        return body;
    }

    public void setBody(MineHomeBody body) {
        this.body = body;
    }
}
