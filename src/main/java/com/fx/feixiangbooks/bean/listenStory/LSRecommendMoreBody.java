/*
 * Wraps one LSRecommendMoreItem under story and is carried as the body of LSRecommendMoreResponse.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSRecommendMoreBody implements Serializable {

    private LSRecommendMoreItem story;

    public void setStory(LSRecommendMoreItem story) {
        this.story = story;
    }

    public LSRecommendMoreItem getStory() {
        return story;
    }
}
