/*
 * Extends BaseResponse with an LSRecommendMoreBody, so entries are reached through body, then
 * story, then list.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LSRecommendMoreResponse extends BaseResponse implements Serializable {

    private LSRecommendMoreBody body;

    public void setBody(LSRecommendMoreBody body) {
        this.body = body;
    }

    public LSRecommendMoreBody getBody() {
        return body;
    }
}
