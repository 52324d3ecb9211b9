/*
 * Middle layer of the recommendation response that holds the story page under the JSON key story.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class RecommendBody implements Serializable {
    /**
     * story : {"hasMore":false,"list":[]}
     */

    private RecommendStory story;

    public void setStory(RecommendStory story) {
        this.story = story;
    }

    public RecommendStory getStory() {
        return story;
    }
}
