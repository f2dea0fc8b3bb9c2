/*
 * A themed dialog that inflates the loading layout and puts a stored message into its message view
 * when the dialog is shown.
 */
package com.melsadex.changzhou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.melsadex.xuzhou.R;

public class TextDialog extends Dialog {
	
	private String message;
	
	TextView tvMessage;

	public TextDialog(Context context, int theme) {
		super(context, theme);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.papa_dialog_loading);

		tvMessage = (TextView) findViewById(R.id.tv_message);

	}
	
	@Override
	public void show() {		
		super.show();
		
		// Call setMessage before show(), because the text is only applied here. Dialog.show() runs
		// onCreate on the first show, so tvMessage is already set by this point. A null or empty
		// message leaves the layout's own text in place.
		if(tvMessage != null && !TextUtils.isEmpty(message))
			tvMessage.setText(message);
		
	}

	public void setMessage(String message) {		
		this.message = message;
	}
}
