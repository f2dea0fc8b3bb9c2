/*
 * Shows the card screen and its info list. onCreate reads the global user, shows the card number,
 * and sets the button label and image from the membership flag `boo`. It then asks the presenter
 * for the info, which comes back through onApplySuccess and fills an expandable list. Groups 2 and
 * 3 of that list open web pages, and the other groups act as an accordion. The apply button either
 * requests a QR image for members, which is shown in a dialog by onCodeImageData, or opens the
 * application screen. onEvent with code 1024 switches the screen to the member state.
 */
package com.valvito.xzcitycard.mvpview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.adapter.ExpandAdapter;
import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.bean.MessageEvent;
import com.valvito.xzcitycard.bean.QrContentBean;
import com.valvito.xzcitycard.bean.resbean.User;
import com.valvito.xzcitycard.constants.Constant;
import com.valvito.xzcitycard.dialog.MyHuiCodeDialog;
import com.valvito.xzcitycard.engine.GlobalVariables;
import com.valvito.xzcitycard.mvppresenter.ApplyHuiCardPresenter;
import com.valvito.xzcitycard.mvppresenter.QueryPayPresenter;
import com.valvito.xzcitycard.mvpview.ApplyHuiCardMvpView;
import com.valvito.xzcitycard.mvpview.QueryPayMvpView;

