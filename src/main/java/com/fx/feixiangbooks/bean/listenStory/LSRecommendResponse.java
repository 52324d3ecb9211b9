/*
 * Response of the listen-story recommendation request, adding to BaseResponse a body whose story
 * holds the recommended page, as the JSON sample below shows.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

/**
 * explain    :听故事-推荐
 */
public class LSRecommendResponse extends BaseResponse implements Serializable {

    /**
     * body : {"story":{"hasMore":false,"list":[]}}
     */

    private RecommendBody body;

    public void setBody(RecommendBody body) {
        this.body = body;
    }

    public RecommendBody getBody() {
        return body;
    }
}
