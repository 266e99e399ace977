/*
 * Presenter that loads sticker groups for the photo editor and drives its three-tab bar of tag,
 * sticker and filter tabs. loadStickers sends the list request, and its callback hands the result
 * to handleResponse. handleResponse shows and caches usable data, or falls back to the copy cached
 * in a file under the app cache directory. Selecting a tab updates icons, then text colours, then
 * underline visibility, all through the view returned by getModel.
 */
package com.calravo.purchase.social.photoprocess.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.calravo.core.utils.file.FileUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.common.SocialUrls;
import com.calravo.purchase.social.photoprocess.model.StickerGroupResponse;

public class StickerPresenter extends BasePresenter<PhotoProcessView> {

    public StickerPresenter(boolean autoBind) {
        super(autoBind);
    }

    /**
     * The request body is the encrypted form of a null parameter set. The listener bound to this
     * presenter later calls handleResponse or loadFromCache.
     */
    public void loadStickers() {
        RequestManager.getInstance().requestDefault(SocialUrls.buildUrl("sticker/list"),
                SocialUrls.encrypt(null), StickerGroupResponse.class, new StickerListResponseListener(this));
    }

    /**
     * True when no view is attached or the attached activity is finishing. Network callbacks check
     * this before touching the view.
     */
    final boolean isDetached() {
        return getModel() == null || getModel().isActivityFinishing();
    }

    /**
     * Only a non-null reply that passes hasData is shown and written to the cache file, so a null
     * or empty reply never overwrites the cache. Instead, the last cached copy is shown.
     */
    void handleResponse(StickerGroupResponse response) {
        if ((response == null) || !response.hasData()) {
            loadFromCache();
        } else {
            showStickers(response);
            cacheResponse(response);
        }
    }

    private void showStickers(StickerGroupResponse response) {
        getModel().showStickerGroups(response.getData().getStickerList());
    }

    private void cacheResponse(StickerGroupResponse response) {
        AppUtils.saveBeanToFile(response, cacheFilePath());
    }

    /**
     * If readCache yields null, nothing is shown and the view keeps whatever it already displays.
     */
    final void loadFromCache() {
        StickerGroupResponse response = readCache();

        if (response != null) {
            showStickers(response);
        }
    }

    private StickerGroupResponse readCache() {
        return AppUtils.readBeanFromFile(cacheFilePath(), StickerGroupResponse.class);
    }

    /**
     * Rebuilt on each call from the application context's cache directory, so the write in
     * cacheResponse and the read in readCache use the same sticker_cache.file path.
     */
    @NonNull
    private String cacheFilePath() {
        return FileUtils.getCacheDir(CalravoApplication.getAppContext()).getAbsolutePath()
                + "/sticker_cache.file";
    }

    /**
     * Index 0 is the tag tab, 1 the sticker tab and 2 the filter tab. Any other value matches no
     * case in the three helpers, so nothing changes.
     */
    public void selectTab(int stickerTab) {
        updateTabIcons(stickerTab);

        updateTabTextColors(stickerTab);

        updateTabContents(stickerTab);
    }

    /**
     * Exactly one icon gets its checked drawable and the other two get their normal one. For
     * example, selected 1 gives tag normal, sticker checked and filter normal.
     */
    private void updateTabIcons(int selected) {
        switch (selected) {
            case 0:
                getModel().getTabTagIcon().setImageResource(R.drawable.icon_tag_checked);
                getModel().getTabStickerIcon().setImageResource(R.drawable.icon_sticker_normal);
                getModel().getTabFilterIcon().setImageResource(R.drawable.icon_filter_normal);
                break;
            case 1:
                getModel().getTabTagIcon().setImageResource(R.drawable.icon_tag_normal);
                getModel().getTabStickerIcon().setImageResource(R.drawable.icon_sticker_checked);
                getModel().getTabFilterIcon().setImageResource(R.drawable.icon_filter_normal);
                break;
            case 2:
                getModel().getTabTagIcon().setImageResource(R.drawable.icon_tag_normal);
                getModel().getTabStickerIcon().setImageResource(R.drawable.icon_sticker_normal);
                getModel().getTabFilterIcon().setImageResource(R.drawable.icon_filter_checked);
                break;
            default:
                break;
        }
    }

    /**
     * The selected tab's label gets the accent colour and the other two get the default text
     * colour, each looked up from the activity's resources.
     */
    private void updateTabTextColors(int selected) {
        switch (selected) {
            case 0:
                getModel().getTabTagLabel().setTextColor(getActivity().getResources().getColor(R.color.color_fe3355));
                getModel().getTabStickerLabel().setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                getModel().getTabFilterLabel().setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                break;
            case 1:
                getModel().getTabTagLabel().setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                getModel().getTabStickerLabel().setTextColor(getActivity().getResources().getColor(R.color.color_fe3355));
                getModel().getTabFilterLabel().setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                break;
            case 2:
                getModel().getTabTagLabel().setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                getModel().getTabStickerLabel().setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                getModel().getTabFilterLabel().setTextColor(getActivity().getResources().getColor(R.color.color_fe3355));
                break;
            default:
                break;
        }
    }

    /**
     * Only the selected tab's underline stays visible; the other two are set to GONE, so they take
     * no layout space.
     */
    private void updateTabContents(int selected) {
        switch (selected) {
            case 0:
                getModel().getTabTagLine().setVisibility(View.VISIBLE);
                getModel().getTabStickerLine().setVisibility(View.GONE);
                getModel().getTabFilterLine().setVisibility(View.GONE);
                break;
            case 1:
                getModel().getTabTagLine().setVisibility(View.GONE);
                getModel().getTabStickerLine().setVisibility(View.VISIBLE);
                getModel().getTabFilterLine().setVisibility(View.GONE);
                break;
            case 2:
                getModel().getTabTagLine().setVisibility(View.GONE);
                getModel().getTabStickerLine().setVisibility(View.GONE);
                getModel().getTabFilterLine().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
