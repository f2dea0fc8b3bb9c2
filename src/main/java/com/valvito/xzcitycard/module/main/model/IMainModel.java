/*
 * Main-screen requests: product list, bank account and citizen card information.
 */
package com.valvito.xzcitycard.module.main.model;

public interface IMainModel {

    public void getProductList();

    public void queryBankAcct();

    /**
     * 查询市民卡信息
     */
    public void queryCitizenCardInfo();
}
