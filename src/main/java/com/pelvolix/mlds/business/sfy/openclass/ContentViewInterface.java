/*
 * Gives fragments the host activity's root view for sizing and anchoring popups.
 */
package com.pelvolix.mlds.business.sfy.openclass;

import android.view.View;

public interface ContentViewInterface {
	public View getContentView();
}
