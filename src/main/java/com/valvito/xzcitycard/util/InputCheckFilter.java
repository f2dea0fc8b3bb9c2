/*
 * Adds space and character filters to an EditText, appending each one after any filters the field
 * already has.
 */
package com.valvito.xzcitycard.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入过滤
 */
public class InputCheckFilter {
    /**
     * 密码框禁止输入空格
     */
    public static void setPwdEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text as it is. Otherwise the text with spaces
                // removed replaces it, so pasting "ab c" inserts "abc".
                return source.toString().contains(" ") ? source.toString().replace(" ", "") : null;
            }
        });
    }

    /**
     * 用户名禁止输入空格和特殊字符（只留汉字、字母、数字）
     */
    public static void setUserNameEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Keeps ASCII letters, digits and CJK characters from U+4E00 to U+9FA5. For
                // example, "张_a1!" becomes "张a1". Returning null when nothing was removed leaves
                // the original input, with its spans, untouched.
                String kept = text.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
                return kept.equals(text) ? null : kept;
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        InputFilter[] old = editText.getFilters();
        // A new array one element longer is needed because setFilters replaces the whole set of
        // filters, which would otherwise drop the existing ones.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
