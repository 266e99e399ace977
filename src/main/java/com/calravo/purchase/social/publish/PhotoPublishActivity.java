/*
 * Screen for publishing one edited photo as a feed post. It reads the image path, image tag groups
 * and chosen tags from the launching intent, then shows the image with an emoji-capable text box
 * above lists of added and recommended tags. setupAddedTags puts a placeholder tag at the head of
 * the added list; tags created elsewhere come back through onActivityResult. Recommended tags
 * arrive later from the presenter through setTagList and are filtered against the added ones.
 * Publishing hands the presenter the file URI together with a FeedAddModel built from the image,
 * text and tags.
 */
package com.calravo.purchase.social.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.social.bean.FeedAddModel;
import com.calravo.purchase.social.bean.FeedImageModel;
import com.calravo.purchase.social.bean.FeedImageTagGroupModel;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.bean.FeedTextModel;
import com.calravo.purchase.social.emoji.EmojiLayoutUtil;
import com.calravo.purchase.social.emoji.EmojiUtils;
import com.calravo.purchase.social.emoji.callback.EmojiSelectListener;
import com.calravo.purchase.social.emoji.render.EmojiRenderer;
import com.calravo.purchase.social.emoji.view.EmojiPopup;
import com.calravo.purchase.social.emoji.view.EmojiconEditText;
import com.calravo.purchase.social.photoprocess.customview.FlowLayoutWithHeader;
import com.calravo.purchase.social.publish.adapter.FeedTagAdapter;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own PublishView; the presenter-facing getters below expose the text box, the counter
 * view and the original tag.
 */
public class PhotoPublishActivity extends BaseMVPActivity implements PublishView {

    String filePath;
    ArrayList<FeedTagModel> recommendTags;
    /**
     * Index 0 holds the placeholder tag once setupAddedTags has run; getExtraTags skips that
     * entry.
     */
    ArrayList<FeedTagModel> addedTags;
    // 图片修饰东西
    private List<FeedImageTagGroupModel> tagGroups;
    /**
     * Copy of the first incoming tag, or null when none was passed.
     */
    private FeedTagModel originalTag;

    //普通文字
    EmojiconEditText contentEdit;
    //表情面板
    EmojiPopup emojiPopup;

    //显示图片
    private CustomImageView pubImage;

    private FlowLayoutWithHeader addedTagView;
    private FlowLayoutWithHeader recommendTagView;

    private LinearLayout emojiLayout;
    ImageView emojiButton;

    private KeyboardHandler handler = new KeyboardHandler();

