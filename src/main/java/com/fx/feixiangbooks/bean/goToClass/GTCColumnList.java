/*
 * Serializable record of one column as an id and a name, both strings; the getters return what the
 * setters stored, or null before that.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class GTCColumnList implements Serializable {

    private String columnId;

    private String columnName;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
