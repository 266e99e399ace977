/*
 * Routes gestures on one tag group's label. A short tap hands the group back to ImageWithTagView.
 * A long tap opens the template and query of the group's second tag and, when the context is an
 * Activity, overrides its transition animation.
 */
package com.calravo.purchase.social.feed.view;

import android.app.Activity;
import android.view.View;

import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedImageTagGroupModel;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.photoprocess.customview.LabelView;

class TagGroupClickListener implements LabelView.OnTagClickListener {

    final ImageWithTagView imageWithTagView;
    final FeedImageTagGroupModel group;

    TagGroupClickListener(ImageWithTagView imageWithTagView, FeedImageTagGroupModel group) {
        this.imageWithTagView = imageWithTagView;
        this.group = group;
    }

    @Override
    public void onTagClick(View v) {
        imageWithTagView.onTagClick(group);
    }

    @Override
    public void onTagLongClick(View v) {
        // Index 1 is the second tag, so the group must hold at least two tags, the second a
        // FeedTagModel, or the lookup or the cast throws.
        TemplateUtils.startTemplate(imageWithTagView.getContext(),
                ((FeedTagModel) group.getTagList().get(1)).getTemplate(),
                ((FeedTagModel) group.getTagList().get(1)).getQuery());
        if (imageWithTagView.getContext() instanceof Activity) {
            AppUtils.overrideTransitionAnim((Activity) imageWithTagView.getContext(), false);
        }
    }
}
