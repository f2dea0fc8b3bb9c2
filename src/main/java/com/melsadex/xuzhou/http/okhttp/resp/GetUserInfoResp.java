/*
 * Reply for a user's profile: the BaseResp status and message plus one UserInfo object in data.
 * Every profile field is kept as a String, numeric ones included, so callers that need numbers
 * must parse them.
 */
package com.melsadex.xuzhou.http.okhttp.resp;

public class GetUserInfoResp extends BaseResp {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer GetUserInfoResp instance. No field is
     * checked, so any of them is null when left unset.
     */
    public static class UserInfo {
        private String nickname;
        private String avater;
        private String phone;
        private String sex;
        private String birthday;
        /**
         * Height, weight and step are text, not numbers. A caller doing arithmetic must parse them
         * and cope with null or non-numeric text.
         */
        private String height;
        private String weight;
        private String step;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvater() {
            return avater;
        }

        public void setAvater(String avater) {
            this.avater = avater;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }
    }
}
