/*
 * Login screen: it holds the account and password inputs, an optional image-code block and a
 * bottom popup of third-party login buttons, and one onClick switch routes every tap to a
 * LoginPresenter. The presenter calls back through the view methods to read input, toggle and load
 * the verify image, enable the button and finish. The popup is built lazily in onPageShow and
 * dismissed in onPageHide. A TaoBao helper supplies the client and authorize listener the base
 * login activity asks for.
 */
package com.calravo.purchase.account.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountConstants;
import com.calravo.purchase.account.presenter.LoginPresenter;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.thirdparty.TaoBao;
import com.calravo.purchase.view.CustomDialog;
import com.taobao.top.android.TopAndroidClient;
import com.taobao.top.android.auth.AuthorizeListener;
import com.taobao.top.android.auth.BaseLoginActivity;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener, LoginPresenter.LoginView {
    private View closeView;

    private EditText phoneInput;
    private EditText pwdInput;
    /**
     * Package-private so that ForgotPwdDialogListener can click it from the dialog.
     */
    TextView forgotPwdView;
    private Button loginButton;

    private TextView gotoRegisterView;
    private TextView thirdLoginView;

    /**
     * Popup anchor and source of the popup's size.
     */
    private ViewGroup containerView;
    /**
     * Null until the first onPageShow, then reused for later shows.
     */
    private PopupWindow loginPopup;
    /**
     * Inflated once in initViews; its buttons get listeners in setViewListener.
     */
    private View loginPopupView;

    private TaoBao taoBao;

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getLoginView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        super.initViews();

        containerView = (ViewGroup) mViewFinder.findView(R.id.login_container);

        phoneInput = (EditText) mViewFinder.findView(R.id.login_phone);
        pwdInput = (EditText) mViewFinder.findView(R.id.login_pwd);
        forgotPwdView = (TextView) mViewFinder.findView(R.id.login_forgot_pwd);
        loginButton = (Button) mViewFinder.findView(R.id.login_btn);

        gotoRegisterView = (TextView) mViewFinder.findView(R.id.login_goto_register);
        thirdLoginView = (TextView) mViewFinder.findView(R.id.login_third);
        closeView = mViewFinder.findView(R.id.login_close);

        // Inflated without a parent, so it appears only once loginPopup wraps it.
        loginPopupView = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);

        // The top bar is hidden; the page's own close view takes its place.
        getTopbar().setVisibility(View.GONE);
    }

    @Override
    protected void setViewListener() {

        // Does not call super.setViewListener, so only the listeners below are installed.
        closeView.setOnClickListener(this);
        forgotPwdView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        gotoRegisterView.setOnClickListener(this);
        thirdLoginView.setOnClickListener(this);

        loginPopupView.findViewById(R.id.dialog_login_empty).setOnClickListener(this);
        loginPopupView.findViewById(R.id.dialog_login_close).setOnClickListener(this);
        loginPopupView.findViewById(R.id.login_qq).setOnClickListener(this);
        loginPopupView.findViewById(R.id.login_wechat).setOnClickListener(this);
        loginPopupView.findViewById(R.id.login_taobao).setOnClickListener(this);
        // Tapping the verify image reaches loginWithVerifyCode through onClick.
        mViewFinder.findView(R.id.image_verify_image).setOnClickListener(this);
    }

    @Override
    protected void process() {
        super.process();

        // getTopAndroidClient also creates the helper if it is still null, so a call made before
        // process() still gets a client.
        taoBao = new TaoBao(this, AccountConstants.AuthType.LOGIN_IN);
    }

    /**
     * Runs only after a successful login, from finishWithResult. When the Intent's extras hold a
     * "template" value other than SHOPLOGIN, a missing key included, it starts that template with
     * the whole bundle and -1 before the page closes. For example, template=SHOPLOGIN or an Intent
     * with no extras starts nothing.
     */
    private void handleTemplateIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String templateName = bundle.getString("template");
                // The literal comes first, so a null template name compares false instead of
                // throwing.
                if (!"SHOPLOGIN".equals(templateName)) {
                    TemplateUtils.startTemplate(LoginActivity.this, -1, bundle);
                    AppUtils.overrideTransitionAnim(this, false);
                }
            }
        }
    }

    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(false);
    }

    protected LoginActivity getLoginView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_close:
            ((LoginPresenter) getPresenter()).closeActivity();
            break;

        case R.id.login_forgot_pwd:
            ((LoginPresenter) getPresenter()).openForgetPassword();
            break;

        case R.id.login_btn:
            // Clears any earlier error, so only this attempt's result can show one.
            hideErrorHint();
            ((LoginPresenter) getPresenter()).login();
            break;

        case R.id.login_goto_register:
            ((LoginPresenter) getPresenter()).openRegister();
            break;

        case R.id.login_third:
            ((LoginPresenter) getPresenter()).registerEventBus();
            break;

        // The popup's empty area and its close button share this case and both unregister the
        // presenter.
        case R.id.dialog_login_empty:
        case R.id.dialog_login_close:
            ((LoginPresenter) getPresenter()).unregisterEventBus();
            break;

        case R.id.login_wechat:
            ((LoginPresenter) getPresenter()).loginWithWeChat();
            break;

        case R.id.login_qq:
            ((LoginPresenter) getPresenter()).loginWithQQ();
            break;

        case R.id.login_taobao:
            ((LoginPresenter) getPresenter()).loginWithTaoBao();
            break;

        case R.id.image_verify_image:
            ((LoginPresenter) getPresenter()).loginWithVerifyCode();
            break;

        default:
            break;
        }
    }

    @Override
    public void onPageShow() {
        // Built on first show and sized to the container as measured at that moment; later shows
        // reuse that size even if the container changes.
        if (loginPopup == null) {
            loginPopup = new PopupWindow(loginPopupView, containerView.getWidth(), containerView.getHeight());
        }
        // Bottom gravity with zero offsets places the popup at the bottom edge of the container's
        // window.
        loginPopup.showAtLocation(containerView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPageHide() {
        // Null when the popup was never shown, so there is nothing to dismiss.
        if (loginPopup != null) {
            loginPopup.dismiss();
        }
    }

    /**
     * Empties the image-code input, the same field getVerifyCode reads.
     */
    @Override
    public void clearPassword() {
        ((EditText) mViewFinder.findView(R.id.image_verify_text)).setText("");
    }

    @Override
    public void setLoginEnabled(boolean enabled) {
        loginButton.setEnabled(enabled);
    }

    @Override
    public void finishWithResult(boolean isLoginSucceeded) {
        // A failed login leaves the page as it is; a success closes it with RESULT_OK.
        if (isLoginSucceeded) {
            // handleTemplateIntent runs before setResult and finish, so any template screen starts
            // while this page is still open.
            handleTemplateIntent();
            setResult(RESULT_OK);
            finish();
        }
    }

    /*************************** 淘宝登录 *************************/

    @Override
    protected TopAndroidClient getTopAndroidClient() {
        // Creates the helper lazily when process() has not run yet.
        if (null == taoBao) {
            taoBao = new TaoBao(this, AccountConstants.AuthType.LOGIN_IN);
        }
        return taoBao.getTopAndroidClient();
    }

    @Override
    protected AuthorizeListener getAuthorizeListener() {
        // Uses the taoBao field as is; it holds a helper once process() or getTopAndroidClient has
        // run.
        return taoBao.getAuthorizeListener();
    }

    // /////////////////// 视图接口 begin ///////////////////////
    @Override
    public String getAccount() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return pwdInput.getText().toString().trim();
    }

    @Override
    public boolean needsVerifyCode() {
        // isShown is true only when the block and all its ancestors are visible, so the code is
        // required exactly when the user can see the block.
        return mViewFinder.findView(R.id.login_image_verify).isShown();
    }

    @Override
    public void setVerifyImageVisible(boolean visible) {
        // GONE rather than INVISIBLE frees the block's space, which is why the forgot-password
        // view is re-anchored next.
        mViewFinder.findView(R.id.login_image_verify).setVisibility(visible ? View.VISIBLE : View.GONE);
        alignForgotPwdView(visible);
    }

    /**
     * 根据验证码区域是否显示, 调整忘记密码TextView相对于密码输入框的位置
     * 
     * @param visible 验证码区域是否显示
     */
    public void alignForgotPwdView(boolean visible) {
        // The view is expected to sit in a RelativeLayout; null params leave its position
        // untouched.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) forgotPwdView.getLayoutParams();
        if (params != null) {
            if (visible) {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.login_pwd);
                // An anchor of 0 clears that rule, so after either branch only one of BELOW and
                // ALIGN_BOTTOM is active.
                params.addRule(RelativeLayout.BELOW, 0);
            } else {
                params.addRule(RelativeLayout.BELOW, R.id.login_pwd);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            }
        }
    }

    @Override
    public String getVerifyCode() {
        return ((EditText) mViewFinder.findView(R.id.image_verify_text)).getText().toString().trim();
    }

    @Override
    public void setVerifyImageUrl(String url) {
        // Max width and height of 0 request the bitmap at full size, decoded as RGB_565 at two
        // bytes per pixel.
        ImageRequest imageRequest = new ImageRequest(url, new VerifyImageResponseListener(this), 0, 0,
                ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new VerifyImageErrorListener(this));
        // Queued on the app-wide request queue; the two listeners then set the verify image on
        // success or failure.
        AppManager.getInstance().getRequestQueue().add(imageRequest);
    }

    @Override
    public void onSessionExpired() {
        // Its commit button goes to forgot-password through ForgotPwdDialogListener; the cancel
        // button has no listener.
        final CustomDialog customDialog = new CustomDialog(LoginActivity.this);
        customDialog.setTitle("提示");
        customDialog.setMessage("您的手机未设置登录密码");
        customDialog.setCommitButton("设置密码", new ForgotPwdDialogListener(this));
        customDialog.setCancelButton("取消", null);
        customDialog.show();
    }

    // ////////////////// 视图接口 end ///////////////////////

    @Override
    protected int getAccountHintId() {
        return R.id.account_hint;
    }
}
