/*
 * onCreate builds a title-less view whose one image closes the dialog when tapped.
 * setCodeImageData decodes raw image bytes into that image, so it depends on onCreate having run.
 */
package com.valvito.xzcitycard.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valvito.xzcitycard.R;

/**
 * Shows the member's code picture (image bytes from the server); a tap closes it.
 */
public class MyHuiCodeDialog extends BaseDialog {

    private ImageView iv_code;

    public MyHuiCodeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_hui_code);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Call after show(), which builds the views.
     */
    public void setCodeImageData(byte[] datas) {
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image empty. A
        // null array throws here at datas.length.
        iv_code.setImageBitmap(BitmapFactory.decodeByteArray(datas, 0, datas.length));
    }
}
