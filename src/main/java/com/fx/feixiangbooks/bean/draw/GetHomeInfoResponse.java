/*
 * Response wrapper whose HomeInfoBody payload bundles the home-screen lists (adverts, categories,
 * members, programs, concerns and ages) with a bookId.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * 功能：获取首页信息响应对象
 */

public class GetHomeInfoResponse extends BaseResponse implements Serializable{

    private HomeInfoBody body;

    public HomeInfoBody getBody() {
        return body;
    }

    public void setBody(HomeInfoBody body) {
        this.body = body;
    }

}
