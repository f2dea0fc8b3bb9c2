/*
 * Runs card operations for one issuing service. Each public method queues an Operation on a single
 * worker thread. That thread asks the subclass for a chip channel, wraps it in a new
 * ChannelOperator, runs the step and then shuts the operator down. Enroll and recharge first fetch
 * an APDU script from the TSM backend through the HTTP service held by TsmInitializer, then send
 * the script to the chip and check the replies in scriptCallback. Subclasses supply the channel,
 * the no-channel error and the setsm code, and SeChannel gives them a CPLC read over any
 * transceive. Callbacks made here run on the worker thread.
 */
package com.obrinor.jsykt.tsm.service;

import android.content.Context;
import android.os.Binder;

import com.obrinor.jsykt.constant.CityEnv;
import com.obrinor.jsykt.http.base.callback.ActionRequestCallback2;
import com.obrinor.jsykt.tsm.TsmCallback;
import com.obrinor.jsykt.tsm.channel.IChannel;
import com.obrinor.jsykt.tsm.entity.cu.TsmReturnApdu;
import com.obrinor.jsykt.tsm.entity.general.ApduMode;
import com.obrinor.jsykt.tsm.entity.general.TsmApduResult;
import com.obrinor.jsykt.tsm.entity.general.TsmCard;
import com.obrinor.jsykt.tsm.entity.request.EnrollCardTsmRequest;
import com.obrinor.jsykt.tsm.entity.request.RechargeRequest;
import com.obrinor.jsykt.tsm.service.base.TsmHttpServiceImpl;
import com.obrinor.jsykt.tsm.service.base.TsmInitializer;
import com.obrinor.jsykt.tsm.service.nfc.AbsUnionTsmOperateService;
import com.obrinor.jsykt.utils.DataUtil;
import com.obrinor.jsykt.utils.LogUtil;
import com.obrinor.jsykt.utils.MemberPref;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发卡服务的Binder：在服务的卡片通道上检测、读芯片标识、读卡、开卡及充值。
 * 开卡和充值的APDU脚本由TSM后台按订单下发。每个操作在服务自己的工作线程上执行，回调也在该线程。
 */
public abstract class AbsNfcBinder extends Binder {

    protected final Context mContext;
    /**
     * A single thread runs operations one after another, so two calls never use the chip at once
     * and each later call waits for the earlier ones, including their script requests.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    protected AbsNfcBinder(Context context) {
        // Keeps the application context so the binder does not hold on to the service that created
        // it.
        mContext = context.getApplicationContext();
    }

    /**
     * 到卡片芯片的通道；没有可用的卡片时为null
     */
    protected abstract IChannel getChannel();

    /**
     * Code identifying this issuing channel; ChannelOperator passes it on to the shared operate
     * service.
     */
    protected abstract String getSetsmCode();

    /**
     * 没有通道时的错误码及说明
     */
    protected String[] noChannelError() {
        // Returned as {code, message} and reported by run when getChannel gives null. Subclasses
        // override it with their own wording.
        return new String[]{"-100", "未连接到卡片"};
    }

    /**
     * 检测是否可以开卡：能连上芯片，且当前城市的卡片应用尚未开通
     */
    public void checkDeviceStatus(final TsmCallback<Object> callback) {
        run(callback, new Operation() {
            @Override
            public void run(IChannel channel, ChannelOperator operator) throws Exception {
                // connectService is tried first and isConnected is checked after it; if either
                // fails, the check ends with -101 before any APDU is sent.
                if (!operator.connectService() || !operator.isConnected()) {
                    callback.onTsmOperateFail("-101", "卡片连接失败");
                    return;
                }
                // The issuer of the city currently being operated decides which application AID to
                // look for. With no AID configured, aidOf gives null and the default AID is
                // selected instead.
                String issuerId = MemberPref.getInstance(mContext).getIssuerIDByCity(CityEnv.getOperateCityInfo());
                // A 9000 reply to the SELECT means the city's application is already installed, so
                // enrollment is refused.
                if (operator.isAidExisted(aidOf(issuerId))) {
                    callback.onTsmOperateFail("-102", "卡片已开通");
                    return;
                }
                // Success carries the chip's CPLC, the same value that enroll and recharge later
                // send as seid.
                callback.onTsmOperateSuccess(channel.getCplc());
            }
        });
    }

    /**
     * 读取芯片标识(CPLC)
     */
    public void readSEIDNow(final TsmCallback<String> callback) {
        run(callback, new Operation() {
            @Override
            public void run(IChannel channel, ChannelOperator operator) {
                // getSEID reports through the callback itself, including its own failures.
                operator.getSEID(callback);
            }
        });
    }

