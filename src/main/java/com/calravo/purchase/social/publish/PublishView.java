/*
 * Declares what the publish presenter needs from its screen: the count label and content editor,
 * the original tag, a setter for recommended tags, the finishing state and a callback for when
 * publishing completes.
 */
package com.calravo.purchase.social.publish;

import android.widget.TextView;

import com.calravo.core.view.BaseView;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.emoji.view.EmojiconEditText;

import java.util.ArrayList;

public interface PublishView extends BaseView {

    TextView getCountView();

    FeedTagModel getOriginalTag();

    void setTagList(ArrayList<FeedTagModel> tagList);

    boolean isFinishing();

    EmojiconEditText getContentEditText();

    void onPublishFinished();


}
