/*
 * Wraps the GTCSearchMicroClass page for GTCSearchResponse, so the result list sits at
 * getBody().getMicroClass().getList().
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

/**
 * @Description: 搜索接口
 */
public class GTCSearchBody implements Serializable {
    /**
     * Package-private, so other classes in this package can read it without the getter.
     */
    GTCSearchMicroClass microClass;

    public void setMicroClass(GTCSearchMicroClass microClass) {
        this.microClass = microClass;
    }

    public GTCSearchMicroClass getMicroClass() {
        return microClass;
    }
}
