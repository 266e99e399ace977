/*
 * Shows the occupations for the stored gender and sends a chosen one to the server. onCreate binds
 * the views, loads the names, builds one row per name and reads the current "jobName" extra.
 * changeOccupation takes a list index, shows a progress dialog and posts the code derived from
 * that index with the auth token, and OccupationChangeCallback receives the response.
 */
package com.calravo.purchase.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.microshop.api.MicroShopApi;

public class UserChangeOccupationActivity extends BaseCoreActivity implements View.OnClickListener {
    private LinearLayout jobListContainer;
    private String[] occupations;
    String jobName;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        initViews();
        // Must be assigned before populateJobList, which iterates this array.
        occupations = getOccupationNames();
        populateJobList();
        jobName = getIntent().getStringExtra("jobName");
    }

    /**
     * 根据性别拉取对应的职业列表
     */
	public String[] getOccupationNames() {
		// A stored gender of "0", or no stored value (default "0"), selects the girl list; any
		// other value selects the boy list.
		if (PrefsUtils.getString(this, "gender", "0").equals("0")) {
		} else {
			return getResources().getStringArray(R.array.boy_occupation);
		}
		return getResources().getStringArray(R.array.girl_occupation);
	}
    private void initViews() {
        setContentView(R.layout.userinfo_job_list);
        ImageView back = (ImageView) mViewFinder.findView(R.id.iv_close);
        jobListContainer = (LinearLayout) mViewFinder
                .findView(R.id.job_list_container);
        back.setOnClickListener(this);
    }

    public void populateJobList() {
        for (int i = 0; i < occupations.length; i++) {
            View view = View
                    .inflate(this, R.layout.item_userinfo_job_list, null);
            CustomTextView tv_job = (CustomTextView) view
                    .findViewById(R.id.tv_job);

            final String occupationName = occupations[i];
            tv_job.setText(occupationName);
            // Each row's listener gets this activity, the row's name and its position i in the
            // array.
            view.setOnClickListener(new OccupationOptionClickListener(this, occupationName, i));
            jobListContainer.addView(view);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_close:
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * 调用网络API更改职业
     */
    final void changeOccupation(final int index) {
        // The dialog is shown and kept in the field before the request is sent.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.changing_occupation));
        // 职业编号 = 列表下标 + 2
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, MicroShopApi.editOccupation(AccountManager.getAuthToken(getApplicationContext()), (Object) ("" + (index + 2))), BindResponse.class,new OccupationChangeCallback(this));
    }

}
