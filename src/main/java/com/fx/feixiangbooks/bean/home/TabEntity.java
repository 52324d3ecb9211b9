/*
 * Feeds a title and two icon ints to the tab layout through the CustomTabEntity getters. With no
 * setters, they stay as the constructor set them.
 */
package com.fx.feixiangbooks.bean.home;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 详情页顶部标签（简介/节目/评论）
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    private int selectedIcon;

    private int unSelectedIcon;

    /**
     * The selected icon comes before the unselected one, so swapping the arguments swaps the two
     * getters' results.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    public String getTabTitle() {
        return title;
    }

    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
