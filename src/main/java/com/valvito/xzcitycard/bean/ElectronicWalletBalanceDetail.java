/*
 * Adds a returnValue to the BaseBean envelope. Its list holds one entry per wallet trade, giving
 * the unit, date, time and money as strings. None of the classes declared here has setters or
 * constructors, so their values come in through deserialization.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Electronic wallet transaction list reply.
 */
public class ElectronicWalletBalanceDetail extends BaseBean {
    private ReturnValueEntity returnValue;

    public ReturnValueEntity getReturnValue() {
        return returnValue;
    }

    public static class ReturnValueEntity implements Serializable {
        private List<QueryElectronicWalletBalanceDetailSubListResponseEntity> queryElectronicWalletBalanceDetailSubListResponse;

        public List<QueryElectronicWalletBalanceDetailSubListResponseEntity> getQueryElectronicWalletBalanceDetailSubListResponse() {
            return queryElectronicWalletBalanceDetailSubListResponse;
        }

        public static class QueryElectronicWalletBalanceDetailSubListResponseEntity implements Serializable {
            private String tradeUnit;
            private String tradeDate;
            private String tradeTime;
            /**
             * Money stays as text, so any numeric use needs parsing by the caller; a null field
             * means the reply lacked that value.
             */
            private String tradeMoney;

            public String getTradeUnit() {
                return tradeUnit;
            }

            public String getTradeDate() {
                return tradeDate;
            }

            public String getTradeTime() {
                return tradeTime;
            }

            public String getTradeMoney() {
                return tradeMoney;
            }
        }
    }
}
