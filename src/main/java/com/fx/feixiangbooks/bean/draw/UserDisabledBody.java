/*
 * Holds a single int flag isNotUse, which stays 0 when never set.
 */
package com.fx.feixiangbooks.bean.draw;

public class UserDisabledBody {

    private int isNotUse;

    public int getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(int isNotUse) {
        this.isNotUse = isNotUse;
    }

}
