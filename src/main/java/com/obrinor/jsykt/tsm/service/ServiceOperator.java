/*
 * Tracks service connections in a static map keyed by context class name plus service class name,
 * so start, stop, clear and getBinder find the same connection for a given pair. start creates or
 * reuses an OperatorConnection, then starts and/or binds the service as the ConnFlags value asks.
 * The connection caches the IBinder when Android reports it. getBinder returns that cached binder
 * and retries a bind while it is null, and stop or clear unbind and drop entries.
 */
package com.obrinor.jsykt.tsm.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.collection.ArrayMap;

import com.obrinor.jsykt.utils.LogUtil;

import java.util.Iterator;

/**
 *
 * 服务操作处理类
 * 负责启动服务及管理服务的连接
 */
public class ServiceOperator {

    /**
     * Each method turns the given context into its application context before building a key, so
     * callers in different activities share one entry per service class.
     */
    private static final ArrayMap<String, OperatorConnection> mConArrays = new ArrayMap<>();

    private static ServiceOperator operator;

    private ServiceOperator(){

    }

    /**
     * All state sits in the static map, so any instance sees the same connections.
     */
    public static ServiceOperator getInstance(){
        if (operator == null){
            operator = new ServiceOperator();
        }
        return operator;
    }

    /**
     * 操作类
     * 实现 caback 主要是进行释放服务或更改服务状态/服务回调反馈
     *
     */
    private class OperatorConnection implements ServiceConnection {

        Class<? extends Service> clazz;

        ConnFlags flag;

        IBinder iBinder;

        OperatorCallback callback;

        public OperatorConnection(ConnFlags flag, Class<? extends Service> clazz, OperatorCallback callback) {
            this.flag = flag;
            this.clazz = clazz;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A null binder keeps any earlier one, but the callback still receives the null.
            if (iBinder != null){
                this.iBinder = iBinder;
            }
            if (callback != null){
                callback.onServiceConnected(componentName, iBinder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the binder makes getBinder attempt a rebind on its next call.
            iBinder = null;
            if (callback != null) {
                callback.onServiceDisconnected(componentName);
            }
        }
    }

    /**
     * 服务连接方式
     */
    public enum ConnFlags{
        /**
         * START only starts the service, BIND only binds it, and ALL does both; stop and clear
         * unbind only for BIND or ALL and never call stopService.
         */
        START, BIND, ALL
    }

    public interface OperatorCallback{

        /**
         * @param componentName
         *               服务组件名称
         * @param iBinder
         *               连接的ibinder
         */
        void onServiceConnected(ComponentName componentName, IBinder iBinder);

        /**
         * @param componentName
         *              组件名称
         */
        void onServiceDisconnected(ComponentName componentName);
    }

    private String getConArrayKey(Context context, Class<? extends Service> clazz){
        // For example, an application class named App and the service HuaweiJstAirIssueService
        // give the key "AppHuaweiJstAirIssueService".
        return context.getClass().getSimpleName() + clazz.getSimpleName();
    }

    /**
     * 开启服务
     * @param conn
     *              服务连接类型
     * @param clazz
     *              要启动的服务
     * @param callback
     *              回调
     */
    public void start(ConnFlags conn, Context context, Class<? extends Service> clazz, OperatorCallback callback) {
        Context c = context.getApplicationContext();

        OperatorConnection oConnection;
        // An existing entry keeps its original flag and callback. The conn passed now only decides
        // whether to start or bind below, and a new bind reuses the stored connection.
        if (!mConArrays.containsKey(getConArrayKey(c, clazz))){
            oConnection = new OperatorConnection(conn, clazz, callback);
            mConArrays.put(getConArrayKey(c, clazz), oConnection);
        }else{
            oConnection = mConArrays.get(getConArrayKey(c, clazz));
        }
        Intent intent = new Intent(c, clazz);
        if (conn == ConnFlags.ALL || conn == ConnFlags.START){
            c.startService(intent);
        }
        if (conn == ConnFlags.ALL || conn == ConnFlags.BIND){
            c.bindService(intent, oConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /***
     * 释放服务
     *
     * @param context context
     */
    public void clear(Context context) {
        Context c = context.getApplicationContext();

        Iterator<String> iterator = mConArrays.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Matches on a substring of the key, and every key is built from the application
            // context class name, so all entries are released whatever their service class.
            if (key.contains(c.getClass().getSimpleName())) {
                OperatorConnection con = mConArrays.get(key);
                if(con.flag == ConnFlags.ALL || con.flag == ConnFlags.BIND) {
                    c.unbindService(con);
                }
                // Removing through the iterator allows the map to change while it is being looped
                // over.
                iterator.remove();
            }
        }
    }

    /**
     * 停止服务
     * @param context
     * @param clazz
     */
    public void stop(Context context, Class<? extends Service> clazz){
        Context c = context.getApplicationContext();
        // A context and class pair with no recorded connection is ignored.
        if(mConArrays.containsKey(getConArrayKey(c, clazz))) {
            OperatorConnection co = mConArrays.get(getConArrayKey(c, clazz));
            if(co.flag == ConnFlags.ALL || co.flag == ConnFlags.BIND){
                c.unbindService(co);
            }
            mConArrays.remove(getConArrayKey(c, clazz));
        }
    }

    /**
     * 获取数据操作类
     * @param context
     *              context
     * @param clazz
     *              服务类
     * @return
     *              返回服务运行数据
     */
    public IBinder getBinder(Context context, Class<? extends Service> clazz) throws RuntimeException {
        if (context == null || clazz == null){
            return null;
        }
        Context c = context.getApplicationContext();
        if (mConArrays.containsKey(getConArrayKey(c, clazz))) {
            OperatorConnection con = mConArrays.get(getConArrayKey(c, clazz));
            // A missing binder triggers a new bind with the stored flag and callback, but null is
            // still returned now; the binder arrives later through onServiceConnected.
            if (con.iBinder == null){
                LogUtil.e("getBinder", "++++++++++binder is null+++++++++");
                //再连接一次
                start(con.flag, c, con.clazz, con.callback);
            }
            return con.iBinder;
        }else {
            return null;
        }
    }

}
