/*
 * Single-method contract that supplies a map of named parameter values.
 */
package com.pelvolix.mlds.business.sfy.interfaces;

import java.util.Map;

public interface TagSelectedInterface {
	Map<String, Object> getParams();
}
