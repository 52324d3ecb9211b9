/*
 * Single-method callback that delivers one integer status value to its implementer.
 */
package com.fx.feixiangbooks.inf;

public interface NetCallback {
    void netStatus(int status);
}
