/*
 * Holds a single LSSearchStory under story and serves as the body of LSSearchResponse.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSSearchBody implements Serializable {

    private LSSearchStory story;

    public void setStory(LSSearchStory story) {
        this.story = story;
    }

    public LSSearchStory getStory() {
        return story;
    }
}
