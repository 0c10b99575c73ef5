/*
 * Detects characters in set code point ranges and appends an input filter that rejects any
 * inserted text containing them.
 */
package com.pelvolix.mlds.common.myview.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 过滤输入框中的表情字符
 */
public class EmojiFilter {

	public static boolean containsEmoji(String text) {
		for (int i = 0; i < text.length(); i++) {
			// Steps by char, so a surrogate pair's high half yields the full code point.
			if (isEmoji(text.codePointAt(i))) {
				return true;
			}
		}
		return false;
	}

	private static boolean isEmoji(int c) {
		// Code points from 0x1F000 up, the 0x2600 to 0x27BF block, variation selector 16 and zero
		// width joiner all count.
		return c >= 0x1F000 || (c >= 0x2600 && c <= 0x27BF)
				|| c == 0xFE0F || c == 0x200D;
	}

	public static void filtEmojiEditText(Context context, EditText editText) {
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		// Keeps existing filters and appends this one after them.
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Empty string drops the whole inserted chunk and null accepts it, so a pasted
				// sentence with one emoji is rejected entirely.
				return containsEmoji(source.subSequence(start, end).toString()) ? "" : null;
			}
		};
		editText.setFilters(filters);
	}
}
