/*
 * Shows a feed image that fills this layout, with one LabelView per tag group drawn over it at the
 * group's x/y position. bind loads the image and then rebuilds the tags. clearTags hides every
 * child except the image and resets two index counters. addTagGroups then takes label views from
 * two per-type pools, one for groups with a single tag and one for groups with several, and
 * creates a view only when the pool has none at the current index. Tag taps come back through
 * onTagClick, which opens the first tag's template and fires tracking events chosen by the group
 * kind, the stored user sex and the view's Integer tag.
 */
package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.social.bean.FeedImageTagGroupModel;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.photoprocess.customview.LabelView;
import com.calravo.purchase.social.photoprocess.model.TagItem;
import com.calravo.purchase.social.photoprocess.util.TagViewUtil;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

/**
 * 有标签的美图报告view
 */
public class ImageWithTagView extends RelativeLayout{
    /**
     * Fills the whole layout; clearTags recognises it by type and never hides it.
     */
    private CustomImageView imageView;
    /**
     * Pool of label views for one-tag groups, keyed by their order among such groups in the
     * current bind.
     */
    private SparseArrayCompat<LabelView> singleTagViews = new SparseArrayCompat<LabelView>();
    private SparseArrayCompat<LabelView> multiTagViews = new SparseArrayCompat<LabelView>();
    /**
     * Next free slot in singleTagViews; clearTags sets it to 0 and obtainLabelView advances it.
     */
    private int singleTagIndex;
    private int multiTagIndex;
    /**
     * Page identifier saved by bind and passed to TemplateUtils when a tag is tapped.
     */
    private String sourcePage;
    
    @TargetApi(21)
    public ImageWithTagView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
    
    public ImageWithTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    public ImageWithTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    public ImageWithTagView(Context context) {
        super(context);
        initViews();
    }
    
    private void initViews() {
        imageView = new CustomImageView(getContext());
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        addView(imageView);
        // addView without explicit params gives the image RelativeLayout's default params, so this
        // cast holds; they are then changed from wrap_content to fill the parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(params);
    }
    
    public void bind(FeedImageModel imageModel, String fromPage) {
        // Stored even when the model is null, so a later tap reports the most recent page.
        this.sourcePage = fromPage;
        if (imageModel != null) {
            ImageLoader.getInstance().displayImageWithDefault(imageView, imageModel.getImgUrl(), R.drawable.social_feed_default_bg);
            bindTags(imageModel);
        }
    }
    
    private void bindTags(FeedImageModel imageModel) {
        // Hides the previous image's labels before the new ones are shown, so a recycled view does
        // not keep stale tags.
        clearTags();
        List<FeedImageTagGroupModel> tagGroups = imageModel.getImgTag();
        // The image key goes to each LabelView.bindTag as its frontPosition.
        addTagGroups(tagGroups, imageModel.getKey());
    }
    
