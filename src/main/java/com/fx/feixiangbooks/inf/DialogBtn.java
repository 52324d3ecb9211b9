/*
 * Callback handing a data map and an integer button status to its implementer.
 */
package com.fx.feixiangbooks.inf;

import java.util.Map;

public interface DialogBtn {
    void dialogBtnStatus(Map<String,Object> data, int BtnStatus);

}
