package com.calravo.purchase.social.feed.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.widget.FlowLayout;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.statistic.StatisticsHelper;

import java.util.List;

/**
 * Tag container which is used in feedDetail and feedList.
 */
public class TagsView extends RelativeLayout implements View.OnClickListener {

    public class TagItemHolder {
        View view;
        CustomTextView label;
    }

    private FlowLayout tagsContainer;

    private TextView commentButton;

    private SparseArrayCompat<TagItemHolder> tagViews = new SparseArrayCompat<TagItemHolder>();

    private List<FeedImageModel> imageModels;
    /**
     * statUrl and fromSource are captured in setData and read later when the comment button is
     * clicked.
     */
    String statUrl;
    String fromSource;

    public TagsView(Context context) {
        super(context);
        initView();
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Init the view, add comment button listener
     */
    private void initView() {
        // The layout is attached to this view, so the container and button lookups below must come
        // after inflating.
        inflate(getContext(), R.layout.social_tag_comment_view, TagsView.this);
        tagsContainer = (FlowLayout) findViewById(R.id.fl_tags_container);

        commentButton = (TextView) findViewById(R.id.ctv_comment_btn);
        commentButton.setOnClickListener(this);
    }

    /**
     * Update a new list of tags, the comment count and the images
     * @param tagList list of tags to be included in the flow view
     * @param commentCount number of comments currently
     * @param imageList list of images currently, they are used to redirect to comments
     * @param statUrl the stat url used to associate the next template
     */
    public void setData(List<FeedTagModel> tagList, long commentCount, List<FeedImageModel> imageList, String statUrl) {
        imageModels = imageList;
        this.statUrl = statUrl;
        // The view tag must be a String or null, otherwise this cast throws. Only the two known
        // source values produce a statUrlSource.
        fromSource = (String) getTag();
        // The comment count is bound before the tags. An empty tag list still hides the whole
        // view, including the comment button.
        bindCommentCount(commentCount);
        bindTags(tagList);
    }

    /**
     * Reuse the views and bind tag names
     * @param tagList list of tags to be included in the flow view
     */
    private void bindTags(List<FeedTagModel> tagList) {
        if (tagList == null || tagList.size() == 0) {
            ViewUtils.setHidden(TagsView.this, true);
        } else {
            ViewUtils.setHidden(TagsView.this, false);
            hideChildren();
            for (int i = 0; i < tagList.size(); i++) {
                final FeedTagModel tagModel = tagList.get(i);
                if (tagModel != null) {
                    // Tag holders are cached by position and added to the FlowLayout once. Later
                    // calls reuse them in place.
                    TagItemHolder itemHolder = tagViews.get(i);
                    if (itemHolder == null) {
                        itemHolder = new TagItemHolder();
                        itemHolder.view = View.inflate(getContext(), R.layout.social_tag_item_container, null);

                        itemHolder.label = (CustomTextView) itemHolder.view.findViewById(R.id.ctv_tag_item);

                        tagViews.put(i, itemHolder);
                        tagsContainer.addView(itemHolder.view);
                    }

                    itemHolder.label.setText(tagModel.getRealName());
                    // The listener is replaced on every bind because a reused row may now carry a
                    // different tag.
                    itemHolder.view.setOnClickListener(new FeedTagClickListener(TagsView.this, tagModel));
                    ViewUtils.setHidden(itemHolder.view, false);
                }
            }
        }
    }

    private void hideChildren() {
        for (int i = 0; i < tagsContainer.getChildCount(); i++) {
            View view = tagsContainer.getChildAt(i);
            // Already-GONE children are skipped. The visible ones are hidden so only tags bound in
            // this call reappear.
            if (view != null && view.getVisibility() != View.GONE) {
                ViewUtils.setHidden(view, true);
            }
        }
    }

    /**
     * Handle the different cases of commentCount, -1 hides the comment button
     * @param commentCount the number of comments currently
     */
    private void bindCommentCount(long commentCount) {
        // -1 means no comment button at all. Every other value keeps the button visible.
        if (commentCount == -1) {
            ViewUtils.setHidden(commentButton, true);
        } else {
            // Zero or any other negative count shows the button with no number. Above 99 the text
            // is capped, so 150 shows "99+" and 42 shows "42".
            if (commentCount <= 0) {
                commentButton.setText("");
            } else if (commentCount > 99) {
                commentButton.setText("99+");
            } else {
                commentButton.setText(commentCount + "");
            }
            ViewUtils.setHidden(commentButton, false);
        }
    }

    /**
     * OnClick handlers
     * @param view the view being clicked
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ctv_comment_btn:
                StatisticsHelper.trackEvent(CalravoApplication.getAppContext(), "social_comments_home");
                openComments();
                break;
        }
    }

    /**
     * Go to the comments page through the first image.
     */
    private void openComments() {
        // Comments are opened through the first image only. With no images, or a null first image,
        // the click does nothing beyond the tracked event.
        if (imageModels != null && imageModels.size() > 0) {
            FeedImageModel imageModel = imageModels.get(0);
            if (imageModel != null) {
                Bundle bundle = new Bundle();
                bundle.putString("template", imageModel.getTemplate());
                bundle.putString("query", imageModel.getQuery());
                bundle.putBoolean("FEED_DETAIL_JUMP_COMMENT", true);
                bundle.putString("statUrl", statUrl);

                String statUrlSrc = "";

                if ("FROM_FEED_LIST".equals(fromSource)) {
                    statUrlSrc = "LIST_TAG";
                } else if ("FROM_FEED_DETAIL".equals(fromSource)) {
                    statUrlSrc = "DETAIL_TAG";
                }

                bundle.putString("statUrlSource", statUrlSrc);
                TemplateUtils.startTemplate(getContext(), -1, bundle);
                // The transition override needs an Activity, so it is skipped for any other
                // context.
                if (getContext() instanceof Activity) {
                    AppUtils.overrideTransitionAnim((Activity) getContext(), false);
                }
            }
        }
    }
}
