/*
 * Screen listing QQ, WeChat and Taobao bindings as switchable settings items. When process runs it
 * asks BindPresenter for the current bind status and turns items on from the answer. Tapping an
 * item that is on asks to confirm an unbind; tapping one that is off starts that provider's
 * authorization, whose result later arrives as a ThirdParty event on the main thread and triggers
 * bindAccount. EventBus registration lasts from onCreate to onDestroy.
 */
package com.calravo.purchase.account.bind;

import android.os.Bundle;
import android.view.View;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountConstants;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.thirdparty.TaoBao;
import com.calravo.purchase.thirdparty.TencentShare;
import com.calravo.purchase.thirdparty.ThirdParty;
import com.calravo.purchase.thirdparty.WeChat;
import com.calravo.purchase.view.SettingsItem;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BindSettingsActivity extends BaseMVPActivity implements View.OnClickListener, BindPresenter.BindView {
   private SettingsItem qqItem;
   private SettingsItem taobaoItem;
   private SettingsItem weixinItem;
   /**
    * Type sent when unbinding WeChat; showBindStatus sets it to WEIXIN for either a WEIXIN or a
    * WEIXIN_UNION entry.
    */
   private String weixinBindType = "WEIXIN";

   protected BasePresenter createPresenter() {
      return this.createBindPresenter();
   }

   /**
    * Passes this activity as the BindView, so callbacks land in the show methods below.
    */
   protected BindPresenter createBindPresenter() {
      return new BindPresenter(false, this);
   }

   protected BindPresenter.BindView getBindView() {
      return this;
   }

   protected BaseView getUi() {
      return this.getBindView();
   }

   protected void initViews() {
      super.initViews();
      this.qqItem = (SettingsItem)this.mViewFinder.find(R.id.bindqq);
      this.weixinItem = (SettingsItem)this.mViewFinder.find(R.id.bindweixin);
      this.taobaoItem = (SettingsItem)this.mViewFinder.find(R.id.bindtaobao);
      this.initTopBar();
   }

   /**
    * Requests the bind status; showBindStatus then turns on the items found.
    */
   protected void process() {
      super.process();
      ((BindPresenter)this.getPresenter()).fetchBindStatus();
   }

   protected int setContentView() {
      return R.layout.activity_bind_settings;
   }

   protected void setViewListener() {
      super.setViewListener();
      this.qqItem.setOnClickListener(this);
      this.weixinItem.setOnClickListener(this);
      this.taobaoItem.setOnClickListener(this);
   }

   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.bindqq:
         // An item that is on leads to the unbind dialog; otherwise QQ authorization starts with
         // the BIND_ACCOUNT auth type.
         if(this.qqItem.getStatus()) {
            ((BindPresenter)this.getPresenter()).confirmUnbind("QQ");
            return;
         }

         (new TencentShare(this, null)).bindQQ(AccountConstants.AuthType.BIND_ACCOUNT);
         return;
      case R.id.bindweixin:
         // When off, the WeChat flow starts with the plain string BIND_ACCOUNT.
         if(this.weixinItem.getStatus()) {
            ((BindPresenter)this.getPresenter()).confirmUnbind(this.weixinBindType);
            return;
         }

         (new WeChat(this)).login("BIND_ACCOUNT");
         return;
      case R.id.bindtaobao:
         if(this.taobaoItem.getStatus()) {
            ((BindPresenter)this.getPresenter()).confirmUnbind("TAOBAO");
            return;
         }

         // Before authrize runs, the BIND_ACCOUNT type is both handed to TaoBao and stored on
         // AppManager.
         TaoBao taoBao = new TaoBao(this, AccountConstants.AuthType.BIND_ACCOUNT);
         AppManager.getInstance().setAuthType(AccountConstants.AuthType.BIND_ACCOUNT);
         taoBao.authrize();
      default:
      }
   }

   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Paired with the unregister in onDestroy so events reach onEventMainThread only in between.
      EventBus.getDefault().register(this);
   }

   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   /**
    * Any LOGIN_BY_ event refreshes the bind status; BIND_BY_ events send the matching bind request
    * as QQ, WEIXIN or TAOBAO. Other values are ignored.
    */
   public void onEventMainThread(ThirdParty party) {
      switch(party) {
      case LOGIN_BY_TAOBAO:
      case LOGIN_BY_QQ:
      case LOGIN_BY_WECHAT:
      case LOGIN_BY_PHONE:
         ((BindPresenter)this.getPresenter()).fetchBindStatus();
         return;
      case BIND_BY_QQ:
         ((BindPresenter)this.getPresenter()).bindAccount("QQ");
         return;
      case BIND_BY_WECHAT:
         ((BindPresenter)this.getPresenter()).bindAccount("WEIXIN");
         return;
      case BIND_BY_TAOBAO:
         ((BindPresenter)this.getPresenter()).bindAccount("TAOBAO");
      default:
      }
   }

   protected void onResume() {
      super.onResume();
   }

   public void showBindFailure(String type) {
   }

   public void showBindStatus(BindStatusResponse response) {
      // A null list leaves every item as it is. Items are only turned on here, never off, so a
      // type missing from the list keeps its previous state.
      List bindStatus = response.getData().getBind_status();
      if(bindStatus != null) {
         int i = 0;

         // Each entry is compared with every known type; for example [QQ, WEIXIN_UNION] turns on
         // QQ and WeChat and leaves Taobao untouched.
         while(true) {
            if(i >= bindStatus.size()) {
               break;
            }

            if(((String)bindStatus.get(i)).equals("QQ")) {
               this.qqItem.turnOn();
            }

            if(((String)bindStatus.get(i)).equals("WEIXIN")) {
               this.weixinBindType = "WEIXIN";
               this.weixinItem.turnOn();
            }

            if(((String)bindStatus.get(i)).equals("WEIXIN_UNION")) {
               this.weixinBindType = "WEIXIN";
               this.weixinItem.turnOn();
            }

            if(((String)bindStatus.get(i)).equals("TAOBAO")) {
               this.taobaoItem.turnOn();
            }

            ++i;
         }
      }

      // QQ and WeChat are made visible even when the list is null; Taobao's visibility is not
      // changed here.
      this.qqItem.setVisibility(View.VISIBLE);
      this.weixinItem.setVisibility(View.VISIBLE);
   }

   /**
    * Maps the echoed type to its item: QQ, WEIXIN or WEIXIN_UNION, or TAOBAO; any other string
    * changes nothing.
    */
   public void showBindSuccess(String type) {
      if(type.equals("QQ")) {
         this.qqItem.turnOn();
      } else if(!type.equals("WEIXIN") && !type.equals("WEIXIN_UNION")) {
         if(type.equals("TAOBAO")) {
            this.taobaoItem.turnOn();
         }
      } else {
         this.weixinItem.turnOn();
      }
   }

   public void showLoadError() {
   }

   public void showUnbindFailure(String type) {
   }

   /**
    * Mirror of showBindSuccess that switches the matching item off.
    */
   public void showUnbindSuccess(String type) {
      if(type.equals("QQ")) {
         this.qqItem.turnOff();
      } else if(!type.equals("WEIXIN") && !type.equals("WEIXIN_UNION")) {
         if(type.equals("TAOBAO")) {
            this.taobaoItem.turnOff();
         }
      } else {
         this.weixinItem.turnOff();
      }
   }

   private void initTopBar() {
      this.topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
      this.topBarView.getMiddleView().setTopBarTitle(AppManager.getInstance().getString(R.string.bind_setup));
      this.topBarView.getLeftView().setOnLeftTextViewClickListener(new SettingsBackListener(this));
   }
}
