/*
 * Response data holding the list of supported cards under cardList.
 */
package com.obrinor.jsykt.http.business.response;

/**
 * 所有支持的卡片
 */
public class GetAllCardInfoResult {

    private ReadCardInfoEntity cardList;

    public ReadCardInfoEntity getCardList() {
        return cardList;
    }
}
