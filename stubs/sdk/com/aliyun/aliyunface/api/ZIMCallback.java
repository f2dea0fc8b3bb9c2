/*
 * Stand-in for the Aliyun face SDK's ZIMCallback (the SDK is not served by a package registry).
 */
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    /** Called once on the main thread with the check's result; returns whether it was handled. */
    boolean response(ZIMResponse response);
}
