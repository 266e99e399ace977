/*
 * Scroll options for the main home listing: it requests the latiao index for group 1, page 1. On
 * each BuyResponse it posts a list-done event and pushes any page heading banner to MainActivity.
 * Only the first successful response shows the advertise and update floating layers and a
 * draggable floating banner, guarded by the loaded flag. getSortKey maps a banner's query category
 * to a boutique past, today or tomorrow key.
 */
package com.calravo.purchase.frontpage.scrolloptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.DraggableTouchListener;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.widget.PercentRelativeLayout;
import com.calravo.purchase.frontpage.FloatingLayerState;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.mask.MaskDialog;
import com.calravo.purchase.view.CustomImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandOptions extends ScrollOptions implements View.OnClickListener {
    /**
     * These category values are matched against a banner's query JSON in getSortKey.
     */
    private final String pastTag = "ending";
    private final String todayTag = "today";
    private final String tomorrowTag = "tomorrow";

    /**
     * 是否已加载数据
     */
    private boolean loaded = false;
    private int     groupIndex = -1;

    public BrandOptions() {
        // Sets the prefix for click states recorded by the shared group builder.
        groupLoader.setUmengClickState("99_activity_");
        setDividerVisible(false);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public Class<? extends BaseResponse2> getResponseClass() {
        return BuyResponse.class;
    }

    @Override
    public String getTemplateName() {
        return "BRAND";
    }

    @Override
    public String buildRequestParams() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("module", "latiao");
        param.put("function", "index");
        param.put("group", "1");
        param.put("page", "1");
        return JSON.toJSONString(param);
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        // A null payload or a response of another type skips all handling and leaves loaded
        // unchanged, so the floating layers can still appear on a later response.
        if (response != null && response.getData() != null && response instanceof BuyResponse) {
            EventBus.getDefault().post(MainEvent.EVENT_99_LIST_DONE);// 通知广播刷新结束
            BuyResponse data = (BuyResponse) response;

            BuyResponse.Data instance = data.getData();
            // setBanner needs a MainActivity host, and the GIF advertise event is posted only
            // after a heading has been set.
            if (instance.getPageHeading() != null && activity instanceof MainActivity) {
                ((MainActivity) activity).setBanner(instance.getPageHeading());
                EventBus.getDefault().post(MainEvent.EVENT_UPDATE_GIF_ADVERTISE);
            }
            // The floating layers and banner are shown once per options object; later refreshes
            // only update the list and the heading.
            if (!loaded) {
                FloatingLayerState.getInstance().showAdvertise(instance);
                FloatingLayerState.getInstance().showUpdate(instance);
                showFloatingBanner(instance.getPageFloating());
            }
            loaded = true;
        }
    }

    private void showFloatingBanner(final Banner banner) {
        if (banner != null) {
            CustomImageView contentView = new CustomImageView(getActivity());
            // A 75 by 75 dp square, vertically centred against the parent's right edge, is the
            // starting spot for the draggable view.
            RelativeLayout.LayoutParams contentLayoutParams = new PercentRelativeLayout.LayoutParams(DensityUtils.dpToPx(75),DensityUtils.dpToPx(75));
            contentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageLoader.getInstance().displayImage(contentView, banner.getImgUrl());
            contentView.setOnClickListener(new BannerClickListener(this, banner));
            // The view is attached to the front page's root layout under the FirstPage key, so
            // attach must have set the front page before a response arrives.
            DraggableTouchListener.create("FirstPage", getFrontPage().getRootLayout(), contentView,
                    contentLayoutParams);
        }
    }

    @Override
    public MaskDialog createMaskView(Context context, ArrayList<Banner> bannerList) {
        return null;
    }

    @Override
    public String getSortKey(Banner banner, int indext) {
        String ret = "";
        String query = banner.getQuery();
        // A missing or empty query gives an empty key. For example, a query of
        // {"category":"today"} yields boutique_today, and any other category yields an empty
        // string.
        JSONObject obj = TextUtils.isEmpty(query) ? null : JSON.parseObject(query);
        String category = obj == null ? null : obj.getString("category");
        if (!TextUtils.isEmpty(query) && pastTag.equals(category)) {
            ret = "boutique_past";
        } else if (!TextUtils.isEmpty(query) && todayTag.equals(category)) {
            ret = "boutique_today";
        } else if (!TextUtils.isEmpty(query) && tomorrowTag.equals(category)) {
            ret = "boutique_tomorrow";
        }
        return ret;
    }
}
