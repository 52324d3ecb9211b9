/*
 * Holds one item's icon, name and description as three string properties with plain getters and
 * setters; nothing is validated, and each property stays null until it is set.
 */
package com.fx.feixiangbooks.ui.goToClass;

public class SelectedInformationModel {

    private String worksIcon;
    private String worksName;
    private String worksDes;

    public void setWorksIcon(String worksIcon) {
        this.worksIcon = worksIcon;
    }

    public String getWorksIcon() {
        return worksIcon;
    }

    public void setWorksName(String worksName) {
        this.worksName = worksName;
    }

    public String getWorksName() {
        return worksName;
    }

    public void setWorksDes(String worksDes) {
        this.worksDes = worksDes;
    }

    public String getWorksDes() {
        return worksDes;
    }

}
