/*
 * LoginFragment shows a password screen for a phone account in one of two modes, chosen by the
 * "auth_type" argument: 2 logs in with the phone number and a password, and 3 sets a password
 * using the phone number and an SMS code. onViewCreated finds the views, binds the clicks and then
 * applies the arguments. The next-step click builds a PhoneBindRequest and passes its result to
 * LoginResponseListener or SetPwdResponseListener, which call goToOrderList on success. The
 * fragment is registered on EventBus from onCreate to onDestroy and finishes its activity when
 * LOGIN_BY_PHONE is posted.
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.activity.ForgetPwdActivity;
import com.calravo.purchase.account.model.AccountConfig;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.thirdparty.ThirdParty;

import de.greenrobot.event.EventBus;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    TextView tipsView;
    EditText pwdInput;
    TextView accountView;
    TextView nextStepView;
    TextView forgetPwdView;

    String phoneNumber;
    String smsCode;
    /**
     * Stays -1 until applyArguments reads it; any value other than 2 or 3 makes the next-step
     * click do nothing and leaves the tips text and forget-password link as the layout defines
     * them.
     */
    int authType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive events; unregistered in onDestroy so the bus
        // stops calling a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread through its method-name convention. Both response
     * listeners post LOGIN_BY_PHONE after a successful login or password set. Other ThirdParty
     * values are ignored.
     */
    public void onEventMainThread(ThirdParty tp) {
        switch (tp) {
            case LOGIN_BY_PHONE:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindListeners();
        // Must run after initViews, because it sets text on tipsView and accountView and toggles
        // forgetPwdView.
        applyArguments();
    }

    private void initViews() {
        tipsView = (TextView) viewHelper.findView(R.id.loginTipsText);
        accountView = (TextView) viewHelper.findView(R.id.phoneAccount);
        pwdInput = (EditText) viewHelper.findView(R.id.pwdInput);
        nextStepView = (TextView) viewHelper.findView(R.id.nextStep);
        forgetPwdView = (TextView) viewHelper.findView(R.id.forgetPwd);
    }

    private void bindListeners() {
        nextStepView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
    }

    private void applyArguments() {
        // Bundle.getInt gives 0 for a missing key, which matches neither mode.
        authType = comeInBundle.getInt("auth_type");
        phoneNumber = comeInBundle.getString("phoneNumber");
        smsCode = comeInBundle.getString("sms_code");

        if (authType == 2) {
            // finish() does not return from this method, so the tips and account label below are
            // still set before the activity closes.
            if (TextUtils.isEmpty(phoneNumber))
                getActivity().finish();
            tipsView.setText(R.string.login_tips);
            showView(forgetPwdView);
        } else if (authType == 3) {
            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(smsCode))
                getActivity().finish();
            tipsView.setText(R.string.set_pwd_tips);
            hideView(forgetPwdView);
        }
        // The label always gets the account prefix followed by phoneNumber, in both modes.
        accountView.setText("帐号：" + phoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextStep:
                if (authType == 2) {
                    submitLogin();
                } else if (authType == 3) {
                    submitSetPassword();
                }
                break;

            case R.id.forgetPwd:
                //跳转
                openForgetPwd(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * 跳转到忘记密码页面
     * @param activity
     */
    public void openForgetPwd(Activity activity) {
        AccountConfig.getInstance().fromForgetPwd = true;
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        // startActivityForResult is called on the activity, so the result for request code 2 goes
        // to the activity's onActivityResult, not to this fragment's.
        activity.startActivityForResult(intent, 2);
    }

    private void submitSetPassword() {
        // Trimmed first, so a password of only spaces counts as empty and is rejected with a
        // toast.
        String pwd = pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showText(getActivity(), "密码不能为空");
            return;
        }

        // Set-password mode sends the SMS code from the arguments; submitLogin sends an empty code
        // instead.
        PhoneBindRequest bindRequest = new PhoneBindRequest(getActivity(), phoneNumber, pwd, smsCode);
        bindRequest.loginByPhoneAndCode(new SetPwdResponseListener(this));

    }

    //发起登录请求
    private void submitLogin() {
        String pwd = pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showText(getActivity(), "密码不能为空");
            return;
        }

        PhoneBindRequest bindRequest = new PhoneBindRequest(getActivity(), phoneNumber, pwd, "");
        bindRequest.loginByPhone(new LoginResponseListener(this));
    }

    /**
     * 跳转到订单列表并关闭当前页面
     */
    public void goToOrderList() {
        // Uses the same isUnavailable check as the response listeners, so a late response cannot
        // start an activity from this fragment.
        if (isUnavailable())
            return;
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
        // Finishing after starting the order list keeps back navigation from returning to this
        // screen.
        getActivity().finish();
    }
}
