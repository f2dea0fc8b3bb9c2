/*
 * Response data describing the current app's setup: service provider id, H5 address and the cities
 * it is open in.
 */
package com.obrinor.jsykt.http.business.response;

import java.util.List;

/**
 * 当前应用的配置：服务商ID、H5地址及开通的城市
 */
public class GetAppletAidResult {

    private String spid;
    private String h5Url;
    private List<CityInfo> cityInfoList;

    public String getSpid() {
        return spid;
    }

    public String getH5Url() {
        return h5Url;
    }

    public List<CityInfo> getCityInfoList() {
        return cityInfoList;
    }

    /**
     * One city together with the issuer that serves it.
     */
    public static class CityInfo {
        private String cityCode;
        private String cityName;
        private String issuerId;

        public String getCityCode() {
            return cityCode;
        }

        public String getIssuerId() {
            return issuerId;
        }

        @Override
        public String toString() {
            // Readable label, e.g. a city named A with code 001 prints as A(001).
            return cityName + "(" + cityCode + ")";
        }
    }
}
