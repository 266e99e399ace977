/*
 * One like-style option button showing an icon, a title and a count, with a
 * ProgressSpinnerDrawable background whose animation callbacks come back to this view. bind stores
 * the model and draws its checked or unchecked state without changing the count. A user toggle
 * flips the model flag, changes the count by one and, when checking, plays the background
 * animation. When that animation ends, the checked icon and count are drawn and the count is
 * scaled up. Unless the caller says otherwise, each change is also sent to the like/update
 * endpoint with an ADD or DELETE action.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.ImageRequest;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.LikeModel;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.view.CustomImageView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 点赞按钮Item
 */
public class LikeButtonItemView extends RelativeLayout implements Animation.AnimationListener, Checkable {

    private CustomTextView titleView;
    private CustomTextView countView;
    private CustomImageView iconView;
    /**
     * Set only by bind with a non-null model; setChecked, isChecked and onAnimationEnd read it
     * without a null check, so bind must be called first.
     */
    private LikeModel likeModel;
    /**
     * Runs reversed when checked (see applyState); start() begins the checked animation.
     */
    private ProgressSpinnerDrawable likeBackground;
    BitmapDrawable placeholderDrawable;// 预加载的选中图标，动画结束时作为占位图
    boolean animating;// 是否在动画中
    private String fromPage;
    
    @TargetApi(21)
    public LikeButtonItemView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
    
    public LikeButtonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    public LikeButtonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public LikeButtonItemView(Context context) {
        super(context);
        initView();
    }
    
    public void initView() {
        inflate(getContext(), R.layout.social_like_button_item_view, this);
        iconView = (CustomImageView) findViewById(R.id.civ_like_button_icon);
        titleView = (CustomTextView) findViewById(R.id.ctv_like_button_text);
        countView = (CustomTextView) findViewById(R.id.ctv_like_button_count);
        
        //初始化背景
        RelativeLayout rootView = (RelativeLayout)findViewById(R.id.rl_like_item_root_view);
        likeBackground = new ProgressSpinnerDrawable(this);
        likeBackground.setAnimationListener(this);
        // The drawable becomes the background of the inner root view, not of this layout.
        rootView.setBackgroundDrawable(likeBackground);
    }
    
    /**
     * 此方法只改变控件显示，并不向服务器端发送请求。主要用于只改变选中按钮显示颜色。
     */
    public void setCheckedWithoutReportServer(boolean checked) {
        // Still goes through applyChecked with userAction true, so the count changes by one and
        // the checked animation plays; only the server request is skipped.
        likeModel.setCheckedFlag(checked);
        updateChecked(checked, false);
    }
    
    @Override
    public void setChecked(boolean checked) {
        likeModel.setCheckedFlag(checked);
        updateChecked(checked, true);
    }
    
    private void updateChecked(boolean checked, boolean reportToServer) {
        // 改变前端显示
        applyChecked(checked, true);
        // 向服务器端提交
        if (reportToServer) {
            reportAction();
        }
    }
    
    private void applyChecked(boolean checked, boolean userAction) {
        if (checked) {
            if (userAction) {// 只有用户点击才加一，否则默认选中显示不用加一
                // Example: a count of 12 becomes 13 here, and the new number is shown only when
                // the background animation ends.
                likeModel.setCount(likeModel.getCount() + 1);
                playCheckedAnimation();
            } else {
                // Used for the initial state from bind: checked icon, red title and red count,
                // with the count unchanged.
                applyState(checked, likeModel.getImgUrlChecked(), likeModel.getTitle(),
                        R.color.color_ff3355, likeModel.getCount() + "", R.color.color_ff3355);
            }
        } else {
            if (userAction) {
                // A user uncheck takes one off, for example 13 back to 12, and the unchecked state
                // is drawn at once without animation.
                likeModel.setCount(likeModel.getCount() - 1);
            }
            applyState(checked, likeModel.getImgUrl(), likeModel.getTitle(), R.color.color_333333,
                    likeModel.getCount() + "", R.color.color_999999);
        }
    }
    
    @Override
    public boolean isChecked() {
        return likeModel.isCheckedFlag();
    }
    
    @Override
    public void toggle() {
        // The state changes only when AccessUtils.checkLogin returns false.
        if (!AccessUtils.checkLogin(getContext(), null)) {
            setChecked(!isChecked());
        }
    }
    
