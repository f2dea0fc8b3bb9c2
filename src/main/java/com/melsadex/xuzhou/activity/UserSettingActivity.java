/*
 * Settings menu. It shows the avatar from the "image_url" extra and opens the password, feedback,
 * help and about screens from their rows. Logging out goes through a confirmation DialogPlus that
 * is built once during onCreate. Confirming it clears stored data, disconnects the band through
 * PapaApplication.bleUtils, and restarts at LoadingActivity with action "login".
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.widget.CircleImg;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Built in initReadDataFailDialog during onCreate and reused for every logout tap. onClick
     * calls show() on it, so it must exist before any click.
     */
    private DialogPlus loginOutDialog = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_setting);
        // Without extras, the avatar keeps the layout's default image. ImageLoader's singleton
        // must already be initialised for displayImage to work.
        if(getIntent().getExtras() != null){
            String image_url = getIntent().getExtras().getString("image_url");
            CircleImg circleImg = (CircleImg) findViewById(R.id.img_avatar);
            ImageLoader.getInstance().displayImage(image_url, circleImg);
        }
        findViewById(R.id.pass_container).setOnClickListener(this);
        findViewById(R.id.feedback_container).setOnClickListener(this);
        findViewById(R.id.help_container).setOnClickListener(this);
        findViewById(R.id.about_container).setOnClickListener(this);
        findViewById(R.id.login_out).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        initReadDataFailDialog();
    }

    private void initReadDataFailDialog() {
        // Reuses the read-data-fail dialog layout and replaces its message and button labels. It
        // is inflated with no parent because DialogPlus attaches it through the ViewHolder.
        View temp = LayoutInflater.from(this).inflate(R.layout.papa_read_data_fail_dialog, null);
        TextView content =(TextView) temp.findViewById(R.id.content);
        // The message warns that after logging out and back in, the wristband must be bound again,
        // and asks the user to confirm.
        content.setText("退出账户再次登录需要重新绑定手环\n请确认是否退出？");
        TextView cancelBtn =(TextView)temp.findViewById(R.id.cancel);
        cancelBtn.setText("取消");
        TextView confirmBtn =(TextView)temp.findViewById(R.id.confirm);
        confirmBtn.setText("确定");
        temp.invalidate();
        loginOutDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(temp))
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only the cancel and confirm views are handled; clicks on other parts of
                        // the dialog content are ignored.
                        if(view.getId() == R.id.cancel){
                            loginOutDialog.dismiss();
                        }else if(view.getId() == R.id.confirm){
                            // The dialog is dismissed before loginOut() starts the next activity,
                            // so it is not left attached to this one.
                            loginOutDialog.dismiss();
                            loginOut();
                        }
                    }
                })
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_left){
            finish();
        }else if(v.getId() == R.id.pass_container){
            startActivity(new Intent(this, UserModiPassActivity.class));
        }else if(v.getId() == R.id.feedback_container){
            startActivity(new Intent(this, UserFeedBackActivity.class));
        }else if(v.getId() == R.id.help_container){
            // WebViewActivity receives the page address under "url" and the screen title under
            // "title".
            Intent intent = new Intent(this,WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://help-server.example/apihtml/help.html");
            bundle.putString("title", "使用帮助");
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(v.getId() == R.id.about_container){
            startActivity(new Intent(this, UserAboutActivity.class));
        }else if(v.getId() == R.id.login_out){
            // This only opens the confirmation dialog; the actual logout happens in the dialog's
            // confirm handler.
            loginOutDialog.show();
        }
    }

    /**
     * Steps run in order: clear stored data, disconnect the Bluetooth device, then start
     * LoadingActivity. This activity does not call finish(); FLAG_ACTIVITY_CLEAR_TOP closes it
     * only if LoadingActivity is already below it in the back stack.
     */
    private void loginOut(){
        CommonMethod.clearData(this);
        PapaApplication.bleUtils.disconnectDevice();
        Intent intent = new Intent(this, LoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("action", "login");
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
