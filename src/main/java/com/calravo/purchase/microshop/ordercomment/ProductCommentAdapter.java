/*
 * Adapter for the comment list, one row per ProductModel with product info, a three-choice rating,
 * review text and five image slots. Edits flow back into the items list: ratings as 1, 3 or 5, the
 * review text when its field loses focus, and image deletions; picks, previews and product taps go
 * to OrderCommentPresenter with the row position and slot index. The binding flag and a detached
 * rating listener keep bindHolder from writing view state back into the models. Keyboard
 * visibility is tracked so a rating tap can hide an open keyboard.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calravo.core.adapter.BaseListAdapter;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.KeyboardVisibilityListener;
import com.calravo.purchase.app.view.UploadImageView;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.view.ProductInOrderView;
import com.calravo.purchase.microshop.view.RadioGroup;

import java.util.ArrayList;

public class ProductCommentAdapter extends BaseListAdapter<ProductModel> implements KeyboardVisibilityListener {
    /**
     * 正在绑定数据时为true, 此时评分回调不修改数据
     */
    private boolean binding = false;

    /**
     * 回调
     */
    private OrderCommentPresenter callback;

    /**
     * 控制输入法隐藏和显示, true显示, false隐藏
     */
    private boolean showKeyboard = false;

    /**
     * 输入法管理器
     */
    private InputMethodManager inputMethodManager;

    public ProductCommentAdapter(Context context, OrderCommentPresenter callback, ArrayList<ProductModel> items) {
        super(context);
        this.callback = callback;
        this.items = items;
        // Keyboard tracking needs an Activity; if the cast or registration fails the error is only
        // printed and showKeyboard stays false, so rating taps never hide the keyboard.
        try {
            AppUtils.addKeyboardVisibilityListener((Activity) context, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCommentHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_comment, parent, false);
            holder = createHolder(position, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductCommentHolder) convertView.getTag();
        }
        // Binding runs on every call, new or recycled, because a recycled row still shows the
        // previous position's text, rating, images and listeners.
        bindHolder(position, holder);
        return convertView;
    }

    private ProductCommentHolder createHolder(int position, View convertView) {
        ProductCommentHolder holder = new ProductCommentHolder();
        ViewFinder finder = new ViewFinder(convertView);
        holder.productView = (ProductInOrderView) finder.findView(R.id.order_comment_productinfo);
        holder.ratingGroup = (RadioGroup) finder.findView(R.id.order_comment_product_rate);
        holder.reviewEdit = (EditText) finder.findView(R.id.order_comment_text);

        // Screen width minus a 10 dp margin on each side, split into five square slots; e.g. 1080
        // px wide with 10 dp = 30 px gives (1080 - 60) / 5 = 204 px.
        int width = (AppUtils.getScreenWidth() - DensityUtils.dip2px(10.0F) * 2) / 5;

        holder.uploadView1 = (UploadImageView) finder.findView(R.id.orderCommentUpload01);
        holder.uploadView1.setSize(width, width);
        holder.uploadView2 = (UploadImageView) finder.findView(R.id.orderCommentUpload02);
        holder.uploadView2.setSize(width, width);
        holder.uploadView3 = (UploadImageView) finder.findView(R.id.orderCommentUpload03);
        holder.uploadView3.setSize(width, width);
        holder.uploadView4 = (UploadImageView) finder.findView(R.id.orderCommentUpload04);
        holder.uploadView4.setSize(width, width);
        holder.uploadView5 = (UploadImageView) finder.findView(R.id.orderCommentUpload05);
        holder.uploadView5.setSize(width, width);
        return holder;
    }

    private void bindHolder(int position, ProductCommentHolder holder) {
        binding = true;
        if (items != null && items.size() > position) {
            ProductModel productModel = items.get(position);

            // 先清理上传图片的视图
            for (int i = 0; i < 5; i++) {
                holder.getUploadView(i).clear();
                // Each slot gets a new listener carrying this row's position and slot index,
                // replacing the one left from the row's previous position.
                holder.getUploadView(i).setOnUploadEventListener(new UploadListener(position, i));
            }

            if (productModel != null) {
                // 绑定商品信息
                holder.productView.bindProduct(productModel);

                // 绑定好评信息
                holder.ratingGroup.setOnCheckedChangeListener(null);
                // The rating listener was detached just above, so these checks cannot reach a
                // listener bound to another row. Stored ratings map onto three choices: 1 is
                // worse, 2 or 3 good, 4 or 5 better, and any other value, such as 0, clears the
                // group; a model rating of 2 shows as good but is only stored again, as 3, if the
                // user taps a choice.
                switch (productModel.getRating()) {
                    case 1:
                        holder.ratingGroup.check(R.id.worse);
                        break;
                    case 2:
                    case 3:
                        holder.ratingGroup.check(R.id.good);
                        break;
                    case 4:
                    case 5:
                        holder.ratingGroup.check(R.id.better);
                        break;
                    default:
                        holder.ratingGroup.clearCheck();
                        break;
                }

                // 绑定文本
                holder.reviewEdit.setText(productModel.getReview());

                // 绑定上传图片
                for (int i = 0; i < 5; i++) {
                    holder.getUploadView(i).setImageURI(productModel.getBigImageUri(i));
                    // The delete icon appears only for slots whose picture has an upload URL; a
                    // slot with a local image but no URL yet shows none.
                    if (TextUtils.isEmpty(productModel.getUploadImageUrl(i))) {
                        holder.getUploadView(i).setDeleteImageVisibility(View.GONE);
                    } else {
                        holder.getUploadView(i).setDeleteImageVisibility(View.VISIBLE);
                    }
                }
            }

            // 绑定点击事件
            holder.productView.setOnProductClickListener(new ProductClickListener(position));
            // Listeners are attached only after the views hold this item's state, so setting that
            // state triggers none of them.
            holder.ratingGroup.setOnCheckedChangeListener(new RatingCheckListener(position));
            holder.reviewEdit.setOnFocusChangeListener(new ReviewFocusListener(position));

            binding = false;
        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean show) {
        this.showKeyboard = show;
    }

    /**
     * toggleSoftInput flips the keyboard's state, so it is called only while the keyboard is known
     * to be shown; calling it while hidden would open it.
     */
    private void toggleKeyboard() {
        // 收起键盘
        if (showKeyboard) {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private class ProductClickListener implements View.OnClickListener {
        private int position;

        public ProductClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.openProductDetail(position);
            }
        }
    }

    private class RatingCheckListener implements RadioGroup.RadioGroupChangeCallback {
        private int position = 0;

        public RatingCheckListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged2(RadioGroup group, int checkedId) {
            toggleKeyboard();
            // Each choice stores a fixed value, worse 1, good 3 and better 5; the index and null
            // checks skip writes for positions no longer in the list.
            switch (checkedId) {
                case R.id.worse:
                    if (items != null && position < items.size() && items.get(position) != null && !binding) {
                        items.get(position).setRating(1);
                    }
                    break;

                case R.id.good:
                    if (items != null && position < items.size() && items.get(position) != null && !binding) {
                        items.get(position).setRating(3);
                    }
                    break;

                case R.id.better:
                    if (items != null && position < items.size() && items.get(position) != null && !binding) {
                        items.get(position).setRating(5);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    private class ReviewFocusListener implements View.OnFocusChangeListener {
        private int position = 0;

        public ReviewFocusListener(int position) {
            this.position = position;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The text is saved only when the field loses focus, checked through the view rather
            // than the hasFocus argument; typing alone never updates the model, which is why the
            // activity clears list focus before submitting.
            if (items != null && position < items.size() && items.get(position) != null && v instanceof EditText && !v.hasFocus()) {
                items.get(position).setReview(((EditText) v).getText().toString());
            }
        }

    }

    private class UploadListener implements UploadImageView.OnUploadEventListener {
        private int position;
        private int index;

        /**
         * 创建一个上传监听对象
         * @param position 商品在列表中的位置
         * @param index 上传图片的序号
         */
        public UploadListener(int position, int index) {
            this.position = position;
            this.index = index;
        }

        @Override
        public void onImageAdd(UploadImageView uploadView) {
            if (callback != null) {
                callback.pickImage(uploadView, position, index);
            }
        }

        @Override
        public void onImageDelete(UploadImageView uploadView) {
            if (items != null && items.size() > position && position >= 0) {
                // Both the server URL and the local image Uri are removed for this slot before the
                // view is emptied, so the next bind finds no upload URL and hides the delete icon.
                items.get(position).removeUploadImageUrl(index);
                items.get(position).removeBigImageUri(index);
                uploadView.clear();
            }
        }

        @Override
        public void onImageClear(UploadImageView uploadView) {
            if (callback != null) {
                callback.previewImage(uploadView);
            }
        }
    }
}