    /**
     * 读取发卡方issuerId的卡片：卡号、余额及交易记录
     */
    public void readCardInfo(final TsmCallback<TsmCard> callback, final String issuerId, final String appSystem) {
        run(callback, new Operation() {
            @Override
            public void run(IChannel channel, ChannelOperator operator) {
                // Set before reading, so that getAid returns a SELECT for this issuer's
                // application instead of the default AID.
                operator.aid = aidOf(issuerId);
                operator.readCardInfo(callback, appSystem);
            }
        });
    }

    /**
     * 开卡：申请订单的开卡脚本并写入芯片
     */
    public void enrollCard(final EnrollCardTsmRequest request, final TsmCallback<TsmApduResult> callback) {
        run(callback, new Operation() {
            @Override
            public void run(IChannel channel, ChannelOperator operator) throws Exception {
                // A null service has already been reported as -104 by tsmHttp, so the operation
                // simply ends.
                TsmHttpServiceImpl http = tsmHttp(callback);
                if (http != null) {
                    // The CPLC is read fresh from the chip. If the read throws, run reports it as
                    // -101 and no request is made.
                    http.applyIssueScript(request.getOrderID(), channel.getCplc(), scriptCallback(operator, callback));
                }
            }
        });
    }

    /**
     * 充值：申请订单的圈存脚本并写入芯片
     */
    public void recharge(final RechargeRequest request, final TsmCallback<TsmApduResult> callback) {
        run(callback, new Operation() {
            @Override
            public void run(IChannel channel, ChannelOperator operator) throws Exception {
                TsmHttpServiceImpl http = tsmHttp(callback);
                if (http != null) {
                    // The request is synchronous, so scriptCallback writes the returned script
                    // before this step returns and before run shuts the operator down.
                    http.applyLoadScript(request.getOrderID(), request.getCardNumber(), channel.getCplc(),
                            scriptCallback(operator, callback));
                }
            }
        });
    }

    /**
     * 依次发送脚本指令，遇到不符合期望状态字的指令即停止
     */
    protected List<TsmReturnApdu> sendScript(AbsUnionTsmOperateService operator, List<ApduMode> script) {
        // By default the script goes over this operator's channel; UnionNfcCardAirIssueService
        // overrides this to use its NFC operator. A null result is treated as a lost connection.
        return operator.sendApduDatas(script);
    }

    private ActionRequestCallback2<List<ApduMode>> scriptCallback(final AbsUnionTsmOperateService operator,
                                                                 final TsmCallback<TsmApduResult> callback) {
        return new ActionRequestCallback2<List<ApduMode>>() {
            @Override
            public void onSuccess(List<ApduMode> script) {
                List<TsmReturnApdu> returns = sendScript(operator, script);
                // Null means there is no reply list at all, so it is reported as a connection
                // failure rather than a write failure.
                if (returns == null) {
                    callback.onTsmOperateFail("-101", "卡片连接失败");
                    return;
                }
                // The list stops at the first unexpected status, so a full list whose last
                // status matches means every command did what the TSM expected.
                int last = returns.size() - 1;
                // Example: a three-command script whose second reply misses its expected status
                // gives two replies. The size check then fails and the second reply's status
                // becomes the error code. An empty list gives -105. String.matches needs the whole
                // status to fit the regex.
                if (last < 0 || returns.size() != script.size()
                        || !returns.get(last).getStatus().matches(script.get(last).getExpStatusRegEx())) {
                    String status = last < 0 ? "-105" : returns.get(last).getStatus();
                    callback.onTsmOperateFail(status, "写卡失败");
                    return;
                }
                TsmApduResult result = new TsmApduResult();
                result.setReturnApdus(returns);
                callback.onTsmOperateSuccess(result);
            }

            @Override
            public void onServerReturnError(int code, String errMessage) {
                // Backend errors pass through with the server's code and message unchanged.
                callback.onTsmOperateFail(String.valueOf(code), errMessage);
            }

            @Override
            public void onFailure(String errMessage, Exception e) {
                // Every network failure maps to -103, and the transport message is kept after the
                // prefix.
                callback.onTsmOperateFail("-103", "网络请求失败：" + errMessage);
            }
        };
    }

    /**
     * Reports -104 and returns null when TsmInitializer holds no HTTP service yet. Callers must
     * stop on null so the callback is not called twice.
     */
    private TsmHttpServiceImpl tsmHttp(TsmCallback<?> callback) {
        TsmHttpServiceImpl http = TsmInitializer.getInstance().getTsmHttpService();
        if (http == null) {
            callback.onTsmOperateFail("-104", "TSM服务未初始化，请先登录");
        }
        return http;
    }

