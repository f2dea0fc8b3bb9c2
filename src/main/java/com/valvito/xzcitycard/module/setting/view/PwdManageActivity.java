/*
 * Password change screen with old, new and confirmation fields. submitPwd checks each field in
 * turn and stops at the first failure with a toast. Only when all checks pass and the two new
 * entries match does it call the presenter with the old and new passwords. A code 0 reply closes
 * the screen; any other code shows the server message and leaves the input for another try.
 */
package com.valvito.xzcitycard.module.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.setting.presenter.IModifyPwdPresenter;
import com.valvito.xzcitycard.module.setting.presenter.ModifyPwdPresenter;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.util.InputCheckFilter;
import com.valvito.xzcitycard.util.StringUtils;

public class PwdManageActivity extends BaseGestureActivity implements IModifyPwdView{

    private PwdManageActivity activity;
    private ImageView ivBack;
    private Button btnConfirm;
    private IModifyPwdPresenter iModifyPwdPresenter;
    private EditText etNewPwdConfirm;
    private EditText etNewPwd;
    private EditText etOldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd_manage);

        activity = this;
        initView();
        initData();
    }

    private void initView() {
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();

        findView();
        setListner();

        // The space filters go on all three fields here, after findView has assigned them.
        InputCheckFilter.setPwdEditTextInhibitInputSpace(etOldPwd);
        InputCheckFilter.setPwdEditTextInhibitInputSpace(etNewPwd);
        InputCheckFilter.setPwdEditTextInhibitInputSpace(etNewPwdConfirm);
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etNewPwdConfirm = findViewById(R.id.et_confirm_pwd);
        btnConfirm = findViewById(R.id.btn_confirm);
    }

    private void setListner() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPwd();
            }
        });
    }

    /**
     * Each value is trimmed, then must be 8 to 20 characters long and pass
     * StringUtils.isLetterDigit. For example, "abc1234" (7 characters) or a 21-character entry
     * shows the format toast. The order is old, new, confirm, then the match check, so a mismatch
     * is reported only when all three fields are well formed.
     */
    private void submitPwd() {
        String oldPwd = etOldPwd.getText().toString().trim();
        if (oldPwd.length()<8 || oldPwd.length()>20) {
            showToast(R.string.pwd_fmt);
            return;
        }
        if(!StringUtils.isLetterDigit(oldPwd)){
            showToast(R.string.pwd_fmt);
            return;
        }

        String newPwd = etNewPwd.getText().toString().trim();
        if (newPwd.length()<8 || newPwd.length()>20) {
            showToast(R.string.pwd_fmt);
            return;
        }
        if(!StringUtils.isLetterDigit(newPwd)){
            showToast(R.string.pwd_fmt);
            return;
        }

        String pwdConfirm = etNewPwdConfirm.getText().toString().trim();
        if (pwdConfirm.length()<8 || pwdConfirm.length()>20) {
            showToast(R.string.pwd_fmt);
            return;
        }
        if(!StringUtils.isLetterDigit(pwdConfirm)){
            showToast(R.string.pwd_fmt);
            return;
        }

        // The comparison uses the trimmed values, so entries that differ only in leading or
        // trailing spaces count as equal.
        if (!newPwd.equals(pwdConfirm)) {
            showToast("密码不一致");
            return;
        }

        // Both presenter callbacks dismiss this dialog.
        showProgressDlg(getResources().getString(R.string.saving));
        iModifyPwdPresenter.modifyLoginPwd(oldPwd, newPwd);
    }

    private void initData() {
        iModifyPwdPresenter = new ModifyPwdPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPwdModifySuc(RespBase respBase) {
        dismissProgressDlg();

        if (respBase.getCode() == 0) {
            showToast(R.string.modify_suc);
            finish();
        } else {
            showToast(respBase.getMsg());
        }
    }

    @Override
    public void onPwdModifyFail(String msg) {
        dismissProgressDlg();
        showToast(msg);
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }
}
