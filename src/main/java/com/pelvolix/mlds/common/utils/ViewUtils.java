/*
 * Small helpers that reject a null view and then find a TextView inside a row view or set its text
 * from a string, a string resource, or a hint followed by a value, with a placeholder when the
 * value is empty.
 */
package com.pelvolix.mlds.common.utils;

import android.view.View;
import android.widget.TextView;

import com.sfy.mlds.business.main.R;

/**
 * 视图的控制工具
 */
public class ViewUtils {

	/**
	 * 功能描述：获取TextView
	 *
	 * @param convertView
	 * @param id
	 * @return
	 */
	public static TextView getTextView(View convertView, int id) {
		if (convertView == null)
			throw new NullPointerException();

		// Returns null when no child has this id, and throws ClassCastException if the view found
		// is not a TextView.
		return (TextView) convertView.findViewById(id);
	}

	/**
	 * 功能描述：设置TextView
	 *
	 * @param v
	 * @param value
	 */
	public static void setText(TextView v, String value) {
		if (v == null)
			throw new NullPointerException();

		// An empty value leaves the current text in place rather than clearing it, so a recycled
		// view keeps its old text.
		if (!StringUtils.isEmpty(value)) {
			v.setText(value);
		}

	}

	/**
	 * 功能描述：设置TextView的值
	 *
	 * @param v
	 * @param textId
	 */
	public static void setText(TextView v, int textId) {
		if (v == null)
			throw new NullPointerException();
		try {
			// A failed resource lookup is caught, leaving the text unchanged.
			v.setText(ResourceUtils.getString(textId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void setText(TextView v, String hint, String text) {
		if (v == null)
			throw new NullPointerException();
        // Empty text shows the placeholder resource without the hint; otherwise the hint is put
        // directly in front, with no separator.
        if (StringUtils.isEmpty(text)) {
            v.setText(ResourceUtils.getString(R.string.person_centrality_none));
        } else {
            v.setText(hint + text);
        }

    }
}
