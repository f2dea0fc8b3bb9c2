/*
 * Two requests whose results are not returned but come back through view callbacks.
 */
package com.valvito.xzcitycard.module.aliface.presenter;

/** 阿里云人脸识别；结果经 IAliFaceView 回调 */
public interface IAliFacePresenter {
    void getCertifyId(String metaInfo);

    void createCBHBCard(String img);
}