import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class ApplyHuiCardActivity extends BaseActivity implements ApplyHuiCardMvpView, ExpandableListView.OnGroupClickListener, QueryPayMvpView{

    @Bind(R.id.expandlistview_items)
    ExpandableListView expandlistview_items;
    /**
     * adapter, groupList and chlidtreeMap stay null until onApplySuccess sets them; onGroupClick
     * reads all three.
     */
    ExpandAdapter adapter = null;
    TreeMap<Integer, List<String>> chlidtreeMap;
    List<String> groupList;
    @Inject
    ApplyHuiCardPresenter mPresenter;

    @Inject QueryPayPresenter mQueryPayPresenter;

    @Bind(R.id.tv_card)
    TextView tv_card;

    @Bind(R.id.tv_right)
    TextView tv_right;

    @Bind(R.id.btn_apply)
    Button btn_apply;

    @Bind(R.id.iv_applay)
    ImageView iv_applay;

    /**
     * Membership flag that decides what btn_apply does; it is set in onCreate and refreshed in
     * onEvent.
     */
    boolean boo = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because mPresenter is used at the end of onCreate and both
        // presenters are returned by initPresenters.
        getComponent().inject(this);
        setContentView(R.layout.activity_apply_huicard);
        User user = GlobalVariables.getInstance().getUser();
        boo = user.getIsMember();
        // The card number is shown only when it is non-null and non-empty; otherwise tv_card keeps
        // its layout text.
        if (user.getMemberNo() != null && !user.getMemberNo().equals("")) {
            tv_card.setText("卡号:" + user.getMemberNo());
        }
        if (boo) {
            btn_apply.setText("查看我的二维码");
            iv_applay.setBackgroundResource(R.drawable.apply_hui_code);
        } else {
            btn_apply.setText("申领");
            iv_applay.setBackgroundResource(R.drawable.apply_hui_nocode);
        }
        // The result arrives asynchronously through onApplySuccess.
        mPresenter.applyHuiCardInfo();
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mPresenter, mQueryPayPresenter};
    }

    @OnClick({R.id.tv_right, R.id.btn_apply})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(ApplyHuiCardActivity.this, PureTextWebViewActivity.class);
                intent.putExtra("title", "使用范围");
                intent.putExtra("path", "HMKnetwork-list.html");
                intent.putExtra("webViewPathType", "localFile");
                launch(intent);
                break;
            case R.id.btn_apply:
                if (boo) {
                    User user = GlobalVariables.getInstance().getUser();
                    // The QR payload is "xzcitycard_" followed by the user id, Base64-encoded
                    // without line breaks. It is then URI-encoded so that characters such as "+",
                    // "/" and "=" survive as a query parameter value.
                    String mEncodeMemberId = "xzcitycard_" + user.getId();
                    mEncodeMemberId = Uri.encode(Base64.encodeToString(mEncodeMemberId.getBytes(), Base64.NO_WRAP));
                    // The split string literal joins into "&size=500". The image bytes come back
                    // through onCodeImageData.
                    mQueryPayPresenter.obtainCodeImage(Constant.BASE_URL + "tools/simpleQrCode?content=" + mEncodeMemberId + "&size" +
                            "=500&type=0");
                } else {
                    // Non-members go to the application form instead.
                    launch(RealApplyHuiCardActivity.class);
                }
                break;
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return "徐州市文化惠民消费卡";
    }

    @Override
    public void onApplySuccess(List<String> groupList, TreeMap<Integer, List<String>> chlidtreeMap) {
        // The lists are kept so that onGroupClick can look up a group's title and its first child
        // by position.
        this.groupList = groupList;
        this.chlidtreeMap = chlidtreeMap;
        adapter = new ExpandAdapter(this, groupList, chlidtreeMap);
        expandlistview_items.setAdapter(adapter);
        expandlistview_items.setOnGroupClickListener(this);
    }

    /**
     * Position of the last clicked group, or -1 before any click.
     */
    int pre = -1;
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Groups 2 and 3 do not expand. The first child string of the group is opened as a URL
        // page, and the group title is used as the page title; both branches are identical.
        if(groupPosition == 2){
            String title  = groupList.get(groupPosition);
            List<String> list = chlidtreeMap.get(groupPosition);
            Intent intent = new Intent(mContext, PureTextWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("path", list.get(0));
            intent.putExtra("webViewPathType", "urlFile");
            intent.putExtra("pageTitleType", "userH5Title");
            launch(intent);
        }else if(groupPosition == 3) {
            String title  = groupList.get(groupPosition);
            List<String> list = chlidtreeMap.get(groupPosition);
            Intent intent = new Intent(mContext, PureTextWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("path", list.get(0));
            intent.putExtra("webViewPathType", "urlFile");
            intent.putExtra("pageTitleType", "userH5Title");
            launch(intent);
        }else{
            // Accordion behaviour. The first click expands the group, and a click on a different
            // group collapses the previous one and expands the new one. A repeat click on the same
            // group toggles it. For example, clicking 0 and then 1 gives pre = 0, so group 0
            // collapses and group 1 expands.
            if (pre == -1) {
                expandlistview_items.expandGroup(groupPosition);
            } else if (pre != groupPosition) {
                expandlistview_items.collapseGroup(pre);
                expandlistview_items.expandGroup(groupPosition);
            } else if (pre == groupPosition) {
                if (expandlistview_items.isGroupExpanded(groupPosition)) {
                    expandlistview_items.collapseGroup(groupPosition);
                } else if (!expandlistview_items.isGroupExpanded(groupPosition)) {
                    expandlistview_items.expandGroup(groupPosition);
                }
            }
        }

        adapter.setCurPosition(groupPosition);
        pre = groupPosition;
        // Returning true marks the click as handled, so ExpandableListView skips its own
        // expand/collapse and only the logic above applies.
        return true;
    }

    @Override
    public void onQueryQrContent(QrContentBean qrContentBean) {

    }

    @Override
    public void onEvent(MessageEvent event) {
        // Code 1024 moves the screen to the member state. boo is set true and then overwritten
        // with the stored user's flag, so boo ends up following GlobalVariables.
        if (1024 == event.getCode()) {
            btn_apply.setText("打开二维码");
            iv_applay.setBackgroundResource(R.drawable.apply_hui_code);
            boo = true;
            User user = GlobalVariables.getInstance().getUser();
            boo = user.getIsMember();
            if (user.getMemberNo() != null && !user.getMemberNo().equals("")) {
                tv_card.setText("卡号:" + user.getMemberNo());
            }
        }
    }

    @Override
    public void onCodeImageData(byte[] data) {
        // The bytes come from the obtainCodeImage request made in onClickView.
        MyHuiCodeDialog myHuiCodeDialog = new MyHuiCodeDialog(this);
        myHuiCodeDialog.show();
        myHuiCodeDialog.setCodeImageData(data);
    }
}
