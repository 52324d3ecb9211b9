/*
 * Callback that passes a data map plus an integer type code onward.
 */
package com.fx.feixiangbooks.inf;

import java.util.Map;

public interface FACallBack {
    void sendTo(Map<String, Object> data, int intType);
}
