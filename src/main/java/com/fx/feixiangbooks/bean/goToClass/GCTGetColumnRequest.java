package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;

/**
 * @Description: 所有栏目Request
 */
public class GCTGetColumnRequest extends BaseRequest {

}