    public void clearTags() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View subView = getChildAt(i);
            // Skips children that are already gone and the image itself; only visible overlays are
            // hidden and have their animation cancelled.
            if (subView != null && subView.getVisibility() != View.GONE
                && !(subView instanceof CustomImageView)) {
                ViewUtils.setGone(subView, true);
                if (subView instanceof LabelView) {
                    logLabel((LabelView)subView, "Gone!");
                    ((LabelView)subView).cancelAnimation();
                }
            }
        }
        // Resetting the counters lets the next addTagGroups reuse the pooled views from slot 0
        // instead of creating new ones.
        singleTagIndex = 0;
        multiTagIndex = 0;
    }
    
    private void logLabel(LabelView labelView, String msg) {
    }
    
    private void addTagGroups(List<FeedImageTagGroupModel> tagGroups, int frontPosition) {
        if (tagGroups == null || tagGroups.size() == 0) {
            return;
        }
        for (int i = 0; i < tagGroups.size(); i++) {
            FeedImageTagGroupModel groupModel = tagGroups.get(i);
            // Groups with neither tags nor links are skipped, so getGroupTags returns a non-empty
            // list for every group that reaches obtainLabelView.
            if (groupModel != null && (!AppUtils.isListEmpty(groupModel.getTagList()) 
                    || !AppUtils.isListEmpty(groupModel.getLinkList()))) {
                LabelView labelView = obtainLabelView(groupModel);
                if (labelView != null) {
                    TagItem tagItem = new TagItem(TagViewUtil.getTagsFromGroup(groupModel));
                    logLabel(labelView, "update-->" + tagItem.getFirstTag());
                    // Position, tag content and the image key are set on each bind because the
                    // view may have shown a different group before.
                    labelView.bindTag(this, groupModel.getX(), groupModel.getY(), tagItem, frontPosition);
                    labelView.setOnTagClickListener(new TagGroupClickListener(this, groupModel));
                    // Shown only after binding, undoing the hiding done in clearTags.
                    ViewUtils.setGone(labelView, false);
                }
            }
        }
    }

    /**
     * 为每种标签类型都维护一个View集合。避免每次都移除和添加View。
     */
    private LabelView obtainLabelView(FeedImageTagGroupModel groupModel) {
        LabelView labelView = null;
        int groupType = getTagType(groupModel);
        switch (groupType) {
            // Example: groups with 1, 3 and 1 tags take single slot 0, multi slot 0 and single
            // slot 1, leaving singleTagIndex at 2 and multiTagIndex at 1.
            case 1:// 单标签
                labelView = singleTagViews.get(singleTagIndex);
                if (labelView == null) {
                    // A new view is created only when this slot was never filled; its content is
                    // set later by bindTag, so a reused view may have been made for a different
                    // group.
                    labelView = TagViewUtil.createLabel(getContext(), this, groupModel);
                    singleTagViews.put(singleTagIndex, labelView);
                }
                singleTagIndex ++;
                break;
            case 2:// 多标签
                labelView = multiTagViews.get(multiTagIndex);
                if (labelView == null) {
                    labelView = TagViewUtil.createLabel(getContext(), this, groupModel);
                    multiTagViews.put(multiTagIndex, labelView);
                }
                multiTagIndex ++;
                break;
            // getTagType returns only 1 or 2, so this branch is not reached from addTagGroups; a
            // null result there is skipped.
            default:
                break;
        }
        return labelView;
    }
    
    private List<FeedTagModel> getGroupTags(FeedImageTagGroupModel groupModel) {
        // Link entries are used only when the tag list is empty; a group that has both uses its
        // tag list.
        if (AppUtils.isListEmpty(groupModel.getTagList())) {
            return groupModel.getLinkList();
        } else {
            return groupModel.getTagList();
        }
    }
    
    /**
     * 返回标签组内的标签类型。
     * 单标签和多标签。当返回的集合的size==1的时候才算是单标签
     */
    private int getTagType(FeedImageTagGroupModel groupModel) {
        // A group with 2 tags and 5 links counts as multi-tag, and so does one with 1 tag and 5
        // links counts as single-tag, since only the tag list is measured when it is non-empty.
        if (getGroupTags(groupModel).size() == 1) {
            return 1;
        }
        return 2;
    }
    
    final void onTagClick(FeedImageTagGroupModel groupModel) {
        // The template and query come from the first tag, or from the first link when there are no
        // tags; the group must hold at least one of them, which addTagGroups ensures for the
        // groups it binds.
        TemplateUtils.startTemplate(getContext(), getFirstTag(groupModel).getTemplate(), getFirstTag(groupModel).getQuery(), sourcePage, "DETAIL_TAG");
        if (getContext() instanceof Activity) {
            AppUtils.overrideTransitionAnim((Activity) getContext(), false);
        }
        if (isTagListEmpty(groupModel.getTagList())) { // 标签列表为空时即为链接标签
            UmengStat.trackEvent(getContext(), "social_total_buy");
            if (AppPreferences.getInstance().getSex(getContext()) == Sex.SEX_BOY) {
                UmengStat.trackEvent(getContext(), "social_total_buy_male");
            } else {
                UmengStat.trackEvent(getContext(), "social_total_buy_female");
            }
            // The view's tag must hold an Integer; 1 selects the home event names and any other
            // value selects the picture-detail ones.
            if (1 == ((Integer) getTag())) {
                UmengStat.trackEvent(getContext(), "social_total_buy_pictag_home");
            } else {
                UmengStat.trackEvent(getContext(), "social_total_buy_pictag_picdet");
            }
        } else {
            if (1 == ((Integer) getTag())) {
                UmengStat.trackEvent(getContext(), "social_pictag_home");
            } else {
                UmengStat.trackEvent(getContext(), "social_pictag_picdet");
            }
        }
    }
    
    /**
     * Same rule as getGroupTags: the tag list wins whenever it has an entry.
     */
    private FeedTagModel getFirstTag(FeedImageTagGroupModel groupModel) {
        if (!isTagListEmpty(groupModel.getTagList())) {
            return groupModel.getTagList().get(0);
        } else {
            return groupModel.getLinkList().get(0);
        }
    }
    
    private boolean isTagListEmpty(List<FeedTagModel> list) {
        return AppUtils.isListEmpty(list);
    }
}
