/*
 * Shows a short-duration Toast with the given text, built from the caller's Context.
 */
package com.melsadex.xuzhou.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * 短时间显示Toast
	 * 
	 * @param context
	 * @param title
	 */
	public static void shortToast(Context context, String title) {
		Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
	}
}
