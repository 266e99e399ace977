/*
 * Screen for choosing a feed review's tags. It shows a product name and a price field, and opens
 * TagSearchActivity either for a name (request 1002) or for an order (request 1003). tagList holds
 * the chosen tags and is restored from PARAM_TAG_DATA on create. Each new tag passes through
 * addTag and handleNewTag, which replace a tag of the same type and keep PRODUCT tags apart from
 * the others. A tag picked from an order sends the whole list back to this screen's caller at
 * once.
 */
package com.calravo.purchase.social.tag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.view.MotionEvent;

import com.calravo.core.fonts.CustomButton;
import com.calravo.core.fonts.CustomEditText;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.social.bean.FeedTagModel;

import java.util.ArrayList;

/**
 * Feed点评的标签选取页面
 * 名字/价格，或者订单列表 -》订单中的商品
 */
public class TagSelectorActivity extends BaseActivity {
    /** 去订单按钮 */
    CustomTextView gotoOrder;
    /** 品名 */
    CustomTextView productNameView;
    /** 价格 */
    CustomEditText priceInput;
    /** 完成按钮 */
    CustomButton confirmButton;
    /** 取消按钮 */
    CustomButton cancelButton;
    /**
     * Null until it is restored from the intent or the first addTag runs. It is also the payload
     * that buildResultIntent sends back.
     */
    ArrayList<FeedTagModel> tagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_selector);
        bindViews();
        bindListeners();
        // restoreTags must run after bindViews, because showTag writes into the bound views.
        restoreTags();
    }

    private void bindViews() {
        gotoOrder = (CustomTextView) mViewFinder.find(R.id.goto_order);
        productNameView = (CustomTextView) mViewFinder.find(R.id.product_name);
        priceInput = (CustomEditText) mViewFinder.find(R.id.price);
        confirmButton = (CustomButton) mViewFinder.find(R.id.bt_ok);
        cancelButton = (CustomButton) mViewFinder.find(R.id.bt_cancel);
    }

    private void bindListeners() {
        gotoOrder.setOnClickListener(new TagSelectorSubmitListener(this));
        productNameView.setOnClickListener(new TagSearchClickListener(this));
        priceInput.setCursorVisible(false);
        priceInput.addTextChangedListener(new PriceTextWatcher(this));
        priceInput.setKeyListener(new PriceKeyListener(this));
        confirmButton.setOnClickListener(new TagSelectorDoneListener(this));
        cancelButton.setOnClickListener(new TagSelectorBackListener(this));
    }

    /**
     * 页面传回来的已经选过的标签
     */
    private void restoreTags() {
        // readTagList assigns tagList itself, so the return value is not needed here.
        readTagList(getIntent());
        if (!AppUtils.isListEmpty(tagList)) {
            for (FeedTagModel tag : tagList) {
                showTag(tag);
            }
        }
    }

    final Intent buildResultIntent() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Sends the whole list, which may be null, under the same key that start() uses for input.
        bundle.putSerializable("PARAM_TAG_DATA", tagList);
        intent.putExtras(bundle);
        return intent;
    }

    final void openOrderSearch() {
        // Order search opens with an empty keyword. Its result arrives as request 1003.
        TagSearchActivity.start(this, TagSearchActivity.TYPE_ORDERLIST, "", 1003);
    }

    void openProductSearch(String tagType,
                           String tagKeyWord) {
        TagSearchActivity.start(this, tagType, tagKeyWord, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any result that carries a tag is used whatever its code, and
        // a result without data yields no tag.
        switch (requestCode) {
            case 1002:
                // parseTagResult has already added the tag to tagList, so this branch only updates
                // the views.
                FeedTagModel nameModel = parseTagResult(data);
                if (nameModel != null && nameModel.getRealName() != null) {
                    showTag(nameModel);
                }
                break;
            case 1003:
                FeedTagModel orderModel = parseTagResult(data);
                if (orderModel != null) {
                    // An order pick also ends this screen and hands the full tagList to its
                    // caller.
                    this.setResult(Activity.RESULT_OK, buildResultIntent());
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    final void handlePriceTag() {
        Logger.e("social[TagSelectorActivity]", "handlePriceTag-->" + priceInput.getText());
        Editable price = priceInput.getText();
        if (price != null) {
            // The price text, cut by trimPriceText, is turned into a tag and goes through the same
            // addTag path as searched tags.
            FeedTagModel tagPrice = FeedTagModel.createPriceTag(trimPriceText(price));
            addTag(tagPrice);
        }
    }

    @NonNull
    private String trimPriceText(Editable price) {
        // 25 typed characters give the first 19, and an empty field gives an empty string.
        // append("") leaves the text unchanged.
        return (price.length() == 0 || StringUtils.isEmpty(price.toString()))
                ? ""
                : (new StringBuilder(price.subSequence(0, Math.min(19, price.length())))
                .append("")
                .toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity hide the keyboard before normal handling.
        ActivityUtils.hideSoftInput(getApplicationContext(), getCurrentFocus());
        return super.onTouchEvent(event);
    }

    private FeedTagModel parseTagResult(Intent data) {
        FeedTagModel tagModel = null;
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                tagModel =  (FeedTagModel) bundle.getSerializable("PARAM_TAG_DATA");;
                if (tagModel != null) {
                    // Any tag found is added to tagList here, before the caller decides what to
                    // show.
                    addTag(tagModel);
                }
            }
        }
        return tagModel;
    }

    // 添加标签
    private void addTag(FeedTagModel feedTag) {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        handleNewTag(feedTag);
    }

    private void handleNewTag(FeedTagModel feedTag) {
        // With an empty list, the tag is added only if it has a real name.
        if (AppUtils.isListEmpty(tagList)) {
            if (!isNameEmpty(feedTag)) {
                tagList.add(feedTag);
            }
        } else {
            FeedTagModel sameTypeTag = findTagOfSameType(tagList, feedTag);
            // When a tag of the same type exists, an empty name removes it; otherwise the new tag
            // takes its index. Example: [SHOP_NAME a, SHOP_PRICE 5] plus SHOP_PRICE 9 gives
            // [SHOP_NAME a, SHOP_PRICE 9].
            if (sameTypeTag != null) {
                if (isNameEmpty(feedTag)) {
                    tagList.remove(sameTypeTag);
                    Logger.d("social[TagSelectorActivity]", "[handleNewTag]Remove feedTagModel-->" + feedTag);
                } else {
                    int position = tagList.indexOf(sameTypeTag);
                    tagList.remove(sameTypeTag);
                    tagList.add(position, feedTag);
                    Logger.d("social[TagSelectorActivity]", "[handleNewTag]Modify feedTagModel-->" + sameTypeTag);
                }
            } else {
                if (!isNameEmpty(feedTag)) {
                    // A new PRODUCT tag replaces every other tag.
                    if (isProductTag(feedTag)) {
                        tagList.clear();
                        tagList.add(feedTag);
                    } else {
                        // A non-product tag clears the list when its first entry is a PRODUCT tag.
                        // SHOP_NAME then goes to the front and other types to the end. Example:
                        // [SHOP_DESC x] plus SHOP_NAME y gives [SHOP_NAME y, SHOP_DESC x].
                        if (isProductTag(tagList.get(0))) {
                            tagList.clear();
                        }
                        if (isShopName(feedTag)) {
                            tagList.add(0, feedTag);
                        } else {
                            tagList.add(feedTag);
                        }
                    }
                } else {
                    Logger.d("social[TagSelectorActivity]", "Null newFeedTag-->" + feedTag);
                }
            }
        }
        Logger.d("social[TagSelectorActivity]", "--[handleNewTag] mTagLists.size()-->" + tagList.size() + "; mTagLists-->" + tagList);
    }

    private boolean isNameEmpty(FeedTagModel newFeedTag) {
        return StringUtils.isEmpty(newFeedTag.getRealName());
    }

    private FeedTagModel findTagOfSameType(ArrayList<FeedTagModel> tags, FeedTagModel newTag) {
        FeedTagModel sameTypeTag = null;
        for (FeedTagModel feedTagModel : tags) {
            // The first tag whose type equals the new tag's type is the one returned.
            if (feedTagModel.getType().equals(newTag.getType())) {
                sameTypeTag = feedTagModel;
                break;
            }
        }
        return sameTypeTag;
    }

    private void showTag(FeedTagModel feedTag) {
        // Only name and price have views. SHOP_DESC and all other types change nothing on screen.
        if (isShopName(feedTag)) {
            productNameView.setText(feedTag.getRealName());
        } else if (isShopDesc(feedTag)) {
            // A empty comment view, do nothing
        } else if (isShopPrice(feedTag)) {
            String priceStr = feedTag.getRealName();
            if (!StringUtils.isEmpty(priceStr)) {
                // Drops the last character of the stored price before filling the field. A stored
                // name of length 4 shows its first 3 characters.
                priceStr = StringUtils.substring(priceStr, 0, priceStr.length() - 1);
            }
            priceInput.setText(priceStr);
            priceInput.setCursorVisible(false);
        }
    }

    private boolean isShopName(FeedTagModel feedTag) {
        return "SHOP_NAME".equals(feedTag.getType());
    }

    private boolean isShopDesc(FeedTagModel feedTag) {
        return "SHOP_DESC".equals(feedTag.getType());
    }

    private boolean isShopPrice(FeedTagModel feedTag) {
        return "SHOP_PRICE".equals(feedTag.getType());
    }

    private boolean isProductTag(FeedTagModel feedTag) {
        return "PRODUCT".equals(feedTag.getType());
    }

    public static void start(Activity activity, int requestCode,
                             ArrayList<FeedTagModel> feedTags) {
        Intent intent = new Intent(activity, TagSelectorActivity.class);
        Bundle bundle = new Bundle();
        // Sends the current tags under PARAM_TAG_DATA, where readTagList finds them when the new
        // screen is created.
        bundle.putSerializable("PARAM_TAG_DATA", feedTags);
        intent.putExtras(bundle);
        //启动页面并等待返回数据
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    private ArrayList<FeedTagModel> readTagList(Intent data) {
        ArrayList<FeedTagModel> tags = null;
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Sets the tagList field directly, so a missing extra leaves it null.
                tagList = (ArrayList<FeedTagModel>) bundle.getSerializable("PARAM_TAG_DATA");
                tags = tagList;
            }
        }
        return tags;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.overrideTransitionAnim(this, true);
    }
}
