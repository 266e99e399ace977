/*
 * A form for adding a real-name record: the user types a name and an ID card number and taps the
 * verify button. The activity acts as the presenter's view, answering getName and getIdCard from
 * the two edit texts. A tap validates the trimmed input first and calls the presenter's submit
 * only when both checks pass.
 */
package com.calravo.purchase.microshop.realnameauthentication;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;

/***
 * 新增实名认证
 */
public class RealNameAuthenticationNewActivity extends BaseMVPActivity implements View.OnClickListener, RealNameAuthNewPresenter.RealNameAuthNewView{
    private EditText nameEdit;
    private EditText idCardEdit;
    private Button verifyButton;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return createView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(getString(R.string.add_real_name_authentication));
        topBarView.getLeftView().setOnLeftTextViewClickListener(new RealNameNewBackListener(this));
        nameEdit = (EditText)mViewFinder.findView(R.id.cet_name);
        idCardEdit = (EditText)mViewFinder.findView(R.id.cet_id_card);
        verifyButton = (Button)mViewFinder.findView(R.id.cb_verify);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // The activity itself handles the click and dispatches on the view id in onClick.
        verifyButton.setOnClickListener(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_real_name_authentication_new;
    }

    protected RealNameAuthNewPresenter newPresenter() {
        return new RealNameAuthNewPresenter(false, createView());
    }

    protected RealNameAuthNewPresenter.RealNameAuthNewView createView() {
        return this;
    }

    /***
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_verify:{
                submit();
                break;
            }
            default:
                break;
        }
    }

    /***
     * 提交
     */
    private void submit() {
        // Input is trimmed before it is checked, so a field holding only spaces counts as empty.
        String name = nameEdit.getText().toString().trim();
        String idCard = idCardEdit.getText().toString().trim();
        // The name is checked before the ID card. A bad name stops here, so the user sees only one
        // message per tap.
        if(!((RealNameAuthNewPresenter) getPresenter()).validateName(name)){
            return ;
        }
        if(!((RealNameAuthNewPresenter) getPresenter()).validateIdCard(idCard)){
            return ;
        }
        ((RealNameAuthNewPresenter) getPresenter()).submit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent only replays its message; unlike the list page, nothing is reloaded.
        super.onNewIntent(intent);
        ((RealNameAuthNewPresenter) getPresenter()).onRestoreState(intent.getExtras());
    }

    @Override
    public String getName() {
        // Returns the untrimmed text; the presenter trims it before sending.
        return nameEdit.getText().toString();
    }

    @Override
    public String getIdCard() {
        return idCardEdit.getText().toString();
    }
}
