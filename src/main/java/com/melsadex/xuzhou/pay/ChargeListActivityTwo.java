/*
 * Shows the paged list of recharge records and, for a chosen record, runs the write of its amount
 * to a Bluetooth band again through a fixed series of card commands. The list is fetched one page
 * at a time, using the last record's mid as the cursor, and pull-to-refresh resets that cursor.
 * The write runs as a state machine: curStep holds the stage, each band reply from the
 * CallBackDataListener becomes a Handler message whose code is the current step, and the Handler
 * then sends the next command or server request. Network callbacks post to the same Handler, so
 * errors end in message 2054 and the disconnect dialog. A finished write powers the band down,
 * reports the card status to the server and reloads the list.
 */
package com.melsadex.xuzhou.pay;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.adapter.ChargeListAdapter;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.AddOrderResp;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.GetKFPhoneResp;
import com.melsadex.xuzhou.http.okhttp.resp.OrderListResp;
import com.melsadex.xuzhou.widget.xlistview.XListView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Implements ChargeListAdapter.Host, and the adapter is built with this activity; the public
 * contactCumHelp, payBack and reWriteToBra methods are not called from inside this class.
 */
public class ChargeListActivityTwo extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ChargeListAdapter.Host {

    private XListView xListView;
    /**
     * Paging cursor sent with the order list request: "0" for the first page, then the mid of the
     * last record received, so each load-more continues from that record.
     */
    private String pageIndex = "0";
    /**
     * Page size sent with every list request; it is a string because the request parameters form a
     * string map.
     */
    private String limit = "10";

    private ChargeListAdapter listAdapter;

    private DialogPlus payBackDialog = null; //充值失败
    /**
     * Created in initHandler on the UI thread, so messages posted from Bluetooth and network
     * callbacks are handled on that thread; every band step and error dialog in the write flow
     * goes through it.
     */
    private Handler handler = null;
    /**
     * Current stage of the band write. powerStateOn resets it to 2, and each sent command moves it
     * up, so band replies for steps 3 through 7 reach the matching handler case. 99 marks a failed
     * power-on; any value other than 2 makes a power-state success count as a power-off.
     */
    private int curStep = 2;
    /**
     * Band reply to the initialise command at step 6, with spaces removed; sent to the server with
     * the order.
     */
    private String cardstr = "";
    /**
     * Band reply to the card-number read at step 5, with spaces removed; it still ends with the
     * four characters that case 5 checks.
     */
    private String cardnostr = "";
    /**
     * Order number of the record chosen in reWriteToBra; the payOrder, addOrder and returnBand
     * requests identify the order by it.
     */
    private String out_trade_no = "";
    /**
     * The six characters joined from the special-recharge dialog; only the special path sets and
     * sends it.
     */
    private String pass;
    /**
     * True while a write is running, so a band disconnect raises the dialog only in the middle of
     * a write; it is cleared when a dialog ends the flow or when returnBand succeeds.
     */
    private boolean isPaying = false;
    private DialogPlus disConDialog = null;
    private DialogPlus readDataFailDialog = null;
    /**
     * Set when the card-number reply fails its status check, so the power-off that follows shows
     * the read-failure dialog instead of reporting to the server.
     */
    private boolean isNeedToShowFailDialog = false;

    /**
     * Handler code that reloads the list from the first page after a successful status report.
     */
    private static final int REFRESH_DATA = 2097;

    /**
     * Write result reported by returnBand: "1" when the final write reply ends in "9000",
     * otherwise "99".
     */
    private String paystatus = "99";
    /**
     * 0 for an ordinary record and 1 for a special one; it decides between addOrder and
     * payOrderSpecail at step 6.
     */
    private int seledPayType = 0;
    /**
     * Amount of the chosen record; case 5 puts it into the initialise command through
     * CommonMethod.parseAccount.
     */
    private String account = "0.01";

