/*
 * Serializable holder of a single content string, returned exactly as set and null before that.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class InformationReadBody implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
