/*
 * Serializable holder for a bind answer's token, user id and user details, which can write itself
 * into AccountManager.
 */
package com.calravo.purchase.account.bean;

import android.content.Context;

import com.calravo.purchase.AppManager;
import com.calravo.purchase.account.AccountManager;

import java.io.Serializable;

public class BindResponseData implements Serializable {
   private static final long serialVersionUID = -8425183715901462636L;
   private String token;
   private String userId;
   private UserInfo userInfo;

   public String getToken() {
      return this.token;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public String getUserId() {
      return this.userId;
   }

   public void setUserId(String userId) {
      // Setting the id also records it on the AppManager singleton as the saved user id.
      this.userId = userId;
      AppManager.getInstance().setSavedUserId(userId);
   }

   public UserInfo getUser_info() {
      return this.userInfo;
   }

   public void setUser_info(UserInfo userInfo) {
      this.userInfo = userInfo;
   }

   public void saveAccountInfo(Context context) {
      // The token is stored first; user details are written only when present, so a null userInfo
      // leaves those AccountManager values untouched.
      AccountManager.setAuthToken(context, this.getToken());
      if(this.userInfo != null) {
         this.userInfo.save(context);
      }

   }
}
