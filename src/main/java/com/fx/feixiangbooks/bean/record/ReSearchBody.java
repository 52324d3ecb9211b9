/*
 * Two string lists from a search lookup: hot words and a second content list. Either may be null
 * when absent, so check before showing them.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;
import java.util.List;

public class ReSearchBody implements Serializable {

    private List<String> hotWords;

    private List<String> content;

    public List<String> getHotWords() {
        return hotWords;
    }

    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
