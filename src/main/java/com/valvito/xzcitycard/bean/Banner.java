/*
 * Holds two banner slots of different shape: banner001 is a list of entries and banner002 is a
 * single entry. Each entry is a BannerBean made of an image URL, a target URL and a target type
 * string. All fields stay null until their setters run.
 */
package com.valvito.xzcitycard.bean;

import java.util.List;

public class Banner {

    private List<BannerBean> banner001;
    private BannerBean banner002;

    public BannerBean getBanner002() {
        return banner002;
    }

    public void setBanner002(BannerBean banner002) {
        this.banner002 = banner002;
    }

    public List<BannerBean> getBanner001() {
        return banner001;
    }

    public void setBanner001(List<BannerBean> banner001) {
        this.banner001 = banner001;
    }


    /**
     * Static nested class, so entries can be created without a Banner instance.
     */
    public static class BannerBean {

        private String imgUrl;

        private String targetUrl;

        public String getTargetype() {
            return targetype;
        }

        public void setTargetype(String targetype) {
            this.targetype = targetype;
        }
        /**
         * Declared after its accessors but otherwise a plain string field like the others.
         */
        private String targetype;

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }




        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
