/*
 * Extends BaseResponse with a StoryBody, whose StoryItem holds a page of LSStoryList entries and a
 * hasMore flag.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LSIndexWorksResponse extends BaseResponse implements Serializable {

    private StoryBody body;

    public StoryBody getBody() {
        return body;
    }

    public void setBody(StoryBody body) {
        this.body = body;
    }
}
