/*
 * Process-wide record of which issuing service class to use and which context to bind with.
 * getNfcBinder asks ServiceOperator for that service's binder, so setApplicationContext and
 * setServiceClazz must be called first.
 */
package com.obrinor.jsykt.tsm.service;

import android.app.Service;
import android.content.Context;

/**
 * 当前使用的发卡服务：按服务类取已绑定服务的Binder
 */
public class JustGoAirIssueServiceHelper {

    private static final JustGoAirIssueServiceHelper INSTANCE = new JustGoAirIssueServiceHelper();

    private Class<? extends Service> serviceClazz;
    private Context applicationContext;

    public static JustGoAirIssueServiceHelper getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void setServiceClazz(Class clazz) {
        this.serviceClazz = clazz;
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    /**
     * The binder of the current service class, or null while it is not bound.
     */
    public AbsNfcBinder getNfcBinder() {
        // The cast needs the service's binder to extend AbsNfcBinder, which the issuing services
        // in this package return.
        return (AbsNfcBinder) ServiceOperator.getInstance().getBinder(applicationContext, serviceClazz);
    }
}
