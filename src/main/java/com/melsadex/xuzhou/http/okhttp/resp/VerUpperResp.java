/*
 * Reply giving a version string and a download URL string inside data.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

public class VerUpperResp extends BaseResp {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Both fields are plain Strings. No comparison or URL check happens here, and either is null
     * when unset.
     */
    public static class Data {
        private String version;
        private String downloadurl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }
    }
}