    /**
     * Created in a field initializer, so it uses the activity's thread looper and the delayed
     * keyboard calls run on the UI thread.
     */
    private class KeyboardHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // 65537 shows the keyboard for contentEdit and 65538 hides it; this class only sends
            // 65537.
            if (msg.what == 65537) {
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, 0);
            }
            if (msg.what == 65538) {
                InputMethodManager imm = (InputMethodManager) contentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Static entry point to the private showEmojiPanel for code outside this class.
     */
    static void openEmojiPanel(PhotoPublishActivity activity, EmojiconEditText editText) {
        activity.showEmojiPanel(editText);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter and asUi so that a subclass can replace the presenter or the
        // view it reports.
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return asUi();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_photo_publish;
    }

    protected PhotoPublishPresenter newPresenter() {
        return new PhotoPublishPresenter(false);
    }

    protected PublishView asUi() {
        return this;
    }

    /**
     * Order matters here. findViews must run before loadData and bindClicks, which use the views
     * it assigns, and loadData reads the intent extras before any tag list is built.
     */
    @Override
    protected void initViews() {
        setupTopBar();
        findViews();
        loadData();
        bindClicks();
        //过400毫秒显示软键盘
        handler.sendEmptyMessageDelayed(65537, 400);
    }

    private void bindClicks() {
        pubImage.setOnClickListener(new ImagePreviewClickListener(this));
        emojiButton.setOnClickListener(new EmojiToggleClickListener(this));
    }

    /**
     * Builds a fresh popup on each call, sized from the emoji bar's on-screen y position. Its
     * emoji and kaomoji pages type into editText; the popup is not shown here.
     */
    private void showEmojiPanel(EmojiconEditText editText) {
        int[] location = new int[2];
        emojiLayout.getLocationOnScreen(location);
        int xLoc = location[0];
        int yLoc = location[1];

        emojiPopup = new EmojiPopup(this);
        emojiPopup.setHeight(EmojiLayoutUtil.getPopupHeight(this, yLoc));

        EmojiSelectListener inputHandler = EmojiUtils.createInputHandler(editText);

        // 将EmojiPage加入到EmojiPopup中
        EmojiRenderer renderer = new EmojiRenderer();

        EmojiUtils.addEmojiPage(renderer, this, inputHandler);
        EmojiUtils.addKaomojiPage(renderer, this, inputHandler);

        emojiPopup.setRenderer(renderer);
    }

    /**
     * 设置顶部初始化
     */
    private void setupTopBar() {
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));

        // getCountView returns this same TextView.
        topBarView.getRightView().getTextView().setText("发布");
        topBarView.getRightView().setOnRightTextViewClickListener(new PublishClickListener(this));
    }

    /**
     * initContentWatcher runs last, once contentEdit and both tag headers are set up.
     */
    private void findViews() {
        contentEdit = (EmojiconEditText) mViewFinder.findView(R.id.pub_message);
        pubImage = (CustomImageView) mViewFinder.findView(R.id.pub_image);
        addedTagView = (FlowLayoutWithHeader) mViewFinder.findView(R.id.pub_added_tag);
        recommendTagView = (FlowLayoutWithHeader) mViewFinder.findView(R.id.pub_recommend_tag);
        emojiButton = (ImageView) mViewFinder.findView(R.id.pub_emoji_image);
        emojiLayout = (LinearLayout) mViewFinder.findView(R.id.emoji_layout);
        contentEdit.setOnTouchListener(new ContentTouchListener(this));
        setupTagViews();
        ((PhotoPublishPresenter) getPresenter()).initContentWatcher();
    }

    private void setupTagViews() {
        setupAddedTagHeader();
        setupRecommendHeader();
    }

    private void setupAddedTagHeader() {
        addedTagView.setHeaderView(R.string.added_tag_text, R.drawable.icon_added_tag);
    }

    private void setupRecommendHeader() {
        recommendTagView.setHeaderView(R.string.recommend_tag_text, R.drawable.icon_recommend_tag);
    }

    private void loadData() {
        // Must run first, because it fills filePath, tagGroups and addedTags, which the steps
        // below read.
        restoreExtras(getIntent());

        ImageLoader.getInstance().displayImage(pubImage, filePath, -1, null);
        Logger.d("social[PhotoPublishActivity]", "publish --> " + filePath);

        setupAddedTags();

        // Starts with an empty recommended list; setTagList replaces it when the presenter's
        // request returns.
        setupRecommendTags(new ArrayList<FeedTagModel>());

        ((PhotoPublishPresenter) getPresenter()).requestRecommendTags();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 100 with result 101 is handled. The new tag uses the returned name for
        // both of its name fields and is appended after the placeholder.
        if (requestCode == 100 && resultCode == 101) {
            addedTags.add(new FeedTagModel("SHOP_NAME", data.getStringExtra("newTag"),
                    data.getStringExtra("newTag"), ""));
            refreshTagViews();
        }
    }

    private void setupAddedTags() {
        // Adds the placeholder only when index 0 is not already one, so running this again on the
        // same list adds no second placeholder.
        if (!isNewTagPlaceholder(addedTags)) {
            addedTags.add(0, newPlaceholderTag());
        }

        // Added tags use adapter type 1, and recommended ones use type 2.
        FeedTagAdapter mAddedTagAdapter = new FeedTagAdapter(this, 1);
        mAddedTagAdapter.setData(addedTags);
        addedTagView.setAdapter(mAddedTagAdapter);
        addedTagView.setOnItemClickListener(new TagItemClickListener(this));
    }

    private boolean isNewTagPlaceholder(ArrayList<FeedTagModel> tags) {
        // An empty list has no placeholder.
        return AppUtils.isListEmpty(tags) ? false : isNewTag(tags.get(0));
    }

    private boolean isNewTag(FeedTagModel tag) {
        // A placeholder has the name 新标签 and an empty tag oid; a tag with that name but with an
        // oid does not count.
        return "新标签".equals(tag.getRealName()) &&
                TextUtils.isEmpty(tag.getTagOid());
    }

    private FeedTagModel newPlaceholderTag() {
        return new FeedTagModel("SHOP_NAME", "新标签", "新标签", "");
    }

    private void setupRecommendTags(ArrayList<FeedTagModel> tags) {

        FeedTagAdapter mRecommendTagAdapter = new FeedTagAdapter(this, 2);
        // The passed list is filtered in place and kept as recommendTags. Example: added [新标签, A]
        // with incoming [A, B] leaves [B].
        recommendTags = tags;
        recommendTags = removeDuplicateTags(addedTags, recommendTags);
        mRecommendTagAdapter.setData(recommendTags);
        recommendTagView.setAdapter(mRecommendTagAdapter);
        recommendTagView.setOnItemClickListener(new RecommendTagClickListener(this));
    }

    private ArrayList<FeedTagModel> removeDuplicateTags(ArrayList<FeedTagModel> first, ArrayList<FeedTagModel> second) {
        // If either list is null or empty, second is returned untouched.
        if (first != null && second != null && first.size() > 0 && second.size() > 0) {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            ArrayList<FeedTagModel> removeTags = new ArrayList<>();
            for (FeedTagModel tag : second) {
                if (containsTag(first, tag)) {
                    removeTags.add(tag);
                }
            }
            second.removeAll(removeTags);
        }
        return second;
    }

    private boolean containsTag(List<FeedTagModel> tags, FeedTagModel f) {
        // Matches on realName only. The scan returns false as soon as it meets a null tag or a tag
        // with a null name, even if a later entry would match.
        if (tags != null && f != null && f.getRealName() != null) {
            for (FeedTagModel tag : tags) {
                if (tag != null && tag.getRealName() != null) {
                    if (tag.getRealName().equals(f.getRealName()))
                        return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    final void refreshTagViews() {
        addedTagView.refreshViews();
        recommendTagView.refreshViews();
    }

    /**
     * Java evaluates buildFeedAddModel before uploadImage runs, so the image model carries
     * whatever getImgUrl returns at that moment.
     */
    final void uploadFeed() {
        ((PhotoPublishPresenter) getPresenter()).uploadImage(Uri.parse("file://" + filePath), buildFeedAddModel());
    }

    public FeedAddModel buildFeedAddModel() {
        FeedAddModel model = new FeedAddModel();
        ArrayList<Object> content = new ArrayList<>();
        ArrayList<FeedTagModel> newTagLists = getExtraTags();

        // The content list holds the image model first and the text model second.
        content.add(buildImageModel());

        FeedTextModel textModel = FeedTextModel.create(contentEdit.getText().toString());

        content.add(textModel);

        model.setFeedTags(newTagLists);
        model.setContent(content);

        return model;
    }

    public ArrayList<FeedTagModel> getExtraTags() {
        // Copies everything after the placeholder. This relies on addedTags holding at least the
        // placeholder, since on an empty list subList(1, 0) throws.
        ArrayList<FeedTagModel> newTags = new ArrayList<>(addedTags.subList(1, addedTags.size()));
        return newTags;
    }

    public FeedImageModel buildImageModel() {
        return FeedImageModel.create(((PhotoPublishPresenter) getPresenter()).getImgUrl(), tagGroups);
    }

    @Override
    public void setTagList(ArrayList<FeedTagModel> tags) {
        setupRecommendTags(tags);
    }

    @Override
    public void onPublishFinished() {
        // Calls the base class's onBackPressed directly, so this class's override, which deletes
        // the file and logs the back event, is skipped.
        super.onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The image file is deleted after the activity finishes.
        FileUtils.deleteFile(getApplicationContext(), filePath);
        UmengStat.trackEvent(PhotoPublishActivity.this, "social_edit_back_3");
        AppUtils.overrideTransitionAnim(this, true);
    }

    public static void start(Activity activity, String filePath, ArrayList<FeedImageTagGroupModel> groupLists,
                             ArrayList<FeedTagModel> tagLists, int requestCode) {
        // These extra keys must match the ones read in restoreExtras.
        Intent intent = new Intent(activity, PhotoPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_FILE_NAME", filePath);
        bundle.putSerializable("PARAM_IMAGE_TAG_LISTS", groupLists);
        bundle.putSerializable("PARAMS_FEED_TAG_LISTS", tagLists);

        intent.putExtras(bundle);

        ActivityUtils.startForResult(activity, intent, requestCode);
        AppUtils.overrideTransitionAnim(activity, false);
    }

    /**
     * 从Intent中读取参数，返回图片路径是否为空
     */
    private boolean restoreExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        // Without extras, every field below keeps its current value.
        if (extras == null) return false;

        filePath = extras.getString("PARAM_FILE_NAME");
        tagGroups = (ArrayList) extras.getSerializable("PARAM_IMAGE_TAG_LISTS");
        addedTags = (ArrayList) extras.getSerializable("PARAMS_FEED_TAG_LISTS");

        Logger.e("social[PhotoPublishActivity]", "mAddedTagLists-->" + addedTags);
        // An empty list or a null first element gives a fresh empty list and leaves originalTag
        // null. Otherwise the first tag stays in addedTags as well as being copied.
        if (AppUtils.isListEmpty(addedTags) || addedTags.get(0) == null) {
            addedTags = new ArrayList<>();
        } else {
            Logger.e("social[PhotoPublishActivity]", "mOriginalTagInfo-->" + addedTags.get(0));
            // The first passed tag becomes the user tag returned by getOriginalTag.
            originalTag = new FeedTagModel(addedTags.get(0));
        }

        return TextUtils.isEmpty(filePath);
    }

    @Override
    public FeedTagModel getOriginalTag() {
        return originalTag;
    }

    @Override
    public EmojiconEditText getContentEditText() {
        return contentEdit;
    }

    @Override
    public TextView getCountView() {
        return topBarView.getRightView().getTextView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the emoji popup is open, Back only closes it: returning without calling super
        // keeps the key from the activity's default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (emojiPopup != null && emojiPopup.isShowing()) {
                emojiPopup.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses a popup that is still open, so its window is not left attached after the
        // activity is gone.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
    }

    //重建时恢复Intent数据
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Extras are copied back onto the intent before super.onCreate, so they are present for
        // everything that runs during creation.
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the launch extras so that restoreState can put them back onto the intent when the
        // activity is recreated.
        outState.putBundle("INTENT_EXTRAS_BUNDER", getIntent().getExtras());
        Logger.e("social[PhotoPublishActivity]", "onSaveInstanceState-->" + getIntent());
        super.onSaveInstanceState(outState);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Logger.e("social[PhotoPublishActivity]", "restoreInstanceState-->" + savedInstanceState);
            getIntent().putExtras(savedInstanceState.getBundle("INTENT_EXTRAS_BUNDER"));
            Logger.e("social[PhotoPublishActivity]", "restoreInstanceState-->" + getIntent());
        }
    }
}
