/*
 * Request holding a single storyId under a RequestParam key of the same name, with no paging
 * fields; storyId stays null until set.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class LSGetWorkPlayRequest extends BaseRequest {

    @RequestParam(key = "storyId")
    private String storyId;

    public String getStoryId() {
        return storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
}
