/*
 * Shows the update prompt for the UpdateVersionResponse passed in the "update_data" extra, and
 * turns the user's choice into an UpdateHelper call. "Update now" starts the download. "Later"
 * only closes. Ticking the ignore box saves the offered package's MD5 as ignored and closes. Every
 * path ends in finish(), and onDestroy then posts a LayerEvent with false for the UPDATE layer on
 * EventBus, so subscribers learn the prompt is gone whichever control closed it.
 */
package com.calravo.purchase.update;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.frontpage.FloatingLayerState;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

public class UpdateDialogActivity extends BaseCoreActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	Button updateNowButton;
	Button updateLaterButton;
	CheckBox ignoreCheckBox;
	TextView versionTextView;
	TextView versionSizeTextView;
	TextView contentTextView;
	ViewFinder viewFinder;
	UpdateVersionResponse updateData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calravo_update_dialog);
		updateData = (UpdateVersionResponse)getIntent().getSerializableExtra("update_data");
		// Without the extra there is nothing to show, so the activity closes before any view is
		// looked up.
		if (updateData == null){
			finish();
			return;
		}
		viewFinder = new ViewFinder(this);
		updateNowButton = (Button)viewFinder.find(R.id.update_now);
		updateLaterButton = (Button)viewFinder.find(R.id.update_later);
		ignoreCheckBox = (CheckBox)viewFinder.find(R.id.update_ignored);
		versionTextView = (TextView)viewFinder.find(R.id.update_version);
		versionSizeTextView = (TextView)viewFinder.find(R.id.update_version_size);
		contentTextView = (TextView)viewFinder.find(R.id.update_content);
		updateNowButton.setOnClickListener(this);
		updateLaterButton.setOnClickListener(this);
		ignoreCheckBox.setOnCheckedChangeListener(this);
		versionTextView.setText(String.format(getResources().getString(R.string.update_new_version_code), 
				updateData.getData().getUpgradeInfo().getVersion()));
		versionSizeTextView.setText(String.format(getResources().getString(R.string.update_new_version_size),
				updateData.getData().getUpgradeInfo().getFileSize()));
		// The update log uses '#' as a line separator. For example, "Fix A#Fix B" is shown as two
		// lines with no newline after the last piece.
		String[] infos = updateData.getData().getUpgradeInfo().getUpdateLog().split("#");
		StringBuffer info = new StringBuffer();
		for (int i = 0; i < infos.length; i++) {
			info.append(infos[i]);
			if (i!=infos.length-1){
				info.append("\n");
			}
		}
		contentTextView.setText(info.toString());
		UmengStat.trackEvent(this,"navigation_update"); 
	}
	
	

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unticking does nothing. The activity finishes on the first tick, so there is no state to
		// undo.
		if (isChecked){
			UmengStat.trackEvent(this,"navigation_update_cancel"); 
			UpdateHelper.ignoreUpdateVersion(this,updateData);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_now:
			UmengStat.trackEvent(this,"navigation_update_confirm"); 
			UpdateHelper.downloadUpdate(this, updateData);
			break;
		// This case falls through to default, so "later" tracks its event and then closes exactly
		// like any other id.
		case R.id.update_later:
			UmengStat.trackEvent(this,"navigation_update_pass"); 
		default:
			break;
		}
		// Runs after every click, so the dialog never stays open once a button is pressed.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        EventBus.getDefault().post(new FloatingLayerState.LayerEvent(FloatingLayerState.FloatingLayer.UPDATE, false));

	}
}
