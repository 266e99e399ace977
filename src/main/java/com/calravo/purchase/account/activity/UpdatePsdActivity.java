/*
 * Change-password screen: it keeps references to three password inputs, the confirm button and a
 * tip label, and sends confirm taps to a ChangePasswordPresenter. The presenter reads the
 * passwords through the getters and reports results through showMessage, which puts the text in
 * the tip label; showLoading hides that label. It does not override process(), so no Intent
 * reaches the presenter.
 */
package com.calravo.purchase.account.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.account.presenter.ChangePasswordPresenter;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;

/**
 * 密码修改Activity
 * 
 */
public class UpdatePsdActivity extends BaseAuthActivity implements View.OnClickListener,
        ChangePasswordPresenter.ChangePasswordView {
    private EditText originPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button confirmButton;
    private TextView tipView;

    @Override
    protected BasePresenter createPresenter() {
        return createUpdatePwdPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getUpdatePwdView();
    }

    protected ChangePasswordPresenter createUpdatePwdPresenter() {
        return new ChangePasswordPresenter(false);
    }

    protected ChangePasswordPresenter.ChangePasswordView getUpdatePwdView() {
        return this;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_psd_modify;
    }

    @Override
    protected void initViews() {
        // Does not call super.initViews; every view is found here.
        originPwdInput = (EditText) mViewFinder.findView(R.id.et_psd_origin);
        newPwdInput = (EditText) mViewFinder.findView(R.id.et_psd_new);
        confirmPwdInput = (EditText) mViewFinder.findView(R.id.et_psd_confirm);
        confirmButton = (Button) mViewFinder.findView(R.id.tv_confirm);
        tipView = (TextView) mViewFinder.findView(R.id.tv_tip);
        // tipView must already be assigned, because showLoading hides it; calling it here starts
        // the page with the tip hidden.
        showLoading();
        getTopbar().setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        getTopbar().getMiddleView().setTopBarTitle("修改密码");
    }

    @Override
    protected void setViewListener() {
        getTopbar().getLeftView().setOnLeftTextViewClickListener(new UpdatePsdClickListener(this));
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_confirm:
            ((ChangePasswordPresenter) getPresenter()).submit();
            break;

        default:
            break;
        }
    }

    @Override
    public String getOldPassword() {
        // Returned untrimmed, so spaces count as part of the password here, unlike in
        // SetPwdActivity.
        return originPwdInput.getText().toString();
    }

    @Override
    public String getNewPassword() {
        return newPwdInput.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return confirmPwdInput.getText().toString();
    }

    @Override
    public void showLoading() {
        // INVISIBLE keeps the tip's space, so the layout does not shift when a message appears.
        tipView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessage(String msg) {
        show(tipView);
        // The new message replaces any earlier tip text.
        tipView.setText(msg);
    }

    @Override
    protected int getAccountHintId() {
        // Returns 0 as its hint id; this screen's messages go through tipView instead.
        return 0;
    }
}
