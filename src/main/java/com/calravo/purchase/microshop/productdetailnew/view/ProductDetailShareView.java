/*
 * Builds an overlay share panel with a grid of share channels, a close icon, a tappable
 * background, and an optional commission row with a join link. Every user action goes to a single
 * ShareCallback set through setShareClickCallBack, and clicks do nothing while it is unset.
 * setShareData pairs icons with channel ids by position, and that pairing is what lets a grid
 * position be turned back into a channel id.
 */
package com.calravo.purchase.microshop.productdetailnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.productdetailnew.adapter.ShareIconAdapter;

import java.util.List;

public class ProductDetailShareView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridView shareGrid; // 显示分享渠道列表
    private ImageView closeIcon; // 关闭分享的按钮
    private View backgroundView; // 显示点击空白可以关闭分享
    /**
     * Kept in the same order as the icons given to the adapter, so a grid position indexes it
     * directly.
     */
    private List<Integer> shareIds; // 分享渠道ID
    private ShareCallback shareCallback; // 分享渠道点击回调
    /**
     * 通过分销的佣金，如果不通过分销就不显示
     */
    private RelativeLayout commissionContainer;
    /**
     * 分销显示佣金的TextView
     */
    private TextView commissionPriceText;
    /**
     * 分销显示加入分销的TextView
     */
    private TextView joinShopText;

    public ProductDetailShareView(Context context) {
        super(context);
        init();
    }

    public ProductDetailShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductDetailShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.product_detail_share_view, this);
        shareGrid = (GridView) findViewById(R.id.gv_share);
        closeIcon = (ImageView) findViewById(R.id.iv_share_close);
        backgroundView = findViewById(R.id.view_bg);
        commissionContainer = (RelativeLayout) findViewById(R.id.crl_commission_container);
        commissionPriceText = (TextView) findViewById(R.id.ctv_commission_price);
        joinShopText = (TextView) findViewById(R.id.ctv_join_chuchu_shop);
        initListener();
    }

    private void initListener() {
        closeIcon.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        joinShopText.setOnClickListener(this);
    }

    /**
     * 初始化分享GridView
     * 
     * @param icons
     *            分享ICON
     * @param shareIds
     *            分享ID列表
     */
    public void setShareData(List<Integer> icons, List<Integer> shareIds) {
        // Null lists or lists of unequal length are ignored, and any earlier adapter and shareIds
        // stay in place. Example: 4 icons and 3 ids return at once and leave the grid unchanged.
        if (icons == null || shareIds == null || (icons.size() != shareIds.size())) {
            return;
        }
        this.shareIds = shareIds;
        shareGrid.setAdapter(new ShareIconAdapter(getContext(), icons, shareIds, new int[] { R.layout.share_item }, this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (shareIds != null && shareCallback != null) {
            this.shareCallback.onShareChannelSelected(shareIds.get(position));
        }

    }
    /**
     * 设置是否显示分销
     * @param isEnable
     */
    public void setCommissionEnable(boolean isEnable,String text){
    	if (isEnable) {
			commissionContainer.setVisibility(View.VISIBLE);
			commissionPriceText.setText(text);
		}else {
			commissionContainer.setVisibility(View.GONE);
		}
    }
    /**
     * 设置分享点击回调
     * 
     * @param shareCallback
     */
    public void setShareClickCallBack(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public interface ShareCallback {

        /**
         * 退出分享页面
         */
        public void onShareDismiss();

        /**
         * 选中某个分享渠道
         * 
         * @param shareId
         */
        public void onShareChannelSelected(int shareId);
        /**
         * 申请加入分销
         */
        public void onJoinShop();
    }

    @Override
    public void onClick(View v) {
        // The close icon and the background both just dismiss. The join link calls onJoinShop
        // first and onShareDismiss second, so the callback hears about the join before the panel
        // is dismissed.
        switch (v.getId()) {
            case R.id.iv_share_close:
            case R.id.view_bg:
                if (shareCallback != null) {
                    shareCallback.onShareDismiss();
                }
                break;
            case R.id.ctv_join_chuchu_shop:
            	if (shareCallback != null) {
                    shareCallback.onJoinShop();
                    shareCallback.onShareDismiss();
                }
            	break;
            default:
                break;
        }
    }
}