    /**
     * 发卡方对应的卡片应用AID，未配置时为null(使用默认AID)
     */
    private String aidOf(String issuerId) {
        return MemberPref.getInstance(mContext).getAidByIssuerID(issuerId);
    }

    /**
     * Only queues the work; the calling thread returns at once, and everything below runs later on
     * the worker thread.
     */
    private void run(final TsmCallback<?> callback, final Operation operation) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // getChannel is asked again for each operation, so subclasses can reflect a card
                // that appeared or went away since the last call.
                IChannel channel = getChannel();
                if (channel == null) {
                    String[] error = noChannelError();
                    callback.onTsmOperateFail(error[0], error[1]);
                    return;
                }
                // A new operator per operation keeps per-call state such as aid from carrying over
                // into the next call.
                ChannelOperator operator = new ChannelOperator(channel);
                try {
                    operation.run(channel, operator);
                } catch (Exception e) {
                    LogUtil.e("tsm operate error : " + e);
                    callback.onTsmOperateFail("-101", "卡片操作异常：" + e.getMessage());
                } finally {
                    // Runs after success, failure and early return alike, so the channel service
                    // is shut after each operation.
                    operator.shutDownService();
                }
            }
        });
    }

    /**
     * One unit of work, given the channel and its operator. It may throw, and run turns the throw
     * into a failure callback.
     */
    private interface Operation {
        void run(IChannel channel, ChannelOperator operator) throws Exception;
    }

    /**
     * 通道上的读写卡操作
     */
    private class ChannelOperator extends AbsUnionTsmOperateService {

        /**
         * Kept alongside the copy given to setiChannel so that getSEID can read the CPLC straight
         * from the channel.
         */
        private final IChannel channel;
        /** 卡片应用AID，null时选择默认AID */
        private String aid;

        ChannelOperator(IChannel channel) {
            this.channel = channel;
            setiChannel(channel);
            // Fills the base service's context from the binder, so the shared code sees the
            // application context.
            mContext = AbsNfcBinder.this.mContext;
        }

        @Override
        protected String getAid() {
            // With an aid set, the operator selects that AID by name; otherwise it falls back to
            // the base class's AID constant.
            return aid == null ? AID : selectCommand(aid);
        }

        @Override
        protected String getCardType() {
            // The card type is fixed at 01 for every binder.
            return "01";
        }

        @Override
        protected String getSetsmCode() {
            return AbsNfcBinder.this.getSetsmCode();
        }

        @Override
        public void getSEID(TsmCallback<String> tsmCallback) {
            try {
                // Only exceptions count as failure here: the CPLC read throws when the chip's
                // reply cannot be used.
                connectService();
                tsmCallback.onTsmOperateSuccess(channel.getCplc());
            } catch (Exception e) {
                tsmCallback.onTsmOperateFail("-101", "读取芯片标识失败：" + e.getMessage());
            }
        }

        @Override
        public boolean isAidExisted(String aid) {
            TsmReturnApdu apdu = sendApdu(aid == null ? AID : selectCommand(aid));
            // Only an exact 9000 counts as present. No reply, or any other status such as 6A82,
            // means the application is absent.
            return apdu != null && "9000".equals(apdu.getStatus());
        }
    }

    private static String selectCommand(String aid) {
        // Builds an ISO 7816 SELECT by name: the header 00A40400, then Lc as two hex digits, then
        // the AID. Example: a 16-digit AID is 8 bytes, so the command is 00A4040008 followed by
        // the AID. The AID needs an even number of hex digits.
        return "00A40400" + String.format("%02X", aid.length() / 2) + aid;
    }

    /**
     * 按"GET DATA"(80CA9F7F)读取CPLC的芯片通道
     */
    protected abstract static class SeChannel implements IChannel {

        /**
         * Closing does nothing here; the subclasses in the services supply only getType, connect,
         * isConnect and transceive.
         */
        @Override
        public void disconnect() {
        }

        @Override
        public void destory() {
        }

        @Override
        public String getCplc() throws Exception {
            // Sends GET DATA with Le 00 and turns the reply bytes back into hex for checking.
            String resp = DataUtil.Byte.getHex(transceive(DataUtil.Byte.hex2byte("80CA9F7F00")));
            // A reply shorter than ten hex digits cannot hold the tag, the length byte and 9000.
            // Example: 9F7F03AABBCC9000 is 16 digits long and yields AABBCC.
            if (resp == null || !resp.endsWith("9000") || resp.length() < 10) {
                // The message carries the raw reply, which may be null; run or getSEID reports the
                // exception as -101.
                throw new IllegalStateException("CPLC: " + resp);
            }
            // 9F7F, one length byte, the data, then 9000.
            return resp.substring(6, resp.length() - 4);
        }
    }
}
