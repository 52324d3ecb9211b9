/*
 * Adds no fields to BaseResponse and only declares Serializable itself.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class CancelCollectionResponse extends BaseResponse implements Serializable{
}
