/*
 * Called by ChangeSkinObservedSubject after a skin change so the implementer can redraw itself.
 */
package com.pelvolix.mlds.common.base.model.skin;

/**
 * 换肤观察者：皮肤切换后重新设置自己的颜色与背景
 */
public interface ChangeSkinObserver {
	void viewSkinChange();
}
