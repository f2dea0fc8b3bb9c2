/*
 * Declares the certify ID and card creation requests that AliFaceModel implements.
 */
package com.valvito.xzcitycard.module.aliface.model;

/** 阿里云人脸接口模型 */
public interface IAliFaceModel {
    void getCertifyId(String metaInfo);
    void createCBHBCard(String img);
}
