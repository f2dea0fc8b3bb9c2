/*
 * Carries the replies the chip gave while a TSM script was sent, and is what a successful enroll
 * or recharge hands to its callback.
 */
package com.obrinor.jsykt.tsm.entity.general;

import com.obrinor.jsykt.tsm.entity.cu.TsmReturnApdu;

import java.util.List;

/**
 * TSM指令执行结果
 */
public class TsmApduResult {

    private List<TsmReturnApdu> returnApdus;

    public List<TsmReturnApdu> getReturnApdus() {
        return returnApdus;
    }

    public void setReturnApdus(List<TsmReturnApdu> returnApdus) {
        this.returnApdus = returnApdus;
    }
}
