/*
 * Computes a request signature from a BaseRequest's appId, spId, token, timestamp and the JSON of
 * its data.
 */
package com.obrinor.jsykt.http.business.sign;

import com.obrinor.jsykt.http.business.request.BaseRequest;
import com.obrinor.jsykt.utils.DataUtil;
import com.obrinor.jsykt.utils.JsonUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：非空参数按名称排序拼成 name=value&...(data 为其JSON)，取SHA-256(大写十六进制)
 */
public class EncryptionTool {

    public static String getSignMsg(BaseRequest<?> request) {
        if (request == null) {
            // A null request yields an empty string instead of a hash.
            return "";
        }
        // TreeMap orders keys alphabetically: appId, data, spId, timestamp, token.
        Map<String, String> params = new TreeMap<>();
        params.put("appId", request.getAppId());
        params.put("spId", request.getSpId());
        params.put("token", request.getToken());
        params.put("timestamp", request.getTimestamp());
        params.put("data", request.getData() == null ? null : JsonUtil.toJson(request.getData()));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null or empty value drops the whole pair, key included.
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // e.g. appId=A1, spId=S1, timestamp=5, an empty token and null data give
            // appId=A1&spId=S1&timestamp=5.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return DataUtil.Byte.getHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
