/*
 * Two-button prompt. Confirm opens the H5 server's nCancelCode page with type=1 in the in-app
 * browser and leaves the dialog showing; refuse only dismisses it. Touches outside never close the
 * dialog. The back key still can, since cancelable is left at the Dialog default.
 */
package com.valvito.xzcitycard.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.browser.BrowserActivity;

public class BuscodeDialog extends Dialog {
	private Button confirm;
	private Button refuse;
	private String msg;
	private Onclick onclick;
	public BuscodeDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buscode_dialog);
		setCanceledOnTouchOutside(false);
		initView();
	}


	private void initView() {
		confirm = (Button) findViewById(R.id.buscode_confirm);
		refuse = (Button) findViewById(R.id.buscode_refuse);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The browser is started from the dialog's context, and the dialog stays
				// underneath it until refuse or back is pressed.
				Intent intent = new Intent(getContext(), BrowserActivity.class);
				String url = Const.H5_SERVER+"/nCancelCode?type=1";
				intent.putExtra("url", url);
				getContext().startActivity(intent);
			}
		});
		refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				 dismiss();
			}
		});
	}



	@Override
	public void show() {
		super.show();
	}

	public void setBusOnclick(String msg,Onclick onclick) {

		this.onclick = onclick;
		this.msg = msg;

	}


	public interface Onclick{
		void busOnclick(String message);
	}
}
