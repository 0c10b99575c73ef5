/*
 * Callback with one method that hands request results back to an adapter as untyped varargs.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

/**
 * 请求结果回到适配器，由适配器更新显示
 */
public interface IadapteData {
	void adapteData(Object... object);
}
