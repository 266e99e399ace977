/*
 * Shows a survey form with a goods field and an advice field, and hands them to SearchPresenter as
 * its keyword and filter. The activity is both the MVP view and the click handler: a tap on the
 * root closes it, and a tap on submit either asks for a keyword or starts the presenter's search
 * and then closes. A SurveyRunnable is posted half a second after the listeners are set.
 */
package com.calravo.purchase.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;

/**
 * 调查问卷界面。
 */
public class SurveyActivity extends BaseCoreMVPActivity implements View.OnClickListener, SearchPresenter.SearchView {
	private EditText	goodsInput, adviceInput;
	private Button submitButton;

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected BaseView getUi() {
		return getSurveyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Removes the window background drawable, so only the layout draws behind the form.
        getWindow().setBackgroundDrawable(null);
		setupViews();
		bindListeners();
	}

	protected void setupViews() {
		setContentView(R.layout.dialog_survey);
		goodsInput = (EditText)findViewById(R.id.dialog_survey_goods);
		adviceInput = (EditText)findViewById(R.id.dialog_survey_advice);
		submitButton = (Button) findViewById(R.id.dialog_survey_submit);
		goodsInput.requestFocus();  //自动聚焦goods输入框
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		// Runs 500 ms after setup on the UI thread through the submit button's handler.
		submitButton.postDelayed(new SurveyRunnable(this), 500L);
		findViewById(R.id.survey_root).setOnClickListener(this);
	}

	protected SearchPresenter newPresenter() {
		return new SearchPresenter(this);
	}

	protected SearchPresenter.SearchView getSurveyView() {
		return this;
	}

	@Override
	public void onClick(View v) {
		//点击其他区域关闭
		if (v.getId() == R.id.survey_root) {
			// Finishes without submitting anything.
			finish();
		}

		//点击“提交”
		else if (v.getId() == R.id.dialog_survey_submit) {
			// An empty keyword keeps the form open and returns focus to the goods field; otherwise
			// the search is requested before the screen closes.
			if (((SearchPresenter) getPresenter()).isKeywordEmpty()) {
				goodsInput.requestFocus();
				ToastUtils.showText(this, "请输入想要的宝贝~");
			} else {
				((SearchPresenter) getPresenter()).requestSearch();
				finish();
			}
		}
	}

	//切换键盘显示
	final void showKeyboard(){
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown;
		// HIDE_NOT_ALWAYS stops a later toggle from hiding a keyboard that was forced open.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public String getKeyword() {
		// The goods field serves as the search keyword.
		return goodsInput.getText().toString();
	}

	@Override
	public String getFilter() {
		// The advice field is sent as the filter.
		return adviceInput.getText().toString();
	}

	@Override
	public ListView getListView() {
		// This screen has no list, so the presenter receives null.
		return null;
	}
}
