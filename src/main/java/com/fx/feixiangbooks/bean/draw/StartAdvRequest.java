/*
 * Declares no members, so it carries only what BaseRequest defines.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;

public class StartAdvRequest extends BaseRequest {
}
