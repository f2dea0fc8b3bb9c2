/*
 * Registration reply: the BaseResp status and message plus a Data object holding uid, avatar and
 * apikey strings.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

public class RegisterResp extends BaseResp {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested holder. No field is checked, so any of them may be null when unset.
     */
    public static class Data {
        private String uid;
        private String avatar;
        private String apikey;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getApikey() {
            return apikey;
        }

        public void setApikey(String apikey) {
            this.apikey = apikey;
        }
    }
}
