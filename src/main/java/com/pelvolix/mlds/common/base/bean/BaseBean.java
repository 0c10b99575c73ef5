/*
 * Null-safe display helpers that subclasses call to swap an empty or null value for a fallback: an
 * empty string, zero, or the text of a string resource.
 */
package com.pelvolix.mlds.common.base.bean;

import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.io.Serializable;

public class BaseBean implements Serializable {

	private static final long serialVersionUID = 8070465930677894503L;

	protected String showIsEmpty(String goalName){
		goalName  = StringUtils.isEmpty(goalName)?"":goalName;
		return goalName;
	}

	/**
	 * Unboxes the Integer, so a null value becomes 0 rather than throwing.
	 */
	protected int showIsEmptyNum(Integer accept){
		int num = accept == null?0:accept;
		return num;
	}

	protected String showTemporaryIsEmpty(String goalName){
		goalName  = StringUtils.isEmpty(goalName)? ResourceUtils.getString(R.string.temporary_is_empty):goalName;
		return goalName;
	}

	protected String showUnknown(String goalName){
		goalName  = StringUtils.isEmpty(goalName)? ResourceUtils.getString(R.string.unknown):goalName;
		return goalName;
	}
	/**
	 * General form of the two helpers above: the caller picks the string resource id that replaces
	 * an empty value.
	 */
	protected String setEmptyTxt(String accep, int emptyTip){
		accep  = StringUtils.isEmpty(accep)? ResourceUtils.getString(emptyTip):accep;
		return accep;
	}
}