    private void reportAction() {
        if (likeModel != null) {// 向服务器请求
            // The model's query must be a JSON object; action and source are added alongside its
            // existing fields.
            JSONObject requestObject = JSON.parseObject(likeModel.getQuery());
            if (isChecked()) {
                // isChecked already reflects the new state here, because setChecked sets the flag
                // before reporting.
                requestObject.put("action", "ADD");
            } else {
                requestObject.put("action", "DELETE");
            }
            // Any other page leaves source out of the request.
            if ("FROM_FEED_DETAIL".equals(fromPage)) {
                requestObject.put("source", "DETAIL_BUTTON");
            } else if ("FROM_FEED_LIST".equals(fromPage)) {
                requestObject.put("source", "LIST_BUTTON");
            } 
            String url = SocialUrls.buildUrl("like/update");
            // The body is the encrypted JSON string; the reply is parsed as BaseInfo and handled
            // by LikeResponseListener.
            String content = SocialUrls.encrypt(requestObject.toJSONString());
            RequestManager.getInstance().requestDefault(url, content, BaseInfo.class, new LikeResponseListener(this));
        }
    }
    
    public void bind(LikeModel likeModel, String fromPage) {
        this.fromPage = fromPage;
        // A null model leaves the previous model and display in place, though fromPage is still
        // updated.
        if (likeModel != null) {
            this.likeModel = likeModel;
            //初始化状态
            applyChecked(likeModel.isCheckedFlag(), false);
            // The checked icon is fetched only while placeholderDrawable is still null, so it can
            // serve as a placeholder when the checked icon is loaded at animation end.
            if (placeholderDrawable == null) {
                loadPlaceholderImage(likeModel.getImgUrlChecked());
            }
        }
    }
    
    /**
     * @param srcUrl
     *            图标url
     * @param title
     *            标题
     * @param title_bg
     *            标题颜色
     * @param count
     *            数量
     * @param count_bg
     *            数量颜色
     */
    private void applyState(boolean checked, String srcUrl, CharSequence title, int title_bg,
                            CharSequence count, int count_bg) {
        updateViews(srcUrl, title, title_bg, count, count_bg);
        // The background runs reversed for a checked state.
        likeBackground.setReverse(checked);
    }
    
    private void updateViews(String srcUrl, CharSequence title, int title_bg, CharSequence count,
                             int count_bg) {
        ImageLoader.getInstance().displayImage(iconView, srcUrl);
        titleView.setTextColor(getResources().getColor(title_bg));
        titleView.setText(title);
        countView.setText(count);
        countView.setTextColor(getResources().getColor(count_bg));
    }
    
    /**
     * 当item被选中的时候播放
     */
    private void playCheckedAnimation() {
        // Only the title turns red at once; the icon and count wait for onAnimationEnd.
        titleView.setTextColor(getResources().getColor(R.color.color_ff3355));
        likeBackground.start();
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // LikeButtonView reads this through isAnimating and ignores taps while any item is
        // animating.
        animating = true;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Shows the count that applyChecked has already changed.
        countView.setText(likeModel.getCount() + "");
        countView.setTextColor(getResources().getColor(R.color.color_ff3355));
        if (placeholderDrawable != null) {
            // With the preloaded icon as placeholder, the checked icon appears at once while the
            // image loader fetches it.
            iconView.getHierarchy().setPlaceholderImage(placeholderDrawable);
        }
        ImageLoader.getInstance().displayImage(iconView, likeModel.getImgUrlChecked());
        playScaleUpAnimation();
    }
    
    // 播放点击后整体的放大效果
    private void playScaleUpAnimation() {
        AnimatorSet scaleUpSet = new AnimatorSet();// 播放放大动画
        // Grows the count to 130% in both directions over 200 ms; LikeAnimationEndListener is
        // given this view and receives the end of the set.
        scaleUpSet.playTogether(ObjectAnimator.ofFloat(countView, "scaleX", 1.3f).setDuration(200L),
                ObjectAnimator.ofFloat(countView, "scaleY", 1.3f).setDuration(200L));// 改变数值
        scaleUpSet.addListener(new LikeAnimationEndListener(this));
        scaleUpSet.start();
    }
    
    // 播放点击后的整体缩小效果
    final void playScaleDownAnimation() {
        AnimatorSet scaleDownSet = new AnimatorSet();
        // Returns the count to its normal size over 200 ms.
        scaleDownSet.playTogether(ObjectAnimator.ofFloat(countView, "scaleX", 1.0f).setDuration(200L),
                ObjectAnimator.ofFloat(countView, "scaleY", 1.0f).setDuration(200L));
        scaleDownSet.addListener(new LikeAnimationCancelListener(this));
        scaleDownSet.start();
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {}
    
    public boolean isAnimating() {
        return animating;
    }
    
    public void loadPlaceholderImage(String url) {
        // Width and height limits of 0 ask Volley for the image at full size; RGB_565 uses two
        // bytes per pixel. Success and error go to listeners created with this view.
        ImageRequest request = new ImageRequest(url, new LikeIconLoadListener(this), 0,
                0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new LikeIconErrorListener(this));
        AppManager.getInstance().getRequestQueue().add(request);
    }
    
}
