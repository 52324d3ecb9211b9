/*
 * Wraps a single LSAboutProgramItem under the story field and is carried as the body of
 * LSAboutProgramResponse.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSAboutProgramBody implements Serializable{

    private LSAboutProgramItem story;

    public void setStory(LSAboutProgramItem story) {
        this.story = story;
    }

    public LSAboutProgramItem getStory() {
        return story;
    }
}
