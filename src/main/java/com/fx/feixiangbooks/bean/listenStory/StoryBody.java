/*
 * Holds one StoryItem under story and is the body type of LSIndexWorksResponse.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class StoryBody implements Serializable {

    private StoryItem story;

    public void setStory(StoryItem story) {
        this.story = story;
    }

    public StoryItem getStory() {
        return story;
    }
}
