/*
 * Gender picker used in two flows, chosen by whether the "isFromUserInfo" extra is present. When
 * opened from user info, it posts the choice with ProcessParam.updateSex and returns it as "sex"
 * with RESULT_OK. Otherwise it is a registration step that passes the choice on to
 * UserHeightActivity under the "sex" extra. The choice is kept in the sex field as "1" for male or
 * "2" for female; button selection and background colour are updated along with it.
 */
package com.melsadex.xuzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.squareup.okhttp.Request;

import java.util.Map;

public class UserSexActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout root;
    private Button male;
    private Button female;
    /**
     * The default "1" matches male.setSelected(true) in onCreate. Taps set only "1" or "2", but
     * initSex copies any non-empty extra value unchanged.
     */
    private String sex = "1";
    private boolean isFromUserInfo = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_sex);
        findViewById(R.id.next).setOnClickListener(this);
        root  = (LinearLayout) findViewById(R.id.root);
        male = (Button) findViewById(R.id.male);
        female = (Button) findViewById(R.id.female);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        // Male is selected before initSex runs, so initSex only has to switch the UI for the
        // female case. The background keeps the layout colour until a tap or the female case
        // changes it.
        male.setSelected(true);
        initSex();
    }

    private void initSex() {
        Bundle bundle = getIntent().getExtras();
        // The presence of the key decides the mode, not its value; the extra set to false still
        // counts as coming from user info.
        if(bundle != null && bundle.containsKey("isFromUserInfo")){
            isFromUserInfo = true;
            // In edit mode, the next arrow is swapped for text and the back ("pre") view is shown
            // and made clickable. In the registration flow, "pre" keeps its layout visibility and
            // gets no listener.
            findViewById(R.id.next_img).setVisibility(View.GONE);
            findViewById(R.id.next_txt).setVisibility(View.VISIBLE);
            findViewById(R.id.pre).setVisibility(View.VISIBLE);
            findViewById(R.id.pre).setOnClickListener(this);
            // Any value other than "2" leaves the male UI selected but is still stored in sex. For
            // example, an extra of "0" keeps male highlighted, and "0" is sent if next is tapped
            // without choosing.
            if(bundle.containsKey("sex")){
                String sexStr = bundle.getString("sex");
                if(CommonMethod.isNotEmpty(sexStr)){
                    sex = sexStr;
                    if(sex.equals("2")){
                        root.setBackgroundColor(getResources().getColor(R.color.user_sex_femal));
                        male.setSelected(false);
                        female.setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The next button either saves or moves forward; updateSex decides which, based on
        // isFromUserInfo.
        if(v.getId() == R.id.next){
            updateSex();
        }else if(v.getId() == R.id.male){
            root.setBackgroundColor(getResources().getColor(R.color.user_sex_man));
            male.setSelected(true);
            female.setSelected(false);
            sex = "1";
        }else if(v.getId() == R.id.female){
            root.setBackgroundColor(getResources().getColor(R.color.user_sex_femal));
            male.setSelected(false);
            female.setSelected(true);
            sex = "2";
        }else if(v.getId() == R.id.pre){
            finish();
        }
    }

    private void updateSex(){
        // Only the edit mode talks to the server; in the registration flow, the choice travels in
        // extras.
        if(isFromUserInfo){
            Map<String, String> params = ProcessParam.updateSex(this,sex);
            HttpRoot.postAsyn("http://app-server.example/index.php?m=Api&c=User&a=updateSex",
                    params, new ResultCallback<BaseResp>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            ToastUtils.shortToast(UserSexActivity.this,
                                    "网络连接出现错误！");
                        }

                        @Override
                        public void onResponse(BaseResp response) {
                            // A null or non-success response leaves the screen open with no result
                            // set.
                            if (response != null && response.isSuccess()) {
                                if(CommonMethod.isNotEmpty(response.getMsg())) {
                                    ToastUtils.shortToast(UserSexActivity.this, response.getMsg());
                                }
                                Bundle bundle = new Bundle();
                                // The sex value returned is the same field value that was sent in
                                // the request.
                                bundle.putString("sex",sex);
                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }

                        @Override
                        public void postSerMsg(BaseResp baseResp) {
                            ToastUtils.shortToast(UserSexActivity.this, baseResp.getMsg());
                        }

                        @Override
                        public void onBefore(Request request) {
                            showDialog("修改中……");
                        }

                        @Override
                        public void onAfter() {
                            dismissDialog();
                        }
                    });
        }else{
            // The choice moves on to the next registration screen under "sex". This activity is
            // not finished, so the user can come back to it.
            Bundle bundle = new Bundle();
            bundle.putString("sex",sex);
            Intent intent = new Intent(this,UserHeightActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }
}
