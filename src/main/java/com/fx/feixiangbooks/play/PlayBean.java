/*
 * A name and path pair. It is Serializable so it can travel as an Intent or Bundle extra. Both
 * fields are mutable and may be null.
 */
package com.fx.feixiangbooks.play;

import java.io.Serializable;

public class PlayBean implements Serializable {

    private String name;

    private String path;

    public PlayBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
