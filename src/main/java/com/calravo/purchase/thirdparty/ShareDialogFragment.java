/*
 * Inflates a share panel whose five buttons all route to one click handler. Each tap builds fresh
 * share content from ShareInfo, hands it to the WeChat or QQ sharer picked by the button's id, and
 * then closes the dialog. newInstance keeps the share type in the arguments bundle.
 */
package com.calravo.purchase.thirdparty;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.ShareInfo;

/**
 * 分享对话框: 把应用(默认分享内容)分享到微信好友、朋友圈、QQ好友或QQ空间
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    private static final String ARG_SHARE_TYPE = "shareType";

    /**
     * @param shareType 分享类型，-1为分享应用本身
     */
    public static ShareDialogFragment newInstance(int shareType) {
        // Arguments set through a Bundle are restored by the framework when the fragment is
        // recreated, which constructor parameters would not be.
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SHARE_TYPE, shareType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_dialog, container, false);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_wechat_moments).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The content is read anew on every tap, from the current activity. The WeChat targets
        // take the flattened ShareData, while the QQ targets take the ShareInfo itself.
        ShareInfo shareInfo = new ShareInfo(getActivity());
        ShareData shareData = new ShareData(shareInfo.getTitle(), shareInfo.getImgUrl(), shareInfo.getUrl(),
                shareInfo.getDes(), shareInfo.getType());
        int id = v.getId();
        if (id == R.id.share_wechat) {
            new WXShare(getActivity()).shareToWechat(shareData);
        } else if (id == R.id.share_wechat_moments) {
            new WXShare(getActivity()).shareToWechatMoment(shareData);
        } else if (id == R.id.share_qq) {
            new TencentShare(getActivity(), shareInfo).shareToQQ();
        } else if (id == R.id.share_qzone) {
            new TencentShare(getActivity(), shareInfo).shareToQZone();
        }
        // Every button closes the dialog here, including cancel and any id not matched above.
        dismiss();
    }
}
