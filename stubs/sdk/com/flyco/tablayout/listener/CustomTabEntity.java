// Stand-in for flyco tab layout's tab description (com.flyco.tablayout.listener.CustomTabEntity):
// the title and the icons for the selected and unselected states (0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
