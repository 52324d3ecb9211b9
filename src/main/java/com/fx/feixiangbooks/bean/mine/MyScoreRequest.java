/*
 * Declares no fields of its own, so it carries only what BaseRequest defines.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;

public class MyScoreRequest extends BaseRequest {
}
