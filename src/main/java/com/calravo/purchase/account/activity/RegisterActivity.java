/*
 * Phone registration screen: the top bar offers back and a log-in link, and the body has SMS-code
 * request, confirm and a service agreement link. One onClick switch sends SMS and confirm taps to
 * a RegisterPresenter and opens the agreement in a web view. The presenter gets the launching
 * Intent in process() and reads phone, SMS code and image code through the getters, which look
 * views up through mViewFinder on each call.
 */
package com.calravo.purchase.account.activity;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.account.presenter.RegisterPresenter;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.view.CustomImageView;
import com.calravo.purchase.webview.MyWebViewActivity;

/**
 * 手机号注册Activity
 * 
 */
public class RegisterActivity extends BaseAuthActivity implements View.OnClickListener,
        RegisterPresenter.RegisterView {
    private TextView serviceAgreementView;

    @Override
    protected BasePresenter createPresenter() {
        return createRegisterPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getRegisterView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        super.initViews();
        serviceAgreementView = (TextView) mViewFinder.findView(R.id.service_agreement);
        serviceAgreementView.setText(Html.fromHtml(""));
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        topBarView.getMiddleView().setTopBarTitle(R.string.register);
        // The right text view shows the log-in label; its click is handled by
        // RegisterClickListener.
        topBarView.getRightView().setRightTextViewText(R.string.log_in);
    }

    @Override
    protected void setViewListener() {
        // Does not call super.setViewListener; only the listeners set here are installed.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new RegisterBackClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new RegisterClickListener(this));

        mViewFinder.findView(R.id.sms_vertify_btn).setOnClickListener(this);
        mViewFinder.findView(R.id.verify_confirm).setOnClickListener(this);
        serviceAgreementView.setOnClickListener(this);
    }

    @Override
    protected void process() {
        super.process();

        // pass intent to the presenter
        ((RegisterPresenter) getPresenter()).initData(getIntent());
    }

    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter(false);
    }

    protected RegisterPresenter.RegisterView getRegisterView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.verify_confirm:
            // Clears an earlier error before verifying, so only this attempt's result can show.
            hideErrorHint();
            ((RegisterPresenter) getPresenter()).verifySmsCode();
            break;

        case R.id.service_agreement:
            // Opens the agreement in the in-app web view under the localized title, then overrides
            // the transition animation.
            MyWebViewActivity.start(this, getString(R.string.service_agreement),
                    "http://huodong.example/notice/service1.html");
            AppUtils.overrideTransitionAnim(this, false);
            break;

        case R.id.sms_vertify_btn:
            ((RegisterPresenter) getPresenter()).requestSmsCode();
            break;

        default:
            break;
        }
    }

    @Override
    protected int getAccountHintId() {
        return R.id.account_hint;
    }

    @Override
    public String getPhone() {
        // Trimmed; an empty field gives an empty string.
        return ((EditText) mViewFinder.findView(R.id.register_phone)).getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return ((EditText) mViewFinder.findView(R.id.sms_vertify_text)).getText().toString().trim();
    }

    @Override
    public String getImageCode() {
        // Returned untrimmed, unlike the phone and SMS code.
        return getImageCodeInput().getText().toString();
    }

    @Override
    public CustomImageView getImageCodeView() {
        return (CustomImageView) mViewFinder.findView(R.id.image_verify_image);
    }

    @Override
    public EditText getImageCodeInput() {
        return (EditText) mViewFinder.findView(R.id.image_verify_text);
    }

    @Override
    public TextView getSmsButton() {
        // The SMS button, which the presenter's countdown drives.
        return (TextView) mViewFinder.findView(R.id.sms_vertify_btn);
    }
}
