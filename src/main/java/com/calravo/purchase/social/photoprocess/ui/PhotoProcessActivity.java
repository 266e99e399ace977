/*
 * Runs the photo editing screen. The image named by the intent's data URI is shown in a square GPU
 * filter view, with a zoomable overlay of the same size on top. Three bottom tabs switch between
 * tags, stickers and filters, and each click also passes the tab index to the presenter through
 * selectTab. Tag labels live in labelViews and are created, replaced or removed from the results
 * of TagSelectorActivity (request code 8080). saveOrWarn needs at least one label; it then renders
 * the filtered image plus highlights into a bitmap, saves it on a background task and opens the
 * publish screen (request code 9001). Leaving through onBackPressed or a SocialEvent deletes the
 * file at the data URI's path.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.social.bean.FeedImageTagGroupModel;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.common.SocialEvent;
import com.calravo.purchase.social.photoprocess.customview.LabelView;
import com.calravo.purchase.social.photoprocess.customview.MyHighlightView;
import com.calravo.purchase.social.photoprocess.customview.MyImageViewDrawableOverlay;
import com.calravo.purchase.social.photoprocess.filter.FilterProvider;
import com.calravo.purchase.social.photoprocess.filter.TabState;
import com.calravo.purchase.social.photoprocess.model.PhotoSavedEvent;
import com.calravo.purchase.social.photoprocess.model.StickerGroup;
import com.calravo.purchase.social.photoprocess.model.TagItem;
import com.calravo.purchase.social.photoprocess.ui.sticker.StickerAdapter;
import com.calravo.purchase.social.photoprocess.ui.sticker.StickerTabAdapter;
import com.calravo.purchase.social.photoprocess.ui.sticker.TabViews;
import com.calravo.purchase.social.photoprocess.ui.sticker.StickerToolbarAdapter;
import com.calravo.purchase.social.photoprocess.util.GPUImageFilterTools;
import com.calravo.purchase.social.photoprocess.util.TagViewUtil;
import com.calravo.purchase.social.publish.PhotoPublishActivity;
import com.calravo.purchase.social.tag.TagSelectorActivity;
import com.calravo.purchase.social.util.DateUtils;
import com.calravo.purchase.social.util.ImageUtils;
import com.calravo.purchase.social.util.StorageUtils;
import com.calravo.purchase.social.util.StringUtils;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.view.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * @Desc: 选择修图界面
 */
