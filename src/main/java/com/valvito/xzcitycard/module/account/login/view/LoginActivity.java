/*
 * Runs a login screen that offers SMS-code login on page 0 and password login on page 1 of a
 * two-page ViewPager. The header tabs and page swipes are kept in step through setSmsLoginMode and
 * setPwdLoginMode. Password login is checked locally and then handed to LoginPresenter, which
 * answers through the ILoginView callbacks. On success, the user id and tokens are saved, the
 * access token is registered for web views, a LoginSucEvent is posted and the activity finishes
 * with RESULT_OK. Sending a code starts a worker-thread countdown that talks to the main thread
 * only through timeHandler and the shared volatile fields timeCount and isRunable.
 */
package com.valvito.xzcitycard.module.account.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.valvito.xzcitycard.Const;
import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.LoginSucEvent;
import com.valvito.xzcitycard.module.account.forgotpwd.view.ForgotPwdActivity;
import com.valvito.xzcitycard.module.account.login.presenter.ILoginPresenter;
import com.valvito.xzcitycard.module.account.login.presenter.LoginPresenter;
import com.valvito.xzcitycard.module.account.reg.view.RegAccActivity;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.browser.BrowserActivity;
import com.valvito.xzcitycard.module.tool.WebViewTokenHelper;
import com.valvito.xzcitycard.net.http.bean.resp.TokenData;
import com.valvito.xzcitycard.net.http.bean.resp.TokenResp;
import com.valvito.xzcitycard.util.InputCheckFilter;
import com.valvito.xzcitycard.util.StringUtils;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseGestureActivity implements ILoginView {
    private LinearLayout llSmsLogin, llPwdLogin;
    private TextView tvSmsLogin, tvPwdLogin, tvVerCodeLogin;
    private EditText etPhoneNum, etAcc, etVerCode, etPwd;
    private TextView tvReg;
    private Button btnLogin, btnSendVerCode;
    private TextView tvProtocol;
    private TextView tvForgotPwd;
    private View vSmsLogin, vPwdLogin;
    private ViewPager pager;
    private View vSmsLoginLine, vPwdLoginLine;
    private ImageView ivClearPhoneNum, ivClearAcc, ivEye;
    /**
     * Holds this screen so the anonymous listeners below can use it as a Context, since inside
     * them "this" is the listener.
     */
    private LoginActivity activity;
    private View viewStatusBar;
    private ILoginPresenter iLoginPresenter;
    /**
     * Starts false, so the first tap on the eye icon reveals the password and the next tap masks
     * it again.
     */
    private boolean isPwdCanSee = false;
    /**
     * Both flags are volatile because the countdown thread writes timeCount and the main thread
     * writes isRunable, and each side must see the other's latest value.
     */
    private volatile int timeCount = 60;
    private volatile boolean isRunable = false;
    /**
     * Matched in onActivityResult to recognise the result coming back from registration.
     */
    private final int REQ_CODE_REG_ACC = 10003;
    /**
     * Every countdown message uses this code, so removeMessages(WHAT_TIME) can drop all queued
     * ticks at once.
     */
    private final int WHAT_TIME = 10001;
    // Updates the resend button with the remaining countdown seconds
    private Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Reads timeCount when the message is handled. The worker decrements right after
            // sending, so the number shown can already be one lower than when the tick was posted.
            btnSendVerCode.setText("发送验证码（" + timeCount + "）");
            // The zero tick ends the countdown: it clears isRunable, drops leftover ticks and
            // re-enables the button with a resend label, replacing the text set just above.
            if (timeCount == 0) {
                isRunable = false;
                timeHandler.removeMessages(WHAT_TIME);
                btnSendVerCode.setEnabled(true);
                btnSendVerCode.setText("重新发送");
            } else
                btnSendVerCode.setEnabled(false);

            // Returning false lets Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findView looks views up in it.
        setContentView(R.layout.activity_login);
        activity = this;
        initView();
        initData();
    }

    private void initView() {
        // Both pages are inflated with no parent, because the pager adapter adds them to its
        // container later. They must exist before findView, which reads the page fields out of
        // them.
        vSmsLogin = LayoutInflater.from(this).inflate(R.layout.vp_login_sms, null);
        vPwdLogin = LayoutInflater.from(this).inflate(R.layout.vp_login_pwd, null);
        findView();
        setListener();
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
        // The toolbar view is stretched to the status bar height so the content starts below the
        // system bar.
        viewStatusBar.getLayoutParams().height = statusBarHeight;

        InputCheckFilter.setPwdEditTextInhibitInputSpace(etPwd);
        pager.setAdapter(new LoginTypePageAdapter());
        // Keeps both pages instantiated, so switching tabs does not route them through
        // destroyItem.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(0);
        // Called directly because the pager already starts on page 0, so setCurrentItem(0)
        // triggers no page change that would highlight the tab.
        setSmsLoginMode();
    }

    private void findView() {
        viewStatusBar = findViewById(R.id.toolbar);
        pager = findViewById(R.id.pager);
        llSmsLogin = findViewById(R.id.ll_sms_login);
        tvSmsLogin = findViewById(R.id.tv_sms_login);
        vSmsLoginLine = findViewById(R.id.v_sms_login_line);
        llPwdLogin = findViewById(R.id.ll_pwd_login);
        tvPwdLogin = findViewById(R.id.tv_pwd_login);
        vPwdLoginLine = findViewById(R.id.v_pwd_login_line);
        tvReg = findViewById(R.id.tv_reg);
        btnLogin = findViewById(R.id.btn_login);

        tvSmsLogin = findViewById(R.id.tv_sms_login);
        // The page-specific fields are found in the inflated page roots, not the activity, because
        // the pages are not attached to the window yet.
        etPhoneNum = vSmsLogin.findViewById(R.id.et_phone_num);
        etVerCode = vSmsLogin.findViewById(R.id.et_ver_code);
        ivClearPhoneNum = vSmsLogin.findViewById(R.id.iv_clear_phone);
        btnSendVerCode = vSmsLogin.findViewById(R.id.btn_send_ver_code);

        etAcc = vPwdLogin.findViewById(R.id.et_acc);
        etPwd = vPwdLogin.findViewById(R.id.et_pwd);
        ivClearAcc = vPwdLogin.findViewById(R.id.iv_clear_acc);
        ivEye = vPwdLogin.findViewById(R.id.iv_eye);
        // Looked up in the activity layout, not in the password page, so this view must live in
        // activity_login.
        tvForgotPwd = findViewById(R.id.tv_forgot_pwd);
        tvVerCodeLogin = findViewById(R.id.tv_sms_login);

        tvProtocol = findViewById(R.id.tv_protocol);
    }

    /**
     * Highlights the SMS tab: its label turns black and its underline appears, while the password
     * tab is greyed and its underline hidden but still takes up space.
     */
    private void setSmsLoginMode() {
        tvSmsLogin.setTextColor(getResources().getColor(R.color.txt_black));
        vSmsLoginLine.setVisibility(View.VISIBLE);

        tvPwdLogin.setTextColor(getResources().getColor(R.color.txt_gray));
        vPwdLoginLine.setVisibility(View.INVISIBLE);
    }

    private void setPwdLoginMode() {
        tvPwdLogin.setTextColor(getResources().getColor(R.color.txt_black));
        vPwdLoginLine.setVisibility(View.VISIBLE);

        tvSmsLogin.setTextColor(getResources().getColor(R.color.txt_gray));
        vSmsLoginLine.setVisibility(View.INVISIBLE);
    }

    private void setListener() {
        tvReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RegAccActivity.class);
                startActivityForResult(intent, REQ_CODE_REG_ACC);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.putExtra("url", Const.WebPageUrl.PRIVACY_CLAUSE);
                startActivity(intent);
            }
        });

        tvForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ForgotPwdActivity.class);
                startActivity(intent);
            }
        });

        ivClearPhoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhoneNum.setText("");
            }
        });

        llSmsLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSmsLoginMode();
                // When the page actually changes, setCurrentItem also fires onPageSelected, which
                // calls the same mode setter again. That is harmless because the setter only sets
                // colours and visibility.
                pager.setCurrentItem(0);
            }
        });

        llPwdLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwdLoginMode();
                pager.setCurrentItem(1);
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in sync when the user swipes instead of tapping a tab.
                if (position == 0)
                    setSmsLoginMode();
                else if (position == 1)
                    setPwdLoginMode();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnSendVerCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerCode();
            }
        });

        ivClearAcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAcc.setText("");
            }
        });

        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between showing plain text and masked dots, and swaps the eye icon to
                // match.
                if (!isPwdCanSee) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivEye.setImageResource(R.drawable.ic_pwd_eye_open);
                    isPwdCanSee = true;
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivEye.setImageResource(R.drawable.ic_pwd_eye_close);
                    isPwdCanSee = false;
                }
            }
        });
    }

    /**
     * Only the character count is checked. For example, "1380013800" has 10 characters, so it
     * shows the incomplete-number toast and no countdown starts.
     */
    private void sendVerCode() {
        String phoneNum = etPhoneNum.getText().toString();
        if (phoneNum != null) {
            if (phoneNum.length() != 11) {
                showToast("请补全手机号码");
                return;
            }
        }

        showProgressDlg(getResources().getString(R.string.sending));
        // The countdown starts as soon as the number passes the length check, and the button is
        // disabled at once rather than waiting for the first tick.
        startTimer();
        btnSendVerCode.setEnabled(false);
    }

    /**
     * Page 0 is the SMS form, page 1 the password form.
     */
    private void login() {
        // The login route is chosen by the visible page: page 0 goes to SMS login and any other
        // page goes to password login.
        if (pager.getCurrentItem() == 0) {
            loginBySms();
            showProgressDlg(getResources().getString(R.string.logining));
        } else
            loginByPwd();
    }

    private void loginBySms() {
        String phoneNum = etPhoneNum.getText().toString();
        if (phoneNum.length() != 11) {
            showToast("请补全手机号码");
            return;
        }

        String vc = etVerCode.getText().toString();
        // The code must be exactly six characters. A shorter code only shows a toast.
        if (vc.length() != 6) {
            showToast("请补全验证码");
        }
    }

    private void loginByPwd() {
        String acc = etAcc.getText().toString();
        if (acc.length() != 11) {
            showToast("请补全手机号码");
            return;
        }

        // The password is trimmed before the length check, so " abcd1234 " counts as 8 characters
        // and passes, while "abc1234" has 7 and fails.
        String pwd = etPwd.getText().toString().trim();
        if (pwd.length() < 8 || pwd.length() > 20) {
            showToast(R.string.pwd_fmt);
            return;
        }

        // A second check on the password shows the same format message as the length check.
        if (!StringUtils.isLetterDigit(pwd)) {
            showToast(R.string.pwd_fmt);
            return;
        }

        // The result comes back asynchronously through onLoginByPwdSuc or onLoginByPwdFail.
        iLoginPresenter.loginByPwd(acc, pwd);
    }

    private void initData() {
        // The presenter is created after the views and receives this activity as its view.
        iLoginPresenter = new LoginPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only on a successful registration. If the result has no phoneNum extra, or no
        // Intent at all, the login screen closes too; with that extra, it stays open.
        if (requestCode == REQ_CODE_REG_ACC && resultCode == RESULT_OK) {
            if (data == null || !data.hasExtra("phoneNum"))
                finish();
        }
    }

    /**
     * Serves the two pre-inflated page views in a fixed order: SMS first, password second.
     */
    class LoginTypePageAdapter extends PagerAdapter {
        private List<View> list;

        public LoginTypePageAdapter() {
            list = new ArrayList<View>();
            list.add(vSmsLogin);
            list.add(vPwdLogin);
        }

        @Override
        public int getCount() {
            // The list is filled in the constructor, so the count is 2.
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view from the container. The view stays in the list, so
            // instantiating it again re-adds the same view with its typed text.
            container.removeView(list.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(list.get(position));
            // The page view itself is the key object, which isViewFromObject matches by identity.
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * A response code of 0 means success, and the token data is read from it. Any other code shows
     * the server message and leaves the screen open.
     */
    private void loginSuc(TokenResp resp) {
        dismissProgressDlg();
        if (resp.getCode() == 0) {
            TokenData token = resp.getData();
            String  userId = token.getUserId();
            String an = token.getNgAccessToken();
            String rn = token.getNgRefreshToken();
            Log.i("--->", "userId: " + userId);
            proccessLoginSuc(userId, an, rn);
        } else
            showToast(resp.getMsg());
    }

    /**
     * The user id and both tokens are stored before the event is posted and before the screen
     * finishes with RESULT_OK.
     */
    private void proccessLoginSuc(String userId, String an, String rn) {
        SecureSharedPreferences.putString("userId", userId);
        SecureSharedPreferences.putString("ngAccessToken", an);
        SecureSharedPreferences.putString("ngRefreshToken", rn);
        // Registers the access token for web views so browser pages can use the new login.
        WebViewTokenHelper.getInstance().regToken(activity, an);
        EventBus.getDefault().post(new LoginSucEvent(an));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Starts a 60-second resend countdown. The worker thread posts one WHAT_TIME tick, then
     * decrements timeCount and sleeps a second, so there are 60 ticks about one second apart. The
     * loop runs until it reaches zero or isRunable is cleared, by the handler at zero, by
     * processSendSmsFail or on destroy.
     */
    private void startTimer() {
        // isRunable is set and timeCount reset before the thread starts, so the loop sees the new
        // values on its first pass.
        isRunable = true;
        timeCount = 60;
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (isRunable) {
                    if (timeCount > 0) {
                        timeHandler.sendEmptyMessage(WHAT_TIME);
                        timeCount--;
                        try {
                            // The one-second sleep between decrements sets the pace of the
                            // countdown.
                            Thread.currentThread().sleep(1000);
                        } catch (InterruptedException e) {
                            // An interruption is only printed. The loop keeps going, so the next
                            // tick may come early.
                            e.printStackTrace();
                        }

                    } else {
                        // The final message is sent at zero so the handler can reset the button.
                        // The thread then leaves the loop without waiting for isRunable.
                        timeHandler.sendEmptyMessage(WHAT_TIME);
                        break;
                    }
                }

            }
        }).start();
    }

    @Override
    protected void onBackPreviousGesture() {

    }

    @Override
    protected void onDestroy() {
        // Stops the worker loop and drops queued ticks so they do not update views after the
        // screen is gone.
        isRunable = false;
        timeHandler.removeMessages(WHAT_TIME);
        super.onDestroy();
    }

    /**
     * Stops the countdown early: the loop exits on its next check, pending ticks are removed and
     * the button becomes usable again at once.
     */
    private void processSendSmsFail(String msg) {
        showToast(msg);
        isRunable = false;
        timeHandler.removeMessages(WHAT_TIME);
        btnSendVerCode.setEnabled(true);
        btnSendVerCode.setText("重新发送");
    }

    @Override
    public void onLoginByPwdSuc(TokenResp resp) {
        loginSuc(resp);
    }

    @Override
    public void onLoginByPwdFail(String errorMsg) {
        // Closes any progress dialog before showing the error text passed back by the presenter.
        dismissProgressDlg();
        showToast(errorMsg);
    }
}
