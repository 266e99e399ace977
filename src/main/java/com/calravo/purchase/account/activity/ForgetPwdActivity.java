/*
 * Identity check for a forgotten password: it styles the top bar, sends SMS-code and confirm taps
 * to a ForgetPwdPresenter, and passes the launching Intent to that presenter in process(). Views
 * are looked up through mViewFinder on each call rather than kept in fields. The presenter reads
 * the phone, SMS code and image code back through the getters, and gets the SMS button through
 * getVerifyButton.
 */
package com.calravo.purchase.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.account.presenter.ForgetPwdPresenter;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.view.CustomImageView;

/**
 * 忘记密码Activity
 * 
 */
public class ForgetPwdActivity extends BaseAuthActivity implements View.OnClickListener,
        ForgetPwdPresenter.ForgetPwdView {
    @Override
    protected BasePresenter createPresenter() {
        return createForgetPwdPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getForgetPwdView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initViews() {
        // Base view setup runs before the top bar is styled and titled.
        super.initViews();
        // 初始化顶部标题
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(R.string.ID_vertify);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        mViewFinder.findView(R.id.sms_vertify_btn).setOnClickListener(this);
        mViewFinder.findView(R.id.forgetPwd_confirm).setOnClickListener(this);
        // 设置顶部标题返回监听
        topBarView.getLeftView().setOnLeftTextViewClickListener(new ForgetPwdBackClickListener(this));
    }

    @Override
    protected void process() {
        super.process();

        ((ForgetPwdPresenter) getPresenter()).initData(getIntent());
    }

    protected ForgetPwdPresenter createForgetPwdPresenter() {
        // Created with false, as on the other account screens; a subclass may override this
        // factory.
        return new ForgetPwdPresenter(false);
    }

    protected ForgetPwdPresenter.ForgetPwdView getForgetPwdView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sms_vertify_btn:
            ((ForgetPwdPresenter) getPresenter()).requestSmsCode();
            break;

        case R.id.forgetPwd_confirm:
            ((ForgetPwdPresenter) getPresenter()).verifySmsCode();
            break;

        default:
            break;
        }
    }

    @Override
    public Button getVerifyButton() {
        // Same view that onClick routes to requestSmsCode, typed as Button for the presenter.
        return (Button) mViewFinder.findView(R.id.sms_vertify_btn);
    }

    @Override
    public String getPhone() {
        // Both text reads here are trimmed; the image-code read below is not.
        return mViewFinder.findTextView(R.id.forgetPwd_phone).getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return mViewFinder.findTextView(R.id.sms_vertify_text).getText().toString().trim();
    }

    @Override
    protected int getAccountHintId() {
        // Every screen here uses the same account_hint id, resolved within that screen's own
        // layout.
        return R.id.account_hint;
    }

    @Override
    public String getImageCode() {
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
}
