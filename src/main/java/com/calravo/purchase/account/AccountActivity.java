/*
 * Login host screen that picks its content from the "auth_type" extra: values 2 and 3 both load
 * LoginFragment with the same extras, and any other value or a missing bundle finishes at once.
 * The top bar title follows the type, "log in" for 2 and "set password" for 3, and its left
 * control closes the screen.
 */
package com.calravo.purchase.account;

import android.os.Bundle;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;

public class AccountActivity extends BaseMVPActivity implements AccountBasePresenter.AccountView {

    /**
     * Keeps -1 until onCreate reads the extra; getInt gives 0 when the key is absent, and 0 leads
     * to finish.
     */
    private int authType = -1;

    /**
     * Delegates to the protected newPresenter and getUiCallback so subclasses can supply another
     * presenter or view callback.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getUiCallback();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();

        if (args != null) {
            authType = args.getInt("auth_type");
            switch (authType) {
                case 2:
                case 3:
                    addFragment(LoginFragment.class, args);
                    break;
                default:
                    finish();
                    break;
            }

            updateTitle();
        } else {
            finish();
        }
    }

    @Override
    protected int setContentView() {
        return 0;
    }

    protected AccountBasePresenter newPresenter() {
        return new AccountBasePresenter(false);
    }

    protected AccountBasePresenter.AccountView getUiCallback() {
        return this;
    }

    @Override
    protected void process() {
        super.process();

        getTopbar().setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        getTopbar().getMiddleView().setTopBarTitle(R.string.log_in);
        getTopbar().getLeftView().setOnLeftTextViewClickListener(new AccountFinishListener(this));
    }

    /**
     * Other values leave the title set by process() unchanged.
     */
    public void updateTitle() {
        if (authType == 2) {
            getTopbar().getMiddleView().setTopBarTitle(R.string.log_in);
        } else if (authType == 3) {
            getTopbar().getMiddleView().setTopBarTitle(R.string.set_password);
        }
    }
}
