/*
 * Callback contract with two hooks, each handed a PositionEntity result.
 */
package com.calvotra.basketball.map;

public interface OnLocationGetListener {
	//定位结果回调，重写此方法可以实定位完成之后的操作
	public void onLocationGet(PositionEntity positionEntity);
	public void onRegecodeGet(PositionEntity positionEntity);
}
