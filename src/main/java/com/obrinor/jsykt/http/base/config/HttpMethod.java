/*
 * The two HTTP methods the controller tells apart; only GET skips the body.
 */
package com.obrinor.jsykt.http.base.config;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET, POST
}