public class PhotoProcessActivity extends BaseMVPActivity implements
		View.OnClickListener, PhotoProcessView {

    /**
     * Receives the lazily inflated sticker bottom view, and posts the delayed dialog and tab
     * tasks.
     */
    LinearLayout contentContainer;
    /** Bottom toolbar container */
    private View bottomView;
    //标签工具栏
    private View labelToolbar;  

    /** Sticker group tabs on the bottom */
    RecyclerView stickerTab;
    /** Sticker tool bar on the bottom */
    RecyclerView toolbarList;
    /** Stickers */
    StickerToolbarAdapter toolbarAdapter;
    StickerAdapter stickerAdapter;
    
    /** The filter list and the filtered photo */
    LinearLayout scrollView;
    /**
     * Draws the photo through the current GPUImage filter; its capture() is the base layer of the
     * saved image, and it is sized to a screen-width square in setupOverlay.
     */
    GPUImageView gpuImageView;

    /**
     * Parent of the overlay layout and of every LabelView placed through TagViewUtil, including
     * the hidden tempLabel.
     */
    ViewGroup drawingViewContainer;
    
    /**贴纸tab*/
    private RelativeLayout stickerTabLayout;
    /**
     * Each tab's icon, label and underline are handed out through the PhotoProcessView getters.
     */
    private ImageView stickerTabIcon;
    private CustomTextView stickerTabLabel;
    private View stickerTabLine;
    
    /**标签tab*/
    private RelativeLayout tagTab;
    private ImageView tagTabIcon;
    private CustomTextView tagTabLabel;
    private View tagTabLine;
    
    /**滤镜tab*/
    private RelativeLayout filterTab;
    private ImageView filterTabIcon;
    private CustomTextView filterTabLabel;
    private View filterTabLine;
    
    /**
     * Source image URI; the file at its path is deleted on every exit path (onBackPressed,
     * SocialEvent).
     */
    Uri dataUri;
    /** The zoom image view */
    MyImageViewDrawableOverlay drawableOverlay;
    /** Default photo, no filter */
    Bitmap defaultBitmap;
    Bitmap sourceBitmap;
    /** The filter tab shown as chosen (TabClickListener). */
    TabViews selectedTabViews;

    /**标签View*/
    LabelView tempLabel;
    /**
     * Placed labels. Their count enforces the 30-label cap in editLabel and must be non-zero for
     * saveOrWarn, and they supply the tags sent on after saving.
     */
    private List<LabelView> labelViews = new ArrayList<LabelView>();
    /**
     * Label being edited when TagSelectorActivity was launched; null means the result creates a
     * new label.
     */
    private LabelView currentLabel = null;

    /**
     * Drawn over the captured photo by TagViewUtil.drawHighlights in saveImage.
     */
    List<MyHighlightView> highlightViews = new ArrayList<MyHighlightView>();
    /** Sticker list height. */
    private int stickerListHeight = AppUtils.getScreenHeight() - AppUtils.getScreenWidth() - DensityUtils.dpToPx(130.0F);
    /**
     * Built once when the field is set and attached to the overlay in bindOverlayListeners.
     */
    private MyImageViewDrawableOverlay.OverlayListener overlayListener = new OverlayEventListener(this);

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected newPresenter and getPhotoView hooks, so a subclass can swap
        // the presenter or the view it drives.
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return getPhotoView();
    }

    @Override
    protected boolean isNeedHideVirtualKey() {
        return true;
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_photo_process;
    }

    @Override
    protected int setBottomView() {
        return R.layout.photo_process_bottombar;
    }

    protected StickerPresenter newPresenter() {
        return new StickerPresenter(false);
    }

    protected PhotoProcessView getPhotoView() {
        return this;
    }

    
    @Override
    protected void initViews() {
        // Order matters: bindViews creates drawableOverlay and tempLabel, which setupTabs,
        // loadImageFromIntent and bindOverlayListeners rely on.
        setupTopBar();
        bindViews();
        setupTabs();
        loadImageFromIntent();
        bindOverlayListeners();
        ((StickerPresenter)getPresenter()).loadStickers();
    }

    private void bindViews() {
        contentContainer = (LinearLayout) mViewFinder.findView(R.id.content_container);
        gpuImageView = (GPUImageView) mViewFinder.findView(R.id.gpuimage);
        drawingViewContainer = (ViewGroup) mViewFinder.findView(R.id.drawing_view_container);
        labelToolbar = mViewFinder.findView(R.id.lable_toolbar);
        stickerTab = (RecyclerView) mViewFinder.findView(R.id.sticker_tab);
        toolbarList = (RecyclerView) mViewFinder.findView(R.id.toolbar_list);
        scrollView = (LinearLayout) mViewFinder.findView(R.id.scroll_view);
        setupOverlay();
    }

    /**
     * The overlay and gpuImageView both get screen-width square params, so label and highlight
     * coordinates on the overlay match the filtered photo. If the overlay has not been laid out
     * yet, getWidth() is 0 and tempLabel starts at 0,0. placeNewLabel treats 0,0 with no labels as
     * unset and falls back to the centre.
     */
    private void setupOverlay() {
        View layout = LayoutInflater.from(this).inflate(R.layout.view_drawable_overlay, null);
        drawableOverlay = (MyImageViewDrawableOverlay) layout.findViewById(R.id.drawable_overlay);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AppUtils.getScreenWidth(), AppUtils.getScreenWidth());
        drawableOverlay.setLayoutParams(params);
        layout.setLayoutParams(params);
        drawingViewContainer.addView(layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(), AppUtils.getScreenWidth());
        gpuImageView.setLayoutParams(layoutParams);
        tempLabel = new LabelView(this);
        tempLabel.showTag(newTagItem());
        tempLabel.setEmpty();
        TagViewUtil.placeLabel(drawableOverlay, drawingViewContainer, tempLabel, drawableOverlay.getWidth() / 2, drawableOverlay.getWidth() / 2);
        tempLabel.setVisibility(View.INVISIBLE);
    }
    
    private TagItem newTagItem() {
        return new TagItem();
    }

    /**
     * The right "next" text starts in color_aaaaaa; placeNewLabel switches it to color_333333 once
     * a label is placed.
     */
    private void setupTopBar() {
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE_1);
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        topBarView.getMiddleView().setTopBarTitle("图片编辑");
        TextView rightView = topBarView.getRightView().getTextView();
        rightView.setText("下一步");
        rightView.setTextColor(getResources().getColor(R.color.color_aaaaaa));
        topBarView.getRightView().setOnRightTextViewClickListener(new NextStepClickListener(this));
    }
    
    
    /**
     * Only the presenter's selection is set to index 0 here; the panels keep their layout
     * visibility until a tab is clicked.
     */
    private void setupTabs() {
        bindTabViews();
        bindTabClicks();
        ((StickerPresenter) getPresenter()).selectTab(0);//默认选中第一个标签
    }
    
    private void bindTabViews() {
        tagTab = (RelativeLayout) mViewFinder.findView(R.id.photoTabTag);
        stickerTabLayout = (RelativeLayout) mViewFinder.findView(R.id.photoTabSticker);
        filterTab = (RelativeLayout) mViewFinder.findView(R.id.photoTabFilter);
        tagTabIcon = (ImageView)  mViewFinder.findView(R.id.photoTabTagIv);
        stickerTabIcon = (ImageView)  mViewFinder.findView(R.id.photoTabStickerIv);
        filterTabIcon = (ImageView)  mViewFinder.findView(R.id.photoTabFilterIv);
        tagTabLabel = (CustomTextView) mViewFinder.findView(R.id.photoTabTagPrb);
        stickerTabLabel = (CustomTextView) mViewFinder.findView(R.id.photoTabStickerPrb);
        filterTabLabel = (CustomTextView) mViewFinder.findView(R.id.photoTabFilterPrb);
        tagTabLine = mViewFinder.findView(R.id.photoTabTagLine);
        stickerTabLine = mViewFinder.findView(R.id.photoTabStickerLine);
        filterTabLine = mViewFinder.findView(R.id.photoTabFilterLine);
    }
    
    private void bindTabClicks() {
        tagTab.setOnClickListener(this);
        stickerTabLayout.setOnClickListener(this);
        filterTab.setOnClickListener(this);
    }

    /**
     * Tab indexes passed to selectTab are 0 for tag, 1 for sticker and 2 for filter. The tag and
     * filter tabs clear the overlay's selected highlight, while the sticker tab leaves the current
     * selection in place.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.photoTabTag: {
                //添加标签
                showTagTab();
                clearSelection();
                ((StickerPresenter) getPresenter()).selectTab(0);
                UmengStat.onEvent("social_edit_addtag");
            }
            break;
            case R.id.photoTabSticker: {
                //添加贴纸
                showStickerTab();
                ((StickerPresenter) getPresenter()).selectTab(1);
                UmengStat.onEvent("social_edit_addfun");
            }
            break;
            case R.id.photoTabFilter: {
                //滤镜
                showFilterTab();
                clearSelection();
                ((StickerPresenter) getPresenter()).selectTab(2);
                UmengStat.onEvent("social_edit_addfilter");
            }
            break;
        }
    }

    private void clearSelection() {
        drawableOverlay.setSelectedHighlightView(null);
    }

    /**
     * Both loads read the same URI asynchronously; one result goes to EditorBitmapCallback and the
     * other, scaled, to OriginalBitmapCallback.
     */
    private void loadImageFromIntent() {
        // 有延长耗时操作
        dataUri = getIntent().getData();
        ImageUtils.loadImageAsync(this, dataUri, new EditorBitmapCallback(this));
        ImageUtils.loadScaledImageAsync(this, dataUri, new OriginalBitmapCallback(this));
    }
    
    /** 
     * 删除图片
     *  
     */
    private void deleteImageFile(Uri photoUri){
        // Only the URI's path is used, so this targets the local file at that path.
        FileUtils.deleteFile(getApplicationContext(), photoUri.getPath());
    }

    /**
     * On the first visit stickerTab has no adapter yet: initStickerTab prepares bottomView and
     * stickers are requested again. When showStickerGroups installs the adapter, it calls back
     * here while bottomView is visible, which reaches the else branch.
     */
    private void showStickerTab() {
        tempLabel.setVisibility(View.GONE);
        labelToolbar.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        if (stickerTab.getAdapter() == null) {
            initStickerTab();
            ((StickerPresenter) getPresenter()).loadStickers();
        } else {
            ViewUtils.setGone(bottomView, true);
            stickerTab.setVisibility(View.VISIBLE);
            toolbarList.setVisibility(View.VISIBLE);
            initToolbarAdapter();
            // Overlay pages used here are 1 for tag, 2 for sticker and 3 for filter.
            drawableOverlay.setCurrentPage(2);
            // Runs 100 ms later instead of at once, after the tab list has just been made visible.
            stickerTab.postDelayed(new FirstChildClickTask(this), 100L);
        }
    }

    /**
     * bottomView is inflated and added to contentContainer only once, with height
     * stickerListHeight; later calls just call ViewUtils.setGone(bottomView, false).
     */
    private void initStickerTab() {
        ViewUtils.setGone(stickerTab, true);
        ViewUtils.setGone(toolbarList, true);
        if (bottomView == null) {
            bottomView = LayoutInflater.from(this).inflate(R.layout.view_label_bottom, null);
            contentContainer.addView(bottomView);
            bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, stickerListHeight));
        } else {
            ViewUtils.setGone(bottomView, false);
        }
    }

    /**
     * Each call builds a fresh horizontal layout manager and adapter for the given groups; group
     * clicks go to StickerGroupSelectListener.
     */
    private void populateStickerTab(ArrayList<StickerGroup> groups) {
        LinearLayoutManager stickerTabLayoutManager = new LinearLayoutManager(this);
        stickerTabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerTab.setLayoutManager(stickerTabLayoutManager);
        StickerTabAdapter tabAdapter = new StickerTabAdapter(this, groups);
        stickerTab.setAdapter(tabAdapter);
        tabAdapter.setOnTabClickListener(new StickerGroupSelectListener(this));
    }

    /**
     * The sticker toolbar adapter is created once and then only reattached. It starts with null
     * stickers until applyStickerGroup fills it, and initFilterList runs only on that first
     * creation.
     */
    private void initToolbarAdapter() {
        if (toolbarAdapter != null) {
            toolbarList.setAdapter(toolbarAdapter);
        } else {
            initFilterList();
            toolbarAdapter = new StickerToolbarAdapter(this, null);
            toolbarAdapter.setContainerWidth(stickerListHeight);
            toolbarList.setAdapter(toolbarAdapter);
            toolbarAdapter.setOnStickerClickListener(new StickerSelectListener(this));  
        }
    }
     
    /* default */ void applyStickerGroup(StickerGroup group) {
        group.getStickerModel();
        toolbarAdapter.setStickers(group.getStickerModel());
        toolbarAdapter.notifyDataSetChanged();
    }
    
    
    @Override
    public void showStickerGroups(ArrayList<StickerGroup> groups) {
        populateStickerTab(groups);
        if (bottomView != null && ViewUtils.isVisible(bottomView)) {
            showStickerTab();
        }
    }

    /**
     * Filter items are built lazily on the first visit, and only the filter strip is left visible.
     */
    private void showFilterTab() {
        tempLabel.setVisibility(View.GONE);
        labelToolbar.setVisibility(View.GONE);
        stickerTab.setVisibility(View.GONE);
        toolbarList.setVisibility(View.GONE);
        populateFilters();
        scrollView.setVisibility(View.VISIBLE);
        drawableOverlay.setCurrentPage(3);
    }

    
    /**
     * Each item's click goes to TabClickListener with its TabState and its own icon and name
     * views.
     */
    private View createFilterItem(final TabState tabState) {
        View filterItem = LayoutInflater.from(this).inflate(R.layout.item_bottom_filter, null);
        final CustomTextView textView = (CustomTextView) filterItem.findViewById(R.id.filter_name);
        final ImageView imageView = (ImageView) filterItem.findViewById(R.id.imageview);
        sizeFilterItem(imageView, textView);
        textView.setText(tabState.getName());
        imageView.setImageResource(tabState.getIconRes());
        filterItem.setOnClickListener(new TabClickListener(this, tabState, imageView, textView));  
        return filterItem;
    }
    
    
    /**
     * Size filter item icon and label.
     */
    private void sizeFilterItem(final ImageView imageView, final TextView textView) {
        int length = AppUtils.getScreenHeight() - AppUtils.getScreenWidth() - DensityUtils.dpToPx(132.0F) - DensityUtils.dpToPxOffset(20.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        boolean shouldAdjust = length > DensityUtils.dpToPx(80.0F);
        int width = shouldAdjust ? DensityUtils.dpToPx(80.0F) : length;
        layoutParams.width = width;
        layoutParams.height = width;
        if (shouldAdjust) {
            scrollView.setPadding(0, (length - DensityUtils.dpToPx(80.0F)) / 2, 0, 0);
        }
        imageView.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textParams.width = width;
        textView.setLayoutParams(textParams);
    }

    private void populateFilters() {
        // The empty check makes the list build only once; items keep FilterProvider's order.
        if (scrollView.getChildCount() == 0) {
            List<TabState> filters = FilterProvider.getInstance().getFilters();
            for (TabState tabState : filters) {
                scrollView.addView(createFilterItem(tabState));
            }
        }
    }

    /* default */ void applyFilter(TabState tabState) {
        // Replaces whatever filter was on gpuImageView; saveImage captures the view with this
        // filter applied.
        GPUImageFilter filter = GPUImageFilterTools.createFilter(this, tabState.getFilterType());
        gpuImageView.setFilter(filter);
        GPUImageFilterTools.FilterAdjuster filterAdjuster = new GPUImageFilterTools.FilterAdjuster(filter);
        if (filterAdjuster.needsAdjust()) {
        }
    }

    /**
     * Gives toolbarList, the sticker toolbar, its horizontal layout manager.
     */
    private void initFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolbarList.setLayoutManager(layoutManager);     
    }

    /* default */final void showTagTab() {
        stickerTab.setVisibility(View.GONE);
        toolbarList.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        labelToolbar.setVisibility(View.VISIBLE);
        drawableOverlay.setCurrentPage(1);
        
    }

    /* default */final boolean isTagTabVisible() {
        return labelToolbar.getVisibility() == View.VISIBLE;
    }

    private void bindOverlayListeners() {
        drawableOverlay.setOnDrawableEventListener(overlayListener);
        drawableOverlay.setSingleTapListener(new SingleTapListener(this));  
    }

    /**
     * The new label is placed at originLabel's left/top, which placeNewLabel reads after the old
     * label has been removed, so an edited tag keeps its position.
     */
    private void replaceLabel(LabelView originLabel, TagItem tag) {
        removeLabel(originLabel);
        placeNewLabel(tag, originLabel);
    }

    /**
     * The position comes from tempLabel, which a single tap moves, or from the label being
     * replaced. For the first label at 0,0 it falls back near the centre: with a 1080-wide
     * overlay, that is (530, 540).
     */
    private void placeNewLabel(TagItem tag, LabelView originLabel) {
        tempLabel.setVisibility(View.INVISIBLE);
        int x;
        int y;
        if (originLabel == null) {
            x = tempLabel.getLeft();
            y = tempLabel.getTop();
        } else {
            x = originLabel.getLeft();
            y = originLabel.getTop();
        }
        if (labelViews.size() == 0 && x == 0 && y == 0) {
            x = drawableOverlay.getWidth() / 2 - 10;
            y = drawableOverlay.getWidth() / 2;
        }
        LabelView label = new LabelView(this);
        label.showTag(tag);
        TagViewUtil.placeLabel(drawableOverlay, drawingViewContainer, label, x, y);
        labelViews.add(label);
        topBarView.getRightView().getTextView().setTextColor(getResources().getColor(R.color.color_333333));
    }

    /* default */ void removeLabel(LabelView label) {
        // Removes the view from the overlay/container and drops it from labelViews, so the save
        // check and the tag groups no longer see it.
        TagViewUtil.removeLabel(drawableOverlay, drawingViewContainer, label);
        labelViews.remove(label);
    }

    /* default */void editLabel(LabelView label) {
        if (isTagTabVisible()) {
            currentLabel = label;
            if (label == null) {
                if (labelViews.size() < 30) {
                    TagSelectorActivity.start(PhotoProcessActivity.this, 8080, null);
                } else {
                    ToastUtils.showToast(PhotoProcessActivity.this, "温馨提示,您只能添加30个标签！");
                }
            } else {
                TagSelectorActivity.start(PhotoProcessActivity.this, 8080, label.getTagInfo().getTaglists());  
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 8080 is not checked; any returned data is applied.
        if (8080 == requestCode && data != null) {

            ArrayList<FeedTagModel> tags = getTagsFromIntent(data);
            // An empty tag list removes the label being edited; if there was none, nothing
            // changes.
            if (AppUtils.isListEmpty(tags)) {
                if (currentLabel != null) {
                    removeLabel(currentLabel);
                    currentLabel = null;
                }
            } else {
                TagItem tag = new TagItem(tags);
                if (currentLabel == null) {
                    placeNewLabel(tag, null);
                } else {
                    replaceLabel(currentLabel, tag);
                }
            }
        } else if (9001 == requestCode) { 
            if (9001 == resultCode) {
                setResult(9001);
                onBackPressed();
            }
        }
    }
    
    /**
     * Returns null when there are no extras; otherwise it reads the list stored under
     * PARAM_TAG_DATA.
     */
    private ArrayList<FeedTagModel> getTagsFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        return (ArrayList<FeedTagModel>)extras.getSerializable("PARAM_TAG_DATA");
    }
    
    /**
     * Builds a SHOP_DESC tag from the clicked TextView's text and places it at tempLabel's
     * position, or the centre fallback.
     */
    public void tagClick(View view) {
        TextView tagView = (TextView)view;
        TagItem tag = new TagItem("SHOP_DESC", tagView.getText().toString());
        placeNewLabel(tag,null);
    }
    
    /* default */final void saveOrWarn() {

        if (AppUtils.isListEmpty(labelViews)) {
            ToastHelper toast = ToastHelper.create(this, "请至少添加一个标签哟~");
            contentContainer.postDelayed(new DismissDialogTask(this, toast), 3000L);
        } else {
            saveImage();
        }
    }

    /**
     * The output bitmap matches the overlay size and uses RGB_565 (no alpha, 2 bytes per pixel).
     * If capture is interrupted, the unfiltered defaultBitmap is drawn instead. Only highlights
     * are drawn over the photo; label tags travel separately as positions through buildTagGroups.
     */
    private void saveImage() {

    	Bitmap bitmap = Bitmap.createBitmap(drawableOverlay.getWidth(), drawableOverlay.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        RectF dstRect = new RectF(0, 0, drawableOverlay.getWidth(), drawableOverlay.getHeight());
        try {
            canvas.drawBitmap(gpuImageView.capture(), null, dstRect, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
            canvas.drawBitmap(defaultBitmap, null, dstRect, null);
        }

        TagViewUtil.drawHighlights(canvas, drawableOverlay, highlightViews);
        new SaveImageTask().execute(bitmap);
    }
    


    /**
     * Saves on a background thread and continues on the UI thread in onPostExecute.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void,
            String> {
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            return processBitmap(params);
        }

        protected String processBitmap(Bitmap... params) {
            String path = null;
            try {
                bitmap = params[0];
                // The name has one-second resolution, so two saves within the same second get the
                // same file name.
                String name = DateUtils.formatWithPattern(new Date(), "yyyyMMddHHmmss");
                path = ImageUtils.saveBitmap(StorageUtils.getInstance().getPhotoDirectory() + "/" + name, false, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(PhotoProcessActivity.this, "图片处理错误，请重试");
            }
            // Stays null if saving threw, and onImageSaved then does nothing.
            return path;
        }

        @Override
        protected void onPostExecute(String result) {
            onImageSaved(result);
        }

        /**
         * A blank path stops here. Otherwise the label tags are broadcast in a PhotoSavedEvent
         * before the publish screen opens.
         */
        protected void onImageSaved(String path) {
            super.onPostExecute(path);
            if (!StringUtils.isBlank(path)) {
                List<TagItem> tags = new ArrayList<TagItem>();
                for (LabelView labelView : labelViews) {
                    TagItem tagItem = labelView.getTagInfo();
                    tags.add(tagItem);
                }
                EventBus.getDefault().post(new PhotoSavedEvent(tags, path));   
                publishImage(path, buildTagGroups(labelViews));
            }
        }
    }

    @Override
    public boolean isActivityFinishing() {
        return isFinishing();
    }

    /**
     * These getters return the tab widgets bound in bindTabViews; they are null before initViews
     * has run.
     */
    @Override
    public ImageView getTabTagIcon() {
        return tagTabIcon;
    }

    @Override
    public ImageView getTabStickerIcon() {
        return stickerTabIcon;
    }

    @Override
    public ImageView getTabFilterIcon() {
        return filterTabIcon;
    }

    @Override
    public CustomTextView getTabTagLabel() {
        return tagTabLabel;
    }

    @Override
    public CustomTextView getTabStickerLabel() {
        return stickerTabLabel;
    }

    @Override
    public CustomTextView getTabFilterLabel() {
        return filterTabLabel;
    }

    @Override
    public View getTabTagLine() {
        return tagTabLine;
    }

    @Override
    public View getTabStickerLine() {
        return stickerTabLine;
    }

    @Override
    public View getTabFilterLine() {
        return filterTabLine;
    } 

    /**
     * InitTabsTask is posted 200 ms later. The publish screen gets tag groups rebuilt from
     * labelViews and the feed tags from the launching intent, and it is started with request code
     * 9001, which onActivityResult handles.
     */
    private void publishImage(String imagePath, ArrayList<FeedImageTagGroupModel> tagGroupModels) {     
        contentContainer.postDelayed(new InitTabsTask(this), 200L);
        PhotoPublishActivity.start(this, imagePath,
                buildTagGroups(labelViews), getFeedTagsFromIntent(getIntent()),
                9001);
    }
    
    /**
     * Each label becomes one group at its tag's x/y. The whole tag list goes to either the shop
     * slot or the product slot, decided only by the first tag's type: if the first tag is PRODUCT,
     * shop is null and product holds the list; otherwise the reverse.
     */
    public ArrayList<FeedImageTagGroupModel> buildTagGroups(List<LabelView> labelViews) {
        ArrayList<FeedImageTagGroupModel> models = new ArrayList<FeedImageTagGroupModel>();   
        for (LabelView labelView : labelViews) {
            TagItem tagItem = labelView.getTagInfo();
            FeedImageTagGroupModel model = FeedImageTagGroupModel.create(tagItem.getX(), tagItem.getY(), buildShopTags(tagItem.getTaglists()), buildProductTags(tagItem.getTaglists()));
            models.add(model);
        }
        return models;
    }
    
    private List<FeedTagModel> buildShopTags(ArrayList<FeedTagModel> labelTags) {
        return AppUtils.isListEmpty(labelTags) || isProductTag(labelTags.get(0)) ? null : labelTags;
    }
    
    private List<FeedTagModel> buildProductTags(ArrayList<FeedTagModel> labelTags) {
        return !isProductTag(labelTags.get(0)) ? null : labelTags;
    }
    
    private boolean isProductTag(FeedTagModel feedTagItem) {
        return "PRODUCT".equals(feedTagItem.getType());
    }
    
    /**
     * Cancel just closes the dialog; confirm runs LabelDeleteListener for this label.
     */
    public void confirmDeleteLabel(LabelView label) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("删除标签吗？");
        dialog.setTitle("提示");
        dialog.setCancelButton("再等等......", null);
        dialog.setCommitButton("是的", new LabelDeleteListener(this, label));
        dialog.show();
    }
    
    /**
     * Reads the list that start() stored under PARAMS_FEED_TAG_LISTS; returns null without extras.
     */
    private ArrayList<FeedTagModel> getFeedTagsFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        return (ArrayList<FeedTagModel>)extras.getSerializable("PARAMS_FEED_TAG_LISTS");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * State is restored before super.onCreate, so anything read from the intent during creation
     * sees the saved URI and extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so this activity stops receiving SocialEvent.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Delivered on the main thread by EventBus. It calls the superclass back handling directly, so
     * the transition override in this class's onBackPressed is skipped; the image file is still
     * deleted.
     */
    public void onEventMainThread(SocialEvent event) {
       super.onBackPressed();
       deleteImageFile(dataUri);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.overrideTransitionAnim(this, true);
        deleteImageFile(dataUri);
    }
    
    /**
     * The last argument is passed to startActivityForResult as the request code; the image URI
     * becomes the intent data.
     */
    public static void start(Activity activity, Uri imageUri, ArrayList<FeedTagModel> feedTags, int resultCode) {
        Intent intent = new Intent(activity, PhotoProcessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAMS_FEED_TAG_LISTS", feedTags);
        intent.putExtras(bundle);
        intent.setData(imageUri);
        ActivityUtils.startActivityForResult(activity, intent,  resultCode);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBundle("INTENT_EXTRAS_BUNDER", getIntent().getExtras());
        outState.putString("INTENT_DATA", getIntent().getData().getPath());
        super.onSaveInstanceState(outState);
    }
    
    /**
     * A null bundle means a fresh start, and the intent is left as it was launched.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            getIntent().setData(Uri.parse("file://" + savedInstanceState.getString("INTENT_DATA")));
            getIntent().putExtras(savedInstanceState.getBundle("INTENT_EXTRAS_BUNDER"));
        }
    }
}
