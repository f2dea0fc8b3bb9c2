/*
 * Shows the app version and a row that opens the agreement page in WebViewActivity; the left title
 * button closes the screen.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;

/**
 * Desc:关于界面
 *
 */
public class UserAboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_about);

        version_name = (TextView) findViewById(R.id.version_name);
        findViewById(R.id.promit).setOnClickListener(this);

        setActionTitle("");
        // setBtnLeft routes the left title button to onClick, whose btn_left branch finishes the
        // activity.
        setBtnLeft(this);

        version_name.setText(CommonMethod.getComVersionName(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.promit) {
            // Passes the page address and a title as url and title extras for WebViewActivity.
            Intent intent = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://api.example/apihtml/agreement.html");
            bundle.putString("title", "");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_left) {
            finish();
        }
    }
}
