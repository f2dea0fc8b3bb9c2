/*
 * Stand-in for the Aliyun face SDK's ZIMResponse (the SDK is not served by a package registry):
 * the result of one face check, as ZIMFacade.verify hands it to its ZIMCallback.
 */
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    /** 1000: the face check passed; any other value: it did not. */
    public int code;
    public String reason;
    /** The recorded video of the check (asked for with ext_params_key_use_video). */
    public String videoFilePath;
}
