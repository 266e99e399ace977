/*
 * Shows the SMS verification screen and serves as the PhoneBindView for a PhoneBindPresenter. The
 * presenter reads the phone, image-code and SMS-code inputs through the view getters here and
 * reports errors through showErrorHint. Button clicks go straight to the presenter's sendSmsCode,
 * verifyCode and goMainPage. Views are looked up once in onViewCreated, before listeners are
 * attached. The image-code widgets and hint are instead found again on every call.
 */
package com.calravo.purchase.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.fragment.PresenterFragment;
import com.calravo.purchase.R;
import com.calravo.purchase.account.presenter.PhoneBindPresenter;
import com.calravo.purchase.view.CustomImageView;

/**
 * 验证用户的短信
 *
 */
public class VerifyFragment extends PresenterFragment implements View.OnClickListener, PhoneBindPresenter.PhoneBindView {



    /**
     * These fields are null until onViewCreated runs bindViews, so the view getters must not be
     * called before then.
     */
    EditText phoneInput;
    
    Button smsButton;
    Button confirmButton;
    TextView mainPageView;

    /**
     * 创建Presenter对象
     * @return 返回Presenter对象
     */
    @Override
    protected BasePresenter createPresenter() {
        // Presenter creation goes through createPresenter2, so a subclass can override that method
        // to supply another PhoneBindPresenter while onClick's casts still hold.
        return createPresenter2();
    }

    /**
     * 获取Presenter对应的View接口
     * @return 返回PresenterView对象
     */
    @Override
    protected BaseView createModel() {
        // The model is the fragment itself, through getPresenterView, which subclasses may
        // override.
        return getPresenterView();
    }

    /**
     * 创建Fragment的View
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return 验证页面的View
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.verify_fragment, container, false);
    }

    /**
     * 创建presenter对象
     *
     * @return 返回PhoneBindPresenter对象
     */
    protected PhoneBindPresenter createPresenter2() {
        return new PhoneBindPresenter(true);
    }

    /**
     * 获取PhoneBindPresenter的View对象
     *
     * @return 返回PhoneBindView对象
     */
    protected PhoneBindPresenter.PhoneBindView getPresenterView() {
        return this;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound only after the superclass has handled the created view. bindListeners
        // must follow bindViews, because it calls methods on the buttons found there.
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        bindListeners();
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        phoneInput = (EditText)viewHelper.findView(R.id.verify_phone);
        smsButton = (Button)viewHelper.findView(R.id.sms_vertify_btn);
        confirmButton = (Button) viewHelper.findView(R.id.verify_confirm);
        mainPageView=(TextView)viewHelper.findView(R.id.goMainPage);
    }

    /**
     * 给按钮添加点击事件
     */
    private void bindListeners() {
        smsButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mainPageView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The casts rely on the presenter being the PhoneBindPresenter returned by
        // createPresenter2.
        switch (v.getId()) {

            case R.id.sms_vertify_btn:
                ((PhoneBindPresenter) getPresenter()).sendSmsCode();
                break;
            case R.id.verify_confirm:
                ((PhoneBindPresenter) getPresenter()).verifyCode();
                // Runs after verifyCode returns, so a hint shown during that call is hidden again.
                // A hint shown later by an asynchronous result stays visible.
                hideErrorHint();
                break;
            case R.id.goMainPage:
                ((PhoneBindPresenter) getPresenter()).goMainPage();
                break;
        }
    }


    @Override
    public String getPhone() {
        // The phone number is trimmed, so surrounding spaces never reach the presenter.
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getImageCode() {
        // Reads the field found by getImageCodeInput on each call and trims the text.
        return getImageCodeInput().getText().toString().trim();
    }

    @Override
    public CustomImageView getImageCodeView() {
        // Looked up on each call rather than cached in onViewCreated.
        CustomImageView view = (CustomImageView) viewHelper.findView(R.id.image_verify_image);
        return view;
    }

    @Override
    public EditText getImageCodeInput() {
        return (EditText) viewHelper.findView(R.id.image_verify_text);
    }

    @Override
    public TextView getSmsButton() {
     // Returns the Button as a TextView, which Button extends, so the presenter can change its
     // text.
     return smsButton;
    }

    @Override
    public String getVerifyCode() {
       // The SMS code field is not cached; it is found and trimmed on each call.
       return  ((EditText) viewHelper.findView(R.id.sms_vertify_text)).getText().toString().trim();
    }

    @Override
    public void showErrorHint(String message) {
        TextView accountHint = (TextView) viewHelper.findView(R.id.account_hint);
        // Made visible before its text is set. hideErrorHint hides it again.
        accountHint.setVisibility(View.VISIBLE);
        accountHint.setText(message);
    }

    @Override
    public void hideErrorHint() {
        // INVISIBLE keeps the hint's layout space, so showing and hiding it does not shift the
        // views around it.
        viewHelper.findView(R.id.account_hint).setVisibility(View.INVISIBLE);
    }


}
