/*
 * Carries nothing beyond what it inherits from BaseResponse.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class CollectionResponse extends BaseResponse implements Serializable{
}
