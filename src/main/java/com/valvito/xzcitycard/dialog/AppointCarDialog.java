/*
 * Shows the result of a car appointment as a dialog with no title and a close button. Its icon,
 * headline and follow-up note are chosen by the isSuccess flag. The flag is read only in onCreate,
 * so setIsSuccess must be called before the dialog is first shown; it defaults to success.
 */
package com.valvito.xzcitycard.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvito.xzcitycard.R;

public class AppointCarDialog extends BaseDialog {
    private boolean isSuccess = true;


    public AppointCarDialog(Context context) {
        super(context);
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_appiontment_result);
        ImageButton imageButton = (ImageButton) findViewById(R.id.ib_car_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView iv_car_result = (ImageView) findViewById(R.id.iv_car_result);
        ImageView iv_car_finish = (ImageView) findViewById(R.id.iv_car_finish);
        TextView tv_car_result = (TextView) findViewById(R.id.tv_car_result);
        TextView tv_car_bmo = (TextView) findViewById(R.id.tv_car_bmo);
        // On failure, the finish image is hidden and the note is rendered from HTML so its two
        // parts get separate colours. On success, the finish image is set visible and a plain note
        // is shown.
        if (!isSuccess) {
            iv_car_result.setBackgroundResource(R.drawable.icon_car_error);
            iv_car_finish.setVisibility(View.GONE);
            tv_car_result.setText("预约租车失败!");
            tv_car_bmo.setText(Html.fromHtml("<font  color=\"#000000\">请查看您的预约信息或</font><br><font  color=\"#000032\">联系客服</font>代表"));
        } else {
            iv_car_result.setBackgroundResource(R.drawable.icon_car_success);
            iv_car_finish.setVisibility(View.VISIBLE);
            tv_car_result.setText("预约租车成功!");
            tv_car_bmo.setText("稍后客服会与您取得联系");
        }

    }
}
