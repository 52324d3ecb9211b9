/*
 * Carries the list of all columns as GTCColumnList entries, read as
 * GCTGetColumnResponse.getBody().getColumn(). The list is null until setColumn is called.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

//所有栏目Body
public class GCTGetColumnBody implements Serializable {

    private List<GTCColumnList> column;

    public void setColumn(List<GTCColumnList> column) {
        this.column = column;
    }

    public List<GTCColumnList> getColumn() {
        return column;
    }
}
