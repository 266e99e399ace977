/*
 * Binds one brand-sale row (status badge, description, name, remaining time and banner image) and
 * handles taps on its reminder button. The reminder button shows only for status 5. Its state
 * comes from the IDs held by BrandNoticeManager and from the login state. A tap either opens the
 * login dialog or sends an add or remove favorite request. The callback for that request then
 * updates the button and the notice schedule.
 */
package com.calravo.purchase.app.adapter.group;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountNavigator;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.brand.notice.BrandNoticeManager;
import com.calravo.purchase.view.CustomImageView;

/**
 * 专场列表item
 */
public class BrandItemAdapter extends BaseProductItem<Brand> implements View.OnClickListener {

    /**
     * Taken from the first item view that gets bound and used afterwards for the login check and
     * for resources.
     */
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.item_group_brand;
    }

    @Override
    public void bindView(ViewGroup parent, ViewHolder holder, Brand obj, int position) {
        super.bindView(parent, holder, obj, position);
        if (context == null) {
            context = holder.getItemView().getContext();
        }
        // Only status 5 brands get the reminder button. For them the Brand is stored as the plain
        // tag, which onClick reads, and also under the brand_notice key.
        if (obj.getStatus() != 5) {
            holder.findView(R.id.brand_notice).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.brand_notice).setVisibility(View.VISIBLE);
            holder.findView(R.id.brand_notice).setTag(obj);
            holder.findView(R.id.brand_notice).setOnClickListener(this);
            Log.i("resume", "isNotice" + BrandNoticeManager.getInstance().containsId(obj.getBrandId()));
            // The filled already_notice background requires both a stored brand ID and a logged-in
            // user, so a stored ID still shows the plain notice icon after logout.
            if (BrandNoticeManager.getInstance().containsId(obj.getBrandId()) && AccountManager.isLoggedIn(context)) {

                holder.findView(R.id.brand_notice).setBackgroundResource(R.drawable.already_notice);
            } else {
                holder.findView(R.id.brand_notice).setBackgroundResource(R.drawable.notice);
            }
            holder.findView(R.id.brand_notice).setTag(R.id.brand_notice, obj);
        }
        // An empty or null description hides the discount text instead of showing a blank line.
        if (TextUtils.isEmpty(obj.getDescription())) {
            holder.hideView(R.id.brand_discount);
        } else {
            holder.showView(R.id.brand_discount);
            ((TextView) holder.findView(R.id.brand_discount)).setText(obj.getDescription());
        }
        ((TextView) holder.findView(R.id.brand_name)).setText(obj.getTitle());
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) holder.findView(R.id.brand_isNew).getLayoutParams();
        // Status 7 clears the badge text and icon, and status 1 shows the green "today's new"
        // text. Any other status shows the remaining time before the end time, with a clock icon.
        if (obj.getStatus() == 7) {
            ((TextView) holder.findView(R.id.brand_isNew)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((TextView) holder.findView(R.id.brand_isNew)).setText("");
        } else if (obj.getStatus() == 1) {
            ((TextView) holder.findView(R.id.brand_isNew)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((TextView) holder.findView(R.id.brand_isNew)).setTextColor(context.getResources().getColor(R.color.color_green));
            ((TextView) holder.findView(R.id.brand_isNew)).setText("今日上新");
        } else {
            // When getRemainingShortTime returns an empty string, the else branch below clears the
            // badge the same way status 7 does.
            String time = AppUtils.getRemainingShortTime(obj.getEndTime());

            if (!TextUtils.isEmpty(time)) {
                ((TextView) holder.findView(R.id.brand_isNew)).setCompoundDrawablePadding(DensityUtils.dpToPx(3));
                ((TextView) holder.findView(R.id.brand_isNew)).setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.clock), null, null,
                        null);
                ((TextView) holder.findView(R.id.brand_isNew)).setTextColor(context.getResources().getColor(R.color.color_gray));
                ((TextView) holder.findView(R.id.brand_isNew)).setText(time);
            } else {
                ((TextView) holder.findView(R.id.brand_isNew)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                ((TextView) holder.findView(R.id.brand_isNew)).setText("");
            }
        }
        // The image loader is given 1 / imgScale as a float division; for example, a scale of 2
        // passes 0.5.
        float imgScale = obj.getImgScale();
        ImageLoader.getInstance().displayImage((CustomImageView) holder.findView(R.id.brand_image), obj.getImgUrl(),
                R.drawable.loading_banner, 0, 1, 1 / imgScale);
    }

    @Override
    public int getPlaceholderLayoutId() {
        return R.layout.item_group_brand;
    }

    /**
     * The brand is read from the view's plain tag, so the tap is ignored for a view with no Brand
     * tag or with another ID.
     */
    @Override
    public void onClick(View v) {
        Brand tag = (Brand) v.getTag();
        if (v.getId() == R.id.brand_notice && tag != null) {
            // A logged-out user gets a login dialog that cannot be dismissed and does not finish
            // the activity.
            if (!AccountManager.isLoggedIn(v.getContext())) {
                login(v.getContext(), false, false);
            } else {
                // The request body is a JSON array with the single brand ID. The action is
                // "remove" when BrandNoticeManager already holds the ID and "add" otherwise, and
                // each callback gets the tapped view so it can restyle it.
                JSONArray brandIds = new JSONArray();
                brandIds.add(tag.getBrandId());

                if (BrandNoticeManager.getInstance().containsId(tag.getBrandId())) {
                    BrandNoticeManager.sendFavoriteRequest(brandIds.toJSONString(), "remove",
                            new BrandRemindRemoveCallback(this, tag, v));
                } else {
                    BrandNoticeManager.sendFavoriteRequest(brandIds.toJSONString(), "add",
                            new BrandRemindAddCallback(this, tag, v));
                }
            }
        }
    }

    /**
     * The context is cast to Activity, so it must be one; the view's context passed by onClick has
     * to be an Activity context.
     */
    public void login(Context context, boolean isCancelable, boolean finishWhenSucceed) {
        AccountNavigator.showLoginDialogWithCancel((Activity) context, isCancelable, new LoginResultCallback(this, context, finishWhenSucceed));
    }

}
