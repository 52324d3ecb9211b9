/*
 * Callback sending a data map and an integer type code to a parent.
 */
package com.fx.feixiangbooks.inf;

import java.util.Map;

public interface VideoCall {
    void sendToParent(Map<String, Object> data, int intType);
}
