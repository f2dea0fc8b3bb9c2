/*
 * Drives a sequence of power, command and order steps with a Bluetooth bracelet through the shared
 * PapaApplication.bleUtils, although onCreate itself only shows one full-screen button that opens
 * LoadingActivity and finishes. braceletTest registers a listener and connects, and each Bluetooth
 * reply becomes a numbered message for the handler built by initHandler, which sends the next
 * command. For that reason initHandler must run before any reply arrives. curStep is shared by
 * both sides: the handler advances it, and the listener uses it to pick the next message and to
 * decide which reply holds card data. Message 7 posts the order to the server, whose reply leads
 * either to sending MAC2 (message 18) or to powering down (message 8).
 */
package com.melsadex.xuzhou.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.AddOrderResp;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.squareup.okhttp.Request;
import com.xrz.lib.utils.CallBackDataListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TestActivity extends BaseActivity {

    private ArrayAdapter arrayAdapter;

    private Handler handler = null;

    /**
     * Cleared by the first setSyncTime reply, so later sync replies do not post message 1 again.
     */
    private boolean isAsyNotExit = true;

    /**
     * Starts at 2, the value message 1 needs before it powers the element on. After each command
     * reply the listener posts curStep itself as the next message, so the increments in the
     * handler chain the steps. For example, message 5 moves it to 6, and the next reply then
     * stores cardnostr and posts message 6.
     */
    private int curStep = 2;

    private String out_trade_no = "";

    private String uid = "";

    /**
     * Card data read from replies: cardnostr comes from the reply while curStep is 6 and cardstr
     * from the one while it is 7. Both are sent with out_trade_no by addOrder.
     */
    private String cardstr = "";

    private String cardnostr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lone button is the whole content view, and tapping it leaves for LoadingActivity.
        Button btn = new Button(this);
        btn.setText("");
        setContentView(btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestActivity.this, LoadingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("username", "");
                bundle.putString("nikeName", "");
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this activity, so Back from LoadingActivity does not return
                // here.
                finish();
            }
        });
    }

    private void initHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so the Bluetooth
        // listener's messages are handled on that thread one at a time.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    //同步时间完成
                    ToastUtils.shortToast(TestActivity.this, "同步时间完成");

                    // Powers on only before any command step has run, so a sync reply that comes
                    // later does not power on again.
                    if (curStep == 2) {
                        PapaApplication.bleUtils.SEPowerState(1);//上电
                    }
                } else if (msg.what == 2) {
                    curStep++;
                    L.i("Select_System");
                    PapaApplication.bleUtils.SendAPDU(new byte[]{});
                } else if (msg.what == 3) {
                    curStep++;
                    L.i("Select_APP");
                    PapaApplication.bleUtils.SendAPDU(new byte[]{});
                } else if (msg.what == 4) {
                    // Jumps to 100 instead of incrementing, so the reply to this command posts
                    // message 100, which no branch handles.
                    curStep = 100;
                    L.i("Query_Recond");
                    PapaApplication.bleUtils.SendAPDU(new byte[]{});
                } else if (msg.what == 5) {
                    curStep++;
                    L.i("");
                    PapaApplication.bleUtils.SendAPDU(new byte[]{});
                } else if (msg.what == 6) {
                    curStep++;
                    L.i("");
                    byte[] Get_QPBOC = CommonMethod.HexString2Bytes("");
                    PapaApplication.bleUtils.SendAPDU(Get_QPBOC);
                } else if (msg.what == 7) {
                    // Both card strings are already stored, since the listener writes them before
                    // posting the step number.
                    addOrder();
                } else if (msg.what == 8) {
                    curStep++;
                    // After this curStep is 9 or more, so the SEPowerState reply to powering off
                    // fails the curStep < 6 test and does not restart the sequence.
                    PapaApplication.bleUtils.SEPowerState(0);//下电
                } else if (msg.what == 18) {
                    curStep++;
                    // MAC2 arrives in the order reply as a hex string and is sent to the bracelet
                    // as raw bytes.
                    String MAC2 = msg.getData().getString("MAC2");
                    byte[] bytes = CommonMethod.HexString2Bytes(MAC2);
                    PapaApplication.bleUtils.SendAPDU(bytes);
                }
            }
        };
    }

    private void addOrder() {
        Map<String, String> params = ProcessParam.addOrder(this, out_trade_no, cardstr, cardnostr);
        HttpRoot.postAsyn("", params,
                new ResultCallback<AddOrderResp>() {
                    @Override
                    public void onBefore(Request request) {
                    }

                    @Override
                    public void onAfter() {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Errors close any progress dialog but leave curStep and the element as
                        // they are.
                        dismissDialog();
                        ToastUtils.shortToast(TestActivity.this, "");
                    }

                    @Override
                    public void onResponse(AddOrderResp response) {
                        // A null response posts nothing, so the sequence stops at this step.
                        if (response != null) {
                            if (response.isSuccess()) {
                                Message msg = new Message();
                                msg.what = 18;
                                Bundle bundle = new Bundle();
                                bundle.putString("MAC2", response.getData().getMAC2());
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            } else {
                                // A refused order jumps to step 8, so message 8 powers the element
                                // down and curStep ends at 9.
                                curStep = 8;
                                handler.sendEmptyMessage(8);
                                ToastUtils.shortToast(TestActivity.this, "");
                            }
                        }
                    }

                    @Override
                    public void postSerMsg(BaseResp baseResp) {
                        // Takes the same path as a refused order: power down and show the server
                        // message.
                        curStep = 8;
                        handler.sendEmptyMessage(8);
                        ToastUtils.shortToast(TestActivity.this, baseResp.getMsg());
                    }
                }

        );
    }

    private void braceletTest() {
        String blueToothAddr = "";
        // Set before connectDevice below, so the connection's callbacks reach this listener.
        PapaApplication.bleUtils.setCallBackDataListener(new CallBackDataListener() {

            @Override
            public void getBluetoothData(Map<String, String> map) {
                L.i("------------------------");
                L.i("curStep:" + curStep);
                Set<String> temp = map.keySet();
                Iterator<String> iterator = temp.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Spaces are stripped only for the log; the stored card strings are stripped
                    // again below.
                    String value = map.get(key).replaceAll(" ", "");
                    L.i(key + ":" + value);
                }

                String head = map.get("head");
                if (head.equals("setSyncTime") && isAsyNotExit) {
                    isAsyNotExit = false;
                    handler.sendEmptyMessage(1);
                } else if (head.equals("SEPowerState")) {
                    if (map.get("result").equals("Success")) {
                        // A power-on reply starts the command chain with message 2 only while
                        // curStep is below 6. The reply to power-off at the end comes with curStep
                        // 9 and is ignored.
                        if (curStep < 6) {
                            handler.sendEmptyMessage(2);
                        }
                    }
                } else if (head.equals("")) {
                    // The reply to the step 6 command holds the card number string and the step 7
                    // reply holds the card string. Both are saved before the step number is
                    // posted.
                    if (curStep == 6) {
                        String result = map.get("result").replaceAll(" ", "");
                        cardnostr = result;
                    } else if (curStep == 7) {
                        String result = map.get("result").replaceAll(" ", "");
                        cardstr = result;
                    }
                    // the current step doubles as the next handler message
                    handler.sendEmptyMessage(curStep);
                }
            }

            @Override
            public void getBluetoothConnectState(int state) {
                // Bluetooth callbacks may arrive off the main thread, so the dialog and toasts are
                // handled through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        // State 1 takes the connected branch; any other state is reported as a
                        // failure.
                        if (state == 1) {
                            L.i("-----------------------------手环连接成功");
                            Toast.makeText(getApplication(), "", Toast.LENGTH_SHORT).show();
                        } else {
                            L.i("");
                            ToastUtils.shortToast(TestActivity.this, "");
                        }
                    }
                });

            }

            @Override
            public void getBluetoothRSSI(int rssi, int currentState) {

            }

            @Override
            public void getDeviceForScan(BluetoothDevice deviceBRE, int rssi) {

            }
        });
        PapaApplication.bleUtils.connectDevice(blueToothAddr);
    }
}
