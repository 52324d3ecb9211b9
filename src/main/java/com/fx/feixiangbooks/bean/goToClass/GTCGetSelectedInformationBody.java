/*
 * Holds the featured-information page for GTCGetSelectedInformationResponse in a field spelled
 * Information, which getInformation and setInformation read and write.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//学科精选信息列表Body
public class GTCGetSelectedInformationBody implements Serializable {
    private GTCGetInformationItem Information;

    public void setInformation(GTCGetInformationItem Information) {
        this.Information = Information;
    }

    public GTCGetInformationItem getInformation() {
        return Information;
    }
}
