/*
 * The card list itself, so a JSON array maps straight onto this ArrayList subclass; each CardInfo
 * pairs an issuer id and an applet AID with a city.
 */
package com.obrinor.jsykt.http.business.response;

import java.util.ArrayList;

/**
 * 支持的城市卡片列表：每项为发卡方ID、卡片应用AID及城市
 */
public class ReadCardInfoEntity extends ArrayList<ReadCardInfoEntity.CardInfo> {

    public static class CardInfo {
        private String issuerId;
        private String aid;
        private String cityCode;
        private String cityName;

        public String getIssuerId() {
            return issuerId;
        }

        public String getAid() {
            return aid;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
