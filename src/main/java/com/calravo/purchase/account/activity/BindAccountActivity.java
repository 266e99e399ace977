/*
 * Screen that binds a phone number: it finds the phone, SMS-code and button views, sends clicks to
 * a BindPresenter, and passes the launching Intent to that presenter in process(). The presenter
 * reads input back through getPhone, getSmsCode and the image-code getters, and drives the SMS
 * button through getSmsButton. A confirm tap clears the old error hint before binding, so a stale
 * message is not left on screen.
 */
package com.calravo.purchase.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.account.presenter.BindPresenter;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

/**
 * 绑定手机号Activity
 * 
 */
public class BindAccountActivity extends BaseAuthActivity implements View.OnClickListener,
        BindPresenter.BindView {
    private EditText phoneInput;
    private EditText smsCodeInput;
    private Button smsButton;
    private Button confirmButton;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected factory, so a subclass can supply a different BindPresenter.
        return createAccountPresenter();
    }

    @Override
    protected BaseView getUi() {
        // Returns this activity as the presenter's view unless a subclass overrides
        // getAccountView.
        return getAccountView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_bind;
    }

    @Override
    protected void initViews() {
        phoneInput = (EditText) findViewById(R.id.bind_phone);
        smsCodeInput = (EditText) findViewById(R.id.sms_vertify_text);
        smsButton = (Button) mViewFinder.findView(R.id.sms_vertify_btn);
        confirmButton = (Button) mViewFinder.findView(R.id.bind_confirm);

        setupTopBar();
    }

    @Override
    protected void setViewListener() {
        // Runs the base class's listener setup first, then adds this screen's two buttons.
        super.setViewListener();

        smsButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void process() {
        super.process();

        // pass intent to the presenter
        ((BindPresenter) getPresenter()).initData(getIntent());
    }

    protected BindPresenter createAccountPresenter() {
        return new BindPresenter(false);
    }

    protected BindPresenter.BindView getAccountView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sms_vertify_btn:
            ((BindPresenter) getPresenter()).requestSmsCode();
            break;

        case R.id.bind_confirm:
            // Clears any earlier error, so only the result of this bind attempt can show one.
            hideErrorHint();
            ((BindPresenter) getPresenter()).bindPhone();
            // The tracking event is recorded on each confirm tap once bindPhone returns, whatever
            // the bind outcome.
            UmengStat.trackEvent(getApplicationContext(), "pc_TELaccounts");
            break;

        default:
            break;
        }
    }

    private void setupTopBar() {
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(AppManager.getInstance().getString(R.string.bind_phone));
        // The back arrow goes through BindBackClickListener, which also overrides the transition
        // animation.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BindBackClickListener(this));
    }

    @Override
    protected int getAccountHintId() {
        return R.id.account_hint;
    }

    @Override
    public String getPhone() {
        // Trimmed, so surrounding spaces never reach the presenter; an empty field yields an empty
        // string.
        return phoneInput.getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return smsCodeInput.getText().toString().trim();
    }

    /**
     * The SMS button, which the presenter's countdown drives.
     */
    @Override
    public TextView getSmsButton() {
        return smsButton;
    }

    @Override
    public String getImageCode() {
        // Unlike the phone and SMS code, the image code is returned untrimmed.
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
