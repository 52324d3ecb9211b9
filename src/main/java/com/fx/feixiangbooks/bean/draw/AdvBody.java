/*
 * Serializable body holding a single content string, null until set.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class AdvBody implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
