/*
 * Turns an annotated service interface into a dynamic proxy, and each interface call becomes an
 * HTTP action handed to ObrinorSDKController.execute. A method whose Api names an action class
 * gets that class built reflectively. Any other method gets an ApiAction built from the Api path
 * and from the data type read off the callback's generic argument. Calls return at once, and
 * results arrive later through the callback.
 */
package com.obrinor.jsykt.http.base;

import com.google.gson.reflect.TypeToken;
import com.obrinor.jsykt.http.base.action.AbstractBaseAction;
import com.obrinor.jsykt.http.base.callback.ActionRequestCallback2;
import com.obrinor.jsykt.http.business.action.ObrinorJustGoAction;
import com.obrinor.jsykt.http.business.request.BaseRequest;
import com.obrinor.jsykt.http.business.response.BaseResult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * 网络请求入口：JustGoHttp.http(IApiService.class).xxx(request, callback)。
 * 接口方法用 {@link Api} 标明路径或Action类，参数为 (BaseRequest, ActionRequestCallback2)。
 */
public class JustGoHttp {

    /**
     * 接口方法的请求路径(value)或执行它的Action类(action，构造参数为 BaseRequest, ActionRequestCallback2)
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Api {
        /**
         * Request path that ApiAction sends to when no action class is set.
         */
        String value() default "";

        /**
         * Void.class means no action class; any other value must have a public constructor taking
         * (BaseRequest, ActionRequestCallback2).
         */
        Class<?> action() default Void.class;
    }

    @SuppressWarnings("unchecked")
    public static <T> T http(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // Methods such as toString or hashCode run on the handler itself instead of
                // becoming requests.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Api api = method.getAnnotation(Api.class);
                // Every interface method must take the request first and the callback second.
                BaseRequest<Object> request = (BaseRequest<Object>) args[0];
                ActionRequestCallback2<Object> callback = (ActionRequestCallback2<Object>) args[1];
                AbstractBaseAction<?> action;
                if (api.action() != Void.class) {
                    action = (AbstractBaseAction<?>) api.action()
                            .getConstructor(BaseRequest.class, ActionRequestCallback2.class)
                            .newInstance(request, callback);
                } else {
                    // For ActionRequestCallback2<ThirdLoginResult> this yields ThirdLoginResult;
                    // the parameter needs a concrete type argument, or the cast to
                    // ParameterizedType fails.
                    Type dataType = ((ParameterizedType) method.getGenericParameterTypes()[1]).getActualTypeArguments()[0];
                    action = new ApiAction<>(api.value(), dataType, request, callback);
                }
                ObrinorSDKController.getInstance().execute(action);
                // Always null, so the interface methods are declared void.
                return null;
            }
        });
    }

    /**
     * 按路径和返回data类型发出的请求
     */
    public static class ApiAction<P, T> extends ObrinorJustGoAction<P, T> {

        private final String path;
        private final Type dataType;

        public ApiAction(String path, Type dataType, BaseRequest<P> param, ActionRequestCallback2<T> callback) {
            super(param, callback);
            this.path = path;
            this.dataType = dataType;
        }

        @Override
        protected Type getBaseResultGenericType() {
            // Wraps the data type in BaseResult, e.g. ThirdLoginResult gives
            // BaseResult<ThirdLoginResult>, the type the response body is parsed into.
            return TypeToken.getParameterized(BaseResult.class, dataType).getType();
        }

        @Override
        protected String requestUrl() {
            return path;
        }
    }
}
