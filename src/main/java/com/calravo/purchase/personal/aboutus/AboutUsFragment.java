/*
 * Shows the about screen with the app version, an update check, a follow entry, a share entry and
 * a web page entry. onViewCreated looks up the views, makes this fragment the click listener for
 * four rows, and marks the update row red when stored preferences report a newer version. Each row
 * click starts its action and then logs an analytics event through UmengStat. A manual update
 * check registers an UpdateCheckCallback on the static UpdateHelper, so the outcome arrives later
 * through that callback rather than as a return value.
 */
package com.calravo.purchase.personal.aboutus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.personal.attention.AttentionChuChuStreetActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ShareDialogFragment;
import com.calravo.purchase.update.UpdateHelper;
import com.calravo.purchase.webview.MyWebViewActivity;

/**
 * “关于XXX”主fragment <br/>
 */
public class AboutUsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 检查更新View
     */
    private RelativeLayout checkUpdateLayout;

    /**
     * 最新版本提示View
     */
    private TextView updateTipsText;

    /**
     * 关注
     */
    private RelativeLayout noticeLayout;

    /**
     * 版本信息
     */
    private TextView versionText;

    /**
     * 更新提示信息
     */
    private TextView updateText;

    /**
     * 最新版本
     */
    private ImageView updateStateIcon;

    /**
     * 分享推荐给朋友
     */
    private RelativeLayout recommendLayout;

    /**
     * Configured once in initViews with the default style and the about title.
     */
    protected TopBarView topBarView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_about, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: bindClickListeners and refreshUpdateState use the fields it
        // assigns and would throw NullPointerException if they were still null.
        initViews();
        // Removes the host activity's window background, so only the layout's own backgrounds are
        // drawn; this affects the whole activity window, not just this fragment.
        getActivity().getWindow().setBackgroundDrawable(null);
        bindClickListeners();
        refreshUpdateState();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshUpdateState(){
        // This only reveals the hint views and turns the label red; when no update is stored, the
        // layout's initial visibility and colour stay as they are, and nothing here hides them
        // again.
        if (AppPreferences.getInstance().hasVersionUpdate(getActivity())) {
            ViewUtils.setGone(updateStateIcon, false);
            ViewUtils.setGone(updateTipsText, false);
            updateText.setTextColor(AppManager.getInstance().getResources().getColor(R.color.color_red));
        }
    }

    private void bindClickListeners() {
        checkUpdateLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        // This row has no field, so it is looked up directly; onClick tells all four rows apart by
        // view id.
        viewHelper.findView(R.id.rl_notice_zone).setOnClickListener(this);
    }

    private void initViews() {
        versionText = (TextView) viewHelper.findView(R.id.tv_version);
        // getVersionName may return null, and the label then falls back to the app name; otherwise
        // it is the version prefix string, a literal V and the name, e.g. prefix + V + 2.1.0.
        String currentSystemVersion = DeviceUtils.getVersionName(attachedActivity);
        if (currentSystemVersion != null) {
            versionText.setText(getResources().getString(R.string.app_version_text) + "V" + currentSystemVersion);
        } else {
            versionText.setText(getResources().getString(R.string.app_name));
        }
        updateStateIcon = (ImageView) viewHelper.findView(R.id.iv_update_state);
        updateText = (TextView) viewHelper.findView(R.id.tv_update);
        updateTipsText = (TextView) viewHelper.findView(R.id.tv_update_text_tips);
        checkUpdateLayout = (RelativeLayout) viewHelper.findView(R.id.rl_check_app_update);
        noticeLayout = (RelativeLayout) viewHelper.findView(R.id.rl_notice_chuchujie);
        recommendLayout = (RelativeLayout) viewHelper.findView(R.id.rl_recomend_app_to_friends);
        topBarView = (TopBarView) viewHelper.findView(R.id.rl_topBar);
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(getResources().getString(R.string.about));
        topBarView.getLeftView().setOnLeftTextViewClickListener(new ToolbarBackListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each case runs the action first and logs its event second; the ids must match those
        // bound in bindClickListeners, and any other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.rl_check_app_update:
                checkForUpdate();
                // 统计
                UmengStat.onEvent(getActivity(), "pc_me_update");
                break;
            case R.id.rl_notice_chuchujie:
                openAttentionPage();
                // 统计
                UmengStat.onEvent(getActivity(), "pc_me_notice_chuchu");
                break;
            case R.id.rl_recomend_app_to_friends:
                showShareDialog();
                //统计-页面
                UmengStat.onEvent(getActivity(), "pc_me_share");
                break;
            case R.id.rl_notice_zone:
                openQzonePage();
                // 统计
                UmengStat.onEvent(getActivity(), "pc_me_notice_zone");
                break;
            default:
                break;
        }
    }

    private void openAttentionPage() {
        Intent attentionIntent = new Intent(attachedActivity, AttentionChuChuStreetActivity.class);
        // applyTransition is called right after the launch with false, the same way openQzonePage
        // does.
        startActivity(attentionIntent);
        // 添加切换效果
        AppUtils.applyTransition(attachedActivity, false);
    }

    private void openQzonePage() {
        MyWebViewActivity.start(attachedActivity, attachedActivity.getResources().getString(R.string.attention_chuchu_street),
                "http://user.qzone.qq.com/123456789");
        // 添加切换效果
        AppUtils.applyTransition(attachedActivity, false);
    }

    public void showShareDialog() {
        // A dialog already shown under the tag dialog is removed in the same transaction, so
        // repeated taps leave only one share dialog.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Because the transaction is on the back stack, pressing Back pops it and dismisses the
        // dialog.
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment shareDialogFragment = ShareDialogFragment.newInstance(-1);
        // show adds the dialog and commits the transaction, so the removal and the add are applied
        // together.
        shareDialogFragment.show(ft, "dialog");
    }

    /**
     * 检查更新
     */
    public void checkForUpdate() {
        // 手动检查更新
        UpdateHelper.setUpdatePending(true);
        // Manual mode and the listener are set on the static helper before the check starts.
        // Results come back through a callback that holds this fragment.
        UpdateHelper.setUpdateListener(new UpdateCheckCallback(this));
        // attachedActivity is the context for the check; by this point the pending flag and the
        // listener are already set.
        UpdateHelper.checkUpdateManually(attachedActivity);
    }


}
