/*
 * Callback passing an int action code plus an object; VideoActivity handles codes 0 to 3.
 */
package com.fx.feixiangbooks.play;

public interface ControlTalk {
    void talking(int action, Object o);
}
