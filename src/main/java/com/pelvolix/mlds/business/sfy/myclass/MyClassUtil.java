/*
 * Turns a numeric type code from "1" to "8" into a localized label, using the application-wide
 * context.
 */
package com.pelvolix.mlds.business.sfy.myclass;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.sfy.mlds.business.main.R;

public class MyClassUtil {
    /**
     * Any other value, even null since "1".equals(null) is false, comes back unchanged. For
     * example "9" returns "9".
     */
    public static String setType(String type) {
        if ("1".equals(type)) {
            return ZXYApplication.mContext.getString(R.string.course_fragment_item_froms1);
        } else if ("2".equals(type)) {
            return ZXYApplication.mContext.getString(R.string.course_fragment_item_froms2);
        } else if ("3".equals(type)) {
            return ZXYApplication.mContext.getString(R.string.course_fragment_item_froms3);
        } else if ("4".equals(type)) {
            return ZXYApplication.mContext.getString(R.string.course_fragment_item_froms4);
        } else if ("5".equals(type)) {
            return ZXYApplication.mContext.getString(R.string.course_fragment_item_froms5);
        } else if ("6".equals(type)) {
            return ZXYApplication.mContext.getString(R.string.course_fragment_item_froms6);
        } else if ("7".equals(type)) {
            return ZXYApplication.mContext.getString(R.string.course_fragment_item_froms7);
        } else if ("8".equals(type)) {
            return ZXYApplication.mContext.getString(R.string.course_fragment_item_froms8);
        } else {
            return type;
        }
    }
}
