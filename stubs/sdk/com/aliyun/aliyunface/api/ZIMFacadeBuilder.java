/*
 * Stand-in for the Aliyun face SDK's ZIMFacadeBuilder (the SDK is not served by a package registry).
 */
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {
    public static ZIMFacade create(Context context) {
        return new ZIMFacade(context.getApplicationContext());
    }
}
