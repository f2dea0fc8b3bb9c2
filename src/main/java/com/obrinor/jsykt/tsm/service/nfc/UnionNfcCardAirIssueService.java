/*
 * Binds the NFC card issuing service. The channel comes from the tag intent that the activity last
 * handed over. Scripts go through NFCOperator on that same intent, not through the binder's
 * operator. Clearing the intent makes every operation fail with -100.
 */
package com.obrinor.jsykt.tsm.service.nfc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obrinor.jsykt.tsm.channel.CardChannel;
import com.obrinor.jsykt.tsm.channel.IChannel;
import com.obrinor.jsykt.tsm.entity.cu.TsmReturnApdu;
import com.obrinor.jsykt.tsm.entity.general.ApduMode;
import com.obrinor.jsykt.tsm.service.AbsNfcBinder;
import com.obrinor.jsykt.tsm.service.nfc.operator.NFCOperator;

import java.util.List;

/**
 * NFC空中开卡服务：操作贴在手机上的NFC卡片(最近一次发现的标签)
 */
public class UnionNfcCardAirIssueService extends Service {

    /**
     * Static, so the activity can set it without holding a binder; every binding in the process
     * shares it.
     */
    private static Intent tagIntent;

    /**
     * 界面收到NFC标签(EXTRA_TAG)后交给服务；null表示卡片已移开
     */
    public static void setTagIntent(Intent intent) {
        tagIntent = intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AbsNfcBinder(this) {
            @Override
            protected IChannel getChannel() {
                // A new CardChannel is built from the current intent for each operation.
                return tagIntent == null ? null : new CardChannel(tagIntent);
            }

            @Override
            protected String[] noChannelError() {
                return new String[]{"-100", "请将卡片贴近手机NFC区域"};
            }

            @Override
            protected String getSetsmCode() {
                return "TR";
            }

            @Override
            protected List<TsmReturnApdu> sendScript(AbsUnionTsmOperateService operator, List<ApduMode> script) {
                // Shut down in finally so the NFC operator is released even if sending throws; run
                // shuts the binder's own operator down separately.
                NFCOperator nfcOperator = NFCOperator.getInstance(tagIntent);
                try {
                    return nfcOperator.sendApduDatas(script);
                } finally {
                    nfcOperator.shutDownService();
                }
            }
        };
    }
}
