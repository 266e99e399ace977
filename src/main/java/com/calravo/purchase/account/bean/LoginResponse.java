/*
 * Typed login answer: BaseResponse supplies the shared fields, and data holds a LoginData with a
 * token and a nested UserProfile. Setters use snake_case names such as setUser_info and
 * setNick_name, while getters use camelCase such as getUserInfo and getNickName, so a getter and
 * its setter do not share one property name. LoginData and UserProfile are non-static inner
 * classes, so creating one needs an enclosing instance.
 */
package com.calravo.purchase.account.bean;

import com.calravo.purchase.account.bind.BaseResponse;

public class LoginResponse extends BaseResponse {
    private static final long serialVersionUID = -2466801505331637964L;
    private LoginData data;

    public LoginData getData() {
        return this.data;
    }

    public void setData(LoginData loginData) {
        this.data = loginData;
    }

    /**
     * Each LoginData belongs to a LoginResponse instance, and each UserProfile to a LoginData
     * instance.
     */
    public class LoginData {
        private String token;
        private UserProfile userProfile;

        /**
         * Filled from the answer's user_info through its setters.
         */
        public class UserProfile {
            private String nickName;
            private String headImageUrl;
            private String phoneNumber;
            private String gender;

            public String getNickName() {
                return this.nickName;
            }

            /**
             * Stores the value that getNickName returns; the same pairing holds for the other
             * underscore setters below.
             */
            public void setNick_name(String nickName) {
                this.nickName = nickName;
            }

            public void setHead_image_url(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public void setPhone_number(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getHeadImageUrl() {
                return this.headImageUrl;
            }

            public String getPhoneNumber() {
                return this.phoneNumber;
            }

            public String getGender() {
                return this.gender;
            }
        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        /**
         * Returns the profile stored by setUser_info; the two names differ.
         */
        public UserProfile getUserInfo() {
            return this.userProfile;
        }

        public void setUser_info(UserProfile userProfile) {
            this.userProfile = userProfile;
        }
    }
}
