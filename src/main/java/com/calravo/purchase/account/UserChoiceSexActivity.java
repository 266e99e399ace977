/*
 * Lets the user pick male or female and sends a changed gender to the server. The current value
 * comes from the "sex" extra. Tapping the option already selected just closes the screen, and
 * otherwise changeSex shows a progress dialog and posts "1" for man or "0" for female with the
 * auth token, with SexChangeCallback receiving the result.
 */
package com.calravo.purchase.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.R;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;

public class UserChoiceSexActivity extends BaseCoreActivity implements View.OnClickListener {
	ProgressDialog progressDialog;
	int selectedSex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        initViews();
        // A missing extra defaults to 0, the same value sent for female, so tapping female then
        // just closes the screen.
        selectedSex = getIntent().getIntExtra("sex", 0);

    }

    private void initViews() {
        setContentView(R.layout.userinfo_sex_list);
        ImageView back = (ImageView) mViewFinder.findView(R.id.iv_close);
        TextView man = (TextView) mViewFinder.findView(R.id.man);
        TextView female = (TextView) mViewFinder.findView(R.id.female);
        man.setOnClickListener(this);
        female.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.man:
        	// Integer.parseInt("1") is simply 1, the same code changeSex sends for man.
        	if (selectedSex != Integer.parseInt("1")) {
        		changeSex("1");	
        	} else {
        		finish();
        	}
            break;
        case R.id.female:
        	if (selectedSex != Integer.parseInt("0")) {
        		changeSex("0");	
        	} else {
        		finish();
        	}
            break;
        case R.id.iv_close:
            finish();
            break;

        default:
            break;
        }
    }

    private void changeSex(final String sex) {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.changing_sex));
        // The sex string is passed to editGender cast to Object, alongside the auth token.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.editGender(AccountManager.getAuthToken(getApplicationContext()), (Object) sex), BindResponse.class, new SexChangeCallback(this));
    }

}
