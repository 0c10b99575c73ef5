/*
 * Registers each adapter with ChangeSkinObservedSubject when it is built and answers a skin change
 * with notifyDataSetChanged(), so the visible rows are rebuilt with the new skin.
 */
package com.pelvolix.mlds.common.base.model.skin.view;

import android.content.Context;

import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.pelvolix.mlds.common.base.model.skin.ChangeSkinObserver;

import java.util.List;

/**
 * 换肤后重新绘制各行的适配器
 */
public abstract class SkinBaseAdapter extends SimpleBaseAdapter implements ChangeSkinObserver {

	public SkinBaseAdapter(Context context, List<?> list) {
		super(context, list);
		// The registration is tied to context, so it is pruned once the Activity behind that
		// context is destroyed.
		ChangeSkinObservedSubject.getInstance().attach(context, this);
	}

	@Override
	public void viewSkinChange() {
		notifyDataSetChanged();
	}
}
