package com.obrinor.jsykt.utils;

import com.obrinor.jsykt.tsm.entity.cu.TsmReturnApdu;

/**
 * 错误处理工具类
 */
public class ErrorUtil {

    /**
     * The result of a channel that failed while sending: status "error", which makes
     * sendApduDatas stop with null.
     */
    public static TsmReturnApdu getErrorReturnApdu() {
        TsmReturnApdu apdu = new TsmReturnApdu();
        apdu.setStatus("error");
        apdu.setResponseData("通道连接异常");
        return apdu;
    }
}