    /**
     * Six-box password dialog shown before a special recharge.
     */
    private DialogPlus speAccDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_charge_list);
        setActionTitle("充值记录");
        setBtnLeft(this);
        xListView = (XListView) findViewById(R.id.pull_to_refresh);
        listAdapter = new ChargeListAdapter(this);
        xListView.setAdapter(listAdapter);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        // Loads the first page at once; the pull listener registered above handles later refreshes
        // and page loads.
        serData();
        initPayBackDialog();
        // Registers this activity's listener on the shared band helper in PapaApplication; onPause
        // clears it only when the activity is finishing.
        aboutBracelte();
        // Band replies post to this handler, so it has to exist before a write starts.
        initHandler();
        initDisConDialog();
        initReadDataFailDialog();
        initSpecialAccDialog();
    }

    /**
     * Moves focus to the next of the six password boxes as soon as a box holds one character, so
     * the digits can be typed in one go. The sixth box has no watcher, so focus stays there. Each
     * watcher finds the next box through speAccDialog, which is built right after this call and
     * before any text can be typed.
     */
    private void initTextChange(View content){
        ((EditText)content.findViewById(R.id.input_one)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly one moves focus on; clearing a box, or pasting more
                // than one character, leaves focus where it is.
                if(s.length()==1){
                    View view = speAccDialog.getHolderView();
                    EditText editText = (EditText)view.findViewById(R.id.input_two);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
            }
        });
        ((EditText)content.findViewById(R.id.input_two)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==1){
                    View view = speAccDialog.getHolderView();
                    EditText editText = (EditText)view.findViewById(R.id.input_three);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
            }
        });
        ((EditText)content.findViewById(R.id.input_three)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==1){
                    View view = speAccDialog.getHolderView();
                    EditText editText = (EditText)view.findViewById(R.id.input_four);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
            }
        });
        ((EditText)content.findViewById(R.id.input_four)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==1){
                    View view = speAccDialog.getHolderView();
                    EditText editText = (EditText)view.findViewById(R.id.input_five);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
            }
        });
        ((EditText)content.findViewById(R.id.input_five)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==1){
                    View view = speAccDialog.getHolderView();
                    EditText editText = (EditText)view.findViewById(R.id.input_six);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                }
            }
        });
    }

    /**
     * 初始化特殊圈存Dialog
     */
    private void initSpecialAccDialog(){
        View payDialogView = LayoutInflater.from(this).inflate(
                R.layout.papa_spe_acc_pass_input_dialog, null);

        // The watchers are attached to the inflated view before the dialog wraps it.
        initTextChange(payDialogView);

        speAccDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(payDialogView))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final DialogPlus dialog, final View view) {
                        if (view.getId() == R.id.cancel) {
                            speAccDialog.dismiss();
                        } else if (view.getId() == R.id.confirm) {
                            View viewTemp = speAccDialog.getHolderView();
                            EditText input_one = (EditText) viewTemp
                                    .findViewById(R.id.input_one);
                            EditText input_two = (EditText) viewTemp
                                    .findViewById(R.id.input_two);
                            EditText input_three = (EditText) viewTemp
                                    .findViewById(R.id.input_three);
                            EditText input_four = (EditText) viewTemp
                                    .findViewById(R.id.input_four);
                            EditText input_five = (EditText) viewTemp
                                    .findViewById(R.id.input_five);
                            EditText input_six = (EditText) viewTemp
                                    .findViewById(R.id.input_six);
                            // An empty box blocks the submit and shows a toast; all six boxes must
                            // hold text.
                            if (input_one.getText() == null
                                    || CommonMethod.isEmpty(input_one.getText().toString())
                                    || input_two.getText() == null
                                    || CommonMethod.isEmpty(input_two.getText().toString())
                                    || input_three.getText() == null
                                    || CommonMethod.isEmpty(input_three.getText().toString())
                                    || input_four.getText() == null
                                    || CommonMethod.isEmpty(input_four.getText().toString())
                                    || input_five.getText() == null
                                    || CommonMethod.isEmpty(input_five.getText().toString())
                                    || input_six.getText() == null
                                    || CommonMethod.isEmpty(input_six.getText().toString())) {
                                ToastUtils.shortToast(ChargeListActivityTwo.this, "请输入密码");
                            } else {
                                // Joined in box order, so box one gives the first character of
                                // pass.
                                pass = input_one.getText().toString()
                                        + input_two.getText().toString()
                                        + input_three.getText().toString()
                                        + input_four.getText().toString()
                                        + input_five.getText().toString()
                                        + input_six.getText().toString();
                                // The progress dialog is shown here first, so powerStateOn finds
                                // it open and does not show a second one.
                                showDialog("充值中");
                                // Starts the band flow at step 2; reWriteToBra has already set
                                // seledPayType to 1 for this path.
                                powerStateOn();
                                speAccDialog.dismiss();
                            }
                        }
                    }
                }).setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(final DialogPlus dialog) {
                        // Clears all six boxes on every dismissal, by cancel or by confirm, so the
                        // next special recharge starts empty; pass keeps its value.
                        View viewTemp = speAccDialog.getHolderView();
                        ((EditText) viewTemp.findViewById(R.id.input_one))
                                .setText("");
                        ((EditText) viewTemp.findViewById(R.id.input_two))
                                .setText("");
                        ((EditText) viewTemp.findViewById(R.id.input_three))
                                .setText("");
                        ((EditText) viewTemp.findViewById(R.id.input_four))
                                .setText("");
                        ((EditText) viewTemp.findViewById(R.id.input_five))
                                .setText("");
                        ((EditText) viewTemp.findViewById(R.id.input_six))
                                .setText("");
                    }
                }).setGravity(Gravity.CENTER).create();
    }

    /**
     * 提交数据的时候数据读取失败对话框
     */
    private void initReadDataFailDialog() {
        readDataFailDialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.papa_read_data_fail_dialog))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        if (v.getId() == R.id.cancel) {
                            readDataFailDialog.dismiss();
                        } else if (v.getId() == R.id.confirm) {
                            readDataFailDialog.dismiss();
                            // Message 2055 runs powerStateOn again, which restarts the band
                            // sequence from step 2 for the same order.
                            handler.sendEmptyMessage(2055);
                        }
                    }
                })
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .create();
    }

    /**
     * 手环掉线对话框
     */
    private void initDisConDialog() {
        // Only the confirm button is handled; showDisConDialog sets the content text before each
        // show.
        disConDialog = DialogPlus.newDialog(this)
                .setContentHolder(
                        new ViewHolder(R.layout.papa_dis_con_dialog))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        if (v.getId() == R.id.confirm) {
                            disConDialog.dismiss();
                        }
                    }
                })
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).create();
    }

    /**
     * 充值失败返回
     */
    private void initPayBackDialog() {
        // Shown by payBack; its confirm button only closes it.
        payBackDialog = DialogPlus.newDialog(this)
                .setContentHolder(
                        new ViewHolder(R.layout.papa_pay_back_dialog))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        if (v.getId() == R.id.confirm) {
                            payBackDialog.dismiss();
                        }
                    }
                })
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER).create();
    }

    private void serData() {
        // Posts one page request with the current pageIndex and limit. The progress dialog spans
        // the request, and onAfter also ends both pull gestures.
        Map<String, String> params = ProcessParam.orderList(this, pageIndex, limit);
        HttpRoot.postAsyn("https://pay.example/index.php?m=pay&c=Xzcard&a=orderList", params, new ResultCallback<OrderListResp>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissDialog();
                ToastUtils.shortToast(ChargeListActivityTwo.this, "网络连接出现错误！");
            }

            @Override
            public void onResponse(OrderListResp response) {
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    // An empty page leaves the cursor and the list as they are, so loading more
                    // past the last page changes nothing.
                    if (response.getData() == null || response.getData().isEmpty()) {
                        return;
                    }
                    // The last record's mid becomes the cursor for the next load-more; for
                    // example, a page whose last record has mid 120 makes the next request send
                    // pageIndex "120".
                    pageIndex = response.getData().get(response.getData().size()-1).getMid();
                    // Hands the page to the adapter; onRefresh and REFRESH_DATA clear the adapter
                    // before requesting, so a reload starts from an empty list.
                    listAdapter.setDatas(response.getData());
                    listAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.shortToast(ChargeListActivityTwo.this, "失败啦");
                    dismissDialog();
                }
            }

            @Override
            public void postSerMsg(BaseResp resp) {
                dismissDialog();
                ToastUtils.shortToast(ChargeListActivityTwo.this, resp.getMsg());
            }

            @Override
            public void onBefore(Request request) {
                showDialog("查询中……");
            }

            @Override
            public void onAfter() {
                dismissDialog();
                xListView.stopLoadMore();
                xListView.stopRefresh();
            }
        });
    }

    /**
     * Set once a status report succeeds; the left button and the back key then return RESULT_OK
     * before closing.
     */
    private boolean isChange = false;

    /**
     * 进行充值数据提交之后返回手环
     */
    private void returnBand() {
        // Reports paystatus for out_trade_no after the band has powered down at step 7. Every
        // failure goes through message 2054, so the error dialog is shown from the handler.
        Map<String,String> params = ProcessParam.returnBand(this,out_trade_no,paystatus);
        HttpRoot.postAsyn("https://pay.example/index.php?m=pay&c=Xzcard&a=returnBand", params, new ResultCallback<AddOrderResp>() {
            @Override
            public void onError(Request request, Exception e) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("txt","网络连接出现错误！");
                message.what = 2054;
                message.setData(bundle);
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(AddOrderResp response) {
                if (null == response) {
                    return;
                }

                // Success ends the flow: clearing isPaying means a later disconnect shows no
                // dialog, and REFRESH_DATA reloads the list from the first page.
                if (response.isSuccess()) {
                    //状态修改成功
                    dismissDialog();
                    isChange = true;
                    isPaying = false;
                    handler.sendEmptyMessage(REFRESH_DATA);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // Uses a fixed text when the server message is empty.
                    bundle.putString("txt", CommonMethod.isEmpty(response.getMsg()) ? "手环写入情况返回--失败" : response.getMsg());
                    message.setData(bundle);
                    message.what = 2054;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void postSerMsg(BaseResp resp) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("txt", CommonMethod.isEmpty(resp.getMsg()) ? "手环写入情况返回--失败" : resp.getMsg());
                message.setData(bundle);
                message.what = 2054;
                handler.sendMessage(message);
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 特殊圈存写数据
     */
    private void payOrderSpecail() {
        // Same request as addOrder with pass added, sent to the payOrder action. Both requests
        // hand the MAC2 from the server to message 18, which writes it to the band.
        Map<String, String> params = ProcessParam.payOrderSpecial(this, pass, out_trade_no, cardstr, cardnostr);
        HttpRoot.postAsyn("https://pay.example/index.php?m=pay&c=Xzpay&a=payOrder", params, new ResultCallback<AddOrderResp>() {
            @Override
            public void onError(Request request, Exception e) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("txt","网络连接出现错误！");
                message.setData(bundle);
                message.what = 2054;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(AddOrderResp response) {
                if (null == response) {
                    return;
                }
                if (response.isSuccess()) {
                    //获取正常返回
                    Message message = new Message();
                    message.what = 18;
                    Bundle bundle = new Bundle();
                    // Case 18 turns this string into bytes with HexString2Bytes and sends it as
                    // the next band command.
                    bundle.putString("MAC2", response.getData().getMAC2());
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("txt",
                            CommonMethod.isEmpty(response.getMsg()) ? "失败啦": response.getMsg());
                    message.setData(bundle);
                    message.what = 2054;
                    handler.sendMessage(message);
                    // Powers the band down after a refusal, while the handler shows the error.
                    // curStep is still 6 here, so the power-off success reaches 2052 and takes
                    // neither branch there.
                    powerStateOff();
                }
            }

            @Override
            public void postSerMsg(BaseResp resp) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("txt",
                        CommonMethod.isEmpty(resp.getMsg()) ? "失败啦": resp.getMsg());
                message.setData(bundle);
                message.what = 2054;
                handler.sendMessage(message);
                powerStateOff();
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 提交数据到后台产生充值订单
     */
    private void addOrder() {
        // Sends the card number and the initialise reply read from the band at steps 5 and 6,
        // together with the order number; on success the server's MAC2 continues the flow at
        // message 18.
        Map<String, String> params = ProcessParam.addOrder(this, out_trade_no, cardstr, cardnostr);
        HttpRoot.postAsyn("https://pay.example/index.php?m=pay&c=Xzcard&a=addOrder", params, new ResultCallback<AddOrderResp>() {
            @Override
            public void onError(Request request, Exception e) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("txt","网络连接出现错误！");
                message.setData(bundle);
                message.what = 2054;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(AddOrderResp response) {
                if (null == response) {
                    return;
                }
                if (response.isSuccess()) {
                    //获取正常返回
                    Message message = new Message();
                    message.what = 18;
                    Bundle bundle = new Bundle();
                    bundle.putString("MAC2", response.getData().getMAC2());
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("txt",
                            CommonMethod.isEmpty(response.getMsg()) ? "失败啦" : response.getMsg());
                    message.setData(bundle);
                    message.what = 2054;
                    handler.sendMessage(message);
                    powerStateOff();
                }
            }

            @Override
            public void postSerMsg(BaseResp resp) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("txt",
                        CommonMethod.isEmpty(resp.getMsg()) ? "失败啦" : resp.getMsg());
                message.setData(bundle);
                message.what = 2054;
                handler.sendMessage(message);
                powerStateOff();
            }

            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 手环下电
     */
    private void powerStateOff() {
        L.i("-------------下电");
        // The band answers with an SEPowerState reply; with curStep not 2, that reply is handled
        // as a power-off through message 2052.
        PapaApplication.bleUtils.SEPowerState(0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            // Only the left title button is handled; it behaves like the back key in onKeyDown.
            if (isChange) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Resets the cursor and empties the list before loading the first page again, the same
        // steps REFRESH_DATA takes.
        pageIndex = "0";
        listAdapter.clearData();
        serData();
    }

    @Override
    public void onLoadMore() {
        // Loads the page after the current cursor; an empty page leaves pageIndex unchanged.
        serData();
    }

    /**
     * 联系客服帮助
     */
    public void contactCumHelp() {
        // Asks the server for the service phone number and opens the dialer with it on success.
        Map<String, String> params = ProcessParam.getKFPhone(this);
        HttpRoot.postAsyn("https://pay.example/index.php?m=pay&c=Xzcard&a=getKFPhone", params, new ResultCallback<GetKFPhoneResp>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.shortToast(ChargeListActivityTwo.this, "网络连接出现错误！");
            }

            @Override
            public void onResponse(GetKFPhoneResp response) {
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    CommonMethod.dial(ChargeListActivityTwo.this, response.getData().getPhone());
                } else {
                    ToastUtils.shortToast(ChargeListActivityTwo.this,
                            CommonMethod.isEmpty(response.getMsg()) ? "获取客服号码失败" : response.getMsg());
                }
            }

            @Override
            public void postSerMsg(BaseResp resp) {
                dismissDialog();
                ToastUtils.shortToast(ChargeListActivityTwo.this,
                        CommonMethod.isEmpty(resp.getMsg()) ? "获取客服号码失败" : resp.getMsg());
            }

            @Override
            public void onBefore(Request request) {
                showDialog("查询中……");
            }

            @Override
            public void onAfter() {
                dismissDialog();
            }
        });
    }

    public void payBack() {
        // Only shows the recharge-failed dialog; no state of the write flow changes.
        payBackDialog.show();
    }

    public void reWriteToBra(Object item) {
        // Starts the band write for one list record. It needs a connected band, takes the order
        // number and amount from the record, and picks the path from paytypenum.
        if (!PapaApplication.bleUtils.getBleState()) {
            ToastUtils.shortToast(this, "手环未连接，请连接手环！");
        } else {
            // The item is cast to OrderListResp.Data, so callers must pass a record from the list
            // data.
            OrderListResp.Data data = (OrderListResp.Data) item;
            out_trade_no = data.getOut_trade_no();
            account = data.getAmount();
            // "1" goes straight to the band; "3" first asks for the six-digit password, whose
            // confirm then powers the band on. Any other value stops after out_trade_no and
            // account are set.
            if (data.getPaytypenum().equals("1")) {
                //普通充值
                seledPayType = 0;
                powerStateOn();
            } else if (data.getPaytypenum().equals("3")) {
                //特殊充值
                seledPayType = 1;
                speAccDialog.show();
            }
        }
    }

    /**
     * 手环上电
     */
    private void powerStateOn() {
        // Shows the progress dialog only if none is open, so a call from the password dialog,
        // which already showed one, does not stack a second.
        if(!isDialogShow()){
            showDialog("充值中");
        }

        // Marks the write as running, so a disconnect from here on shows the dialog.
        if (!isPaying) {
            isPaying = true;
        }
        // Resetting to 2 makes the power-on success reply start the command sequence, also on a
        // retry after a failed read.
        curStep = 2;
        PapaApplication.bleUtils.SEPowerState(1);
    }

    private void showDisConDialog(String... title) {
        // Ends the write: clears isPaying, drops the progress dialog and shows the disconnect
        // dialog with the given text or the default. With no arguments, title is an empty array,
        // so the default text is used.
        isPaying = false;
        dismissDialog();
        View view = disConDialog.getHolderView();
        if (title != null
                && title.length > 0) {
            ((TextView) view.findViewById(R.id.content))
                    .setText(title[0]);
        } else {
            ((TextView) view.findViewById(R.id.content))
                    .setText("手环断开连接，无法继续!\n点击确定，关闭界面！");
        }
        // Asks for a redraw of the dialog view after its text changes.
        view.postInvalidate();
        disConDialog.show();
    }

    private void readDataFailDialog() {
        // Ends the running write and offers a retry; the dialog's confirm button posts 2055.
        isPaying = false;
        dismissDialog();
        readDataFailDialog.show();
    }

    /**
     * 手环通信回调
     */
    private void aboutBracelte(){
        // Each band reply arrives as a string map: the head entry names the command it answers,
        // and result holds the outcome or the reply text, whose spaces are removed before use.
        PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {
            @Override
            public void getDeviceForScan(BluetoothDevice bluetoothDevice, int i) {

            }

            @Override
            public void getBluetoothData(Map<String, String> map) {
                // Logs every key and value of the reply before acting on it.
                L.i("列表------------------------");
                Set<String> temp = map.keySet();
                Iterator<String> iterator = temp.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    L.i(key + ":" + map.get(key));
                }

                // 上电
                if (map.get("head").equals("SEPowerState")) {
                    // A power-state success at curStep 2 is the power-on that starts the sequence;
                    // at any other step it counts as the power-off that ends it.
                    if (map.get("result").equals("Success")) {
                        if (curStep == 2) {
                            L.i("上电成功");
                            handler.sendEmptyMessage(2);
                        } else {
                            L.i("下电成功");
                            handler.sendEmptyMessage(2052);
                        }
                    } else {
                        // A failed power change shows the error. If it was the power-on, curStep
                        // becomes 99 and the band is powered off, so the 2052 that follows does
                        // not report to the server.
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("txt","上下电出错");
                        message.setData(bundle);
                        message.what = 2054;
                        handler.sendMessage(message);
                        if (curStep == 2) {
                            curStep = 99;
                            L.i("上电失败-下电");
                            powerStateOff();
                        }
                    }
                } else if (map.get("head").equals("SendAPDU")) {
                    L.i("curStep:" + curStep);
                    // The reply is stored in the field for the step whose command produced it,
                    // then posted as a message with that step number, which sends the next
                    // command.
                    if (curStep == 5) {
                        String result = map.get("result");
                        result = result.replaceAll(" ", "");
                        cardnostr = result;
                    } else if (curStep == 6) {
                        String result = map.get("result");
                        result = result.replaceAll(" ", "");
                        cardstr = result;
                    } else if (curStep == 7) {
                        String result = map.get("result");
                        result = result.replaceAll(" ", "");
                        // Checks the last four characters of the write reply; for example, a reply
                        // ending "90 00" becomes "...9000" once spaces are removed, and sets
                        // paystatus to "1".
                        if (result.substring(result.length() - 4).equals(
                                "9000")) {
                            paystatus = "1";
                        } else {
                            paystatus = "99";
                        }
                    }
                    // Posted for every SendAPDU reply, including steps 3 and 4, where nothing is
                    // stored.
                    handler.sendEmptyMessage(curStep);
                }
            }

            @Override
            public void getBluetoothConnectState(int connectState) {
                if (connectState == 1) {
                    L.i("-----------------------------手环连接成功");
                } else {
                    L.i("-----------------------------手环断开");
                    // A disconnect matters only during a write; otherwise it is just logged.
                    if (isPaying) {
                        handler.sendEmptyMessage(2053);
                    }
                }
            }

            @Override
            public void getBluetoothRSSI(int i, int i2) {

            }
        });
    }

    /**
     * 初始化Handler
     */
    private void initHandler() {
        // Runs the sequence one step per message. For example, a power-on success posts 2; case 2
        // sets curStep to 3 and sends a command, and that command's reply posts 3. Cases 2 to 5
        // first check that the band is still connected.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        // If the band is lost between steps, the flow ends with the disconnect
                        // dialog and no command is sent.
                        if (!PapaApplication.bleUtils.getBleState()) {
                            showDisConDialog();
                            return;
                        }
                        curStep++;
                        L.i("2、选择支付系统环境目录");
                        PapaApplication.bleUtils
                                .SendAPDU(CommonMethod
                                        .HexString2Bytes("00A40000023F00"));
                        break;
                    case 3:
                        if (!PapaApplication.bleUtils.getBleState()) {
                            showDisConDialog();
                            return;
                        }
                        curStep++;
                        L.i("3、选择电子钱包应用");
                        PapaApplication.bleUtils
                                .SendAPDU(CommonMethod
                                        .HexString2Bytes("00A40000023F01"));
                        break;
                    case 4:
                        if (!PapaApplication.bleUtils.getBleState()) {
                            showDisConDialog();
                            return;
                        }
                        curStep++;
                        L.i("5、获取卡号指令");
                        PapaApplication.bleUtils
                                .SendAPDU(CommonMethod
                                        .HexString2Bytes("00B095001E"));
                        break;
                    case 5:
                        if (!PapaApplication.bleUtils.getBleState()) {
                            showDisConDialog();
                            return;
                        }

                        // The card-number reply must end in "9000" to go on. Otherwise the band is
                        // powered off with isNeedToShowFailDialog set, and 2052 then offers a
                        // retry.
                        if (cardnostr.substring(cardnostr.length() - 4).equals(
                                "9000")) {
                            curStep++;
                            L.i("6、初始化圈存指令");

                            // The record's amount goes between a fixed prefix and suffix before
                            // the whole string is converted to bytes.
                            String apduStr = "805000020B01"+CommonMethod.parseAccount(account)+"000000000001";
                            byte[] apdu = CommonMethod.HexString2Bytes(apduStr);
                            PapaApplication.bleUtils.SendAPDU(apdu);
                        } else {
                            isNeedToShowFailDialog = true;
                            powerStateOff();
                        }
                        break;
                    case 6:
                        L.i("运行在列表界面");
                        L.i("调用向徐州发起入账请求接口");
                        // curStep stays 6 while the server request runs; its MAC2 reply arrives as
                        // message 18.
                        if(seledPayType == 0){ //普通圈存
                            addOrder();
                        }else if(seledPayType == 1){ //特殊圈存
                            payOrderSpecail();
                        }
                        break;
                    case 7: //写数据完以后，下电
                        L.i("余额写入以后-下电");
                        powerStateOff();
                        break;
                    case 18:
                        if (!PapaApplication.bleUtils.getBleState()) {// 手环未连接
                            showDisConDialog();
                            return;
                        } else {
                            // Moves to 7 before sending MAC2, so the band's reply sets paystatus
                            // and then posts 7, which powers the band off.
                            curStep++;
                            L.i("向手环写入余额");

                            String MAC2 = msg.getData().getString("MAC2");
                            byte[] apdu = CommonMethod.HexString2Bytes(MAC2);
                            PapaApplication.bleUtils.SendAPDU(apdu);
                        }
                        break;
                    case 2052:
                        // The power-off after a failed card-number read leads to the retry dialog,
                        // and the one after the write (curStep 7) leads to the status report;
                        // after any other step nothing more happens.
                        if (isNeedToShowFailDialog) { //需要再次提交数据
                            L.i("122");
                            isNeedToShowFailDialog = false;
                            readDataFailDialog();
                        } else {
                            if (curStep == 7) {
                                returnBand();
                            }
                        }
                        break;
                    case 2053:
                        // The band dropped during a write.
                        dismissDialog();
                        showDisConDialog();
                        break;
                    case 2054:
                        dismissDialog();
                        Bundle bundle = msg.getData();
                        // Default text for a message without a txt entry; every 2054 sent in this
                        // class carries one.
                        String txt = "网络连接部分导致的中断";
                        if (bundle.containsKey("txt")) {
                            txt = bundle.getString("txt");
                        }
                        showDisConDialog(txt);
                        break;
                    case 2055: //再次执行
                        powerStateOn();
                        break;
                    case REFRESH_DATA:
                        // Same reset as onRefresh, run after a successful status report.
                        pageIndex = "0";
                        listAdapter.clearData();
                        serData();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void onPause() {
        // The listener is cleared only when the activity is finishing, so an activity that is only
        // paused keeps receiving band replies.
        if (isFinishing()) {
            PapaApplication.bleUtils.setCallBackDataListener(null);
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back behaves like the left title button: it returns RESULT_OK if a report succeeded,
        // then closes; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChange) {
                setResult(Activity.RESULT_OK);
            }
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
