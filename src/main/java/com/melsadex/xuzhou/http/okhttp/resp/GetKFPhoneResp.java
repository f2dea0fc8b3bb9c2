/*
 * Reply carrying one phone string inside a nested data object, with status and message inherited
 * from BaseResp.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

public class GetKFPhoneResp extends BaseResp {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
