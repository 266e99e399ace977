/*
 * Password-setting screen: it reads the new and confirmation passwords, sends confirm taps to a
 * SetPasswordPresenter, and passes the launching Intent to the presenter's handleActivityResult in
 * process(). Through showMessage the presenter writes the phone into the account label. Through
 * finishPage it swaps the form for the success view in the same activity instead of closing it.
 */
package com.calravo.purchase.account.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.account.presenter.SetPasswordPresenter;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;

/**
 * 设置密码
 * 
 */
public class SetPwdActivity extends BaseAuthActivity implements View.OnClickListener,
        SetPasswordPresenter.SetPasswordView {
    private TextView accountView;
    private EditText setPwdInput;
    private EditText confirmPwdInput;

    @Override
    protected BasePresenter createPresenter() {
        return createSetPwdPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getSetPwdView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_setting_pwd;
    }

    @Override
    protected void initViews() {
        super.initViews();
        accountView = (TextView) mViewFinder.findView(R.id.setPwd_account);
        setPwdInput = (EditText) mViewFinder.findView(R.id.setPwd_setPwd);
        confirmPwdInput = (EditText) mViewFinder.findView(R.id.setPwd_confirmPwd);
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(R.string.set_password);
    }

    @Override
    protected void setViewListener() {
        // Does not call super.setViewListener; the back arrow goes through SetPwdClickListener.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new SetPwdClickListener(this));
        mViewFinder.findView(R.id.setPwd_confirm).setOnClickListener(this);
    }

    @Override
    protected void process() {
        super.process();

        // pass intent to the presenter
        ((SetPasswordPresenter) getPresenter()).handleActivityResult(getIntent());
    }

    protected SetPasswordPresenter createSetPwdPresenter() {
        return new SetPasswordPresenter(false);
    }

    protected SetPasswordPresenter.SetPasswordView getSetPwdView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setPwd_confirm:
            // Clears an earlier error before submitting, so only this attempt's result shows.
            hideErrorHint();
            ((SetPasswordPresenter) getPresenter()).submit();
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
    public String getPassword() {
        // Both passwords are trimmed, so leading or trailing spaces never reach the presenter.
        return setPwdInput.getText().toString().trim();
    }

    @Override
    public String getConfirmPassword() {
        return confirmPwdInput.getText().toString().trim();
    }

    @Override
    public void showMessage(String phone) {
        // The phone is written into the account TextView, not into the error hint.
        accountView.setText(phone);
    }

    @Override
    public void finishPage() {
        // GONE frees the form's space for the success view, and the activity stays open.
        mViewFinder.findView(R.id.setPwd_layout).setVisibility(View.GONE);
        mViewFinder.findView(R.id.register_success).setVisibility(View.VISIBLE);
    }
}
