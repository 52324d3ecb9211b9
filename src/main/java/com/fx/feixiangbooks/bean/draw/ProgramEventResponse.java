/*
 * Declares no members, so it carries only what BaseResponse defines.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ProgramEventResponse extends BaseResponse {
}
