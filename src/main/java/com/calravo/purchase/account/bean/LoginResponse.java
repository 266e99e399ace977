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
     * Non-static inner classes, so each instance is tied to an enclosing outer instance.
     */
    public class LoginData {
        private String name;
        private UserProfile userProfile;

        /**
         * These fields have no setters, so only code that writes fields directly can fill them.
         */
        public class UserProfile {
            private String nickName;
            private String headImageUrl;
            private String phoneNumber;
            private String gender;

            public String getNickName() {
                return this.nickName;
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

        public String getName() {
            return this.name;
        }

        public UserProfile getUserProfile() {
            return this.userProfile;
        }
    }
}
