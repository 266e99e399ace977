/*
 * Drives the order review screen: it reads the order from the launching Intent, lists its products
 * through an adapter, attaches images per product and sends shop and product ratings. attachView
 * must run first, as it stores the view, creates the uploader and loads products; a bad order
 * finishes the activity. Picks record a target cell, and their results reach the uploader. submit
 * validates and builds both rating maps and derives a comment level, then either sends at once or
 * first offers to contact the seller.
 */
package com.calravo.purchase.microshop.ordercomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.UploadImageView;
import com.calravo.purchase.hxcustomer.activity.ChatActivity;
import com.calravo.purchase.microshop.confirmsuccess.ConfirmSuccessActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.util.QqServiceHelper;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.view.UploadImageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommentPresenter extends BasePresenter<OrderCommentView> {
    private OrderModel order = null;
    private ImageUploader imageUploader;
    private ProductCommentAdapter adapter;
    /**
     * The order's own product list, shared by reference with the adapter, so ratings, reviews and
     * image URLs read at submit are whatever has been stored on these same objects.
     */
    private ArrayList<ProductModel> products = null;
    /**
     * Both maps are assigned in submit and read by submitComment, which may run later from the
     * seller dialog's extra click.
     */
    private HashMap<String, String> shopRatings;
    private ArrayList<HashMap<String, Object>> productComments;
    /**
     * Target cell of the pick in progress, set by pickImage and read when the activity result
     * arrives; -1 until the first pick, and a new pick overwrites the previous one.
     */
    private UploadImageView pendingImageView = null;
    private int pendingRowIndex = -1;
    private int pendingColumnIndex = -1;
    private OrderCommentView view;

    public OrderCommentPresenter() {
        super(false);
    }

    public void attachView(OrderCommentView orderCommentView, Intent data) {
        view = orderCommentView;
        imageUploader = new ImageUploader(this);
        loadOrderFromIntent(data);
    }

    private void loadOrderFromIntent(Intent intent) {
        // A missing Intent or missing order extra ends the screen at once with an invalid-info
        // toast; a wrong extra type throws and reaches the same exit through the catch.
        if (intent != null && intent.getSerializableExtra("order") != null) {
            try {
                order = (OrderModel) intent.getSerializableExtra("order");
                // An order with a null or empty product list has nothing to rate, so the screen
                // finishes and products and adapter stay null.
                if (order.getProduct_list() == null || order.getProduct_list().size() == 0) {
                    ToastUtils.show(getActivity(), R.string.order_comment_order_list_empty);
                    getActivity().finish();
                    return;
                }
                products = order.getProduct_list();
                clearRefundStatus(products);
                adapter = new ProductCommentAdapter(getActivity(), this, products);
                view.setAdapter(adapter);
            } catch (Exception e) {
                ToastUtils.show(getActivity(), R.string.order_comment_info_invalid);
                getActivity().finish();
            }
        } else {
            ToastUtils.show(getActivity(), R.string.order_comment_info_invalid);
            getActivity().finish();
        }
    }

    private void clearRefundStatus(ArrayList<ProductModel> productList) {
        for (ProductModel product : productList) {
            product.setRefund_status_cn("");
        }
    }

    /**
     * Refuses with a toast when external storage is unavailable, since the camera output file
     * lives there; then no cell is recorded and no dialog opens.
     */
    public void pickImage(UploadImageView imageView, int rowIndex, int columnIndex) {
        if (!FileUtils.isSdCardAvailable()) {
            ToastUtils.show(getActivity(), R.string.order_comment_sdcard_not_exists);
        } else {
            pendingImageView = imageView;
            pendingRowIndex = rowIndex;
            pendingColumnIndex = columnIndex;

            showPickDialog();
        }
    }

    /**
     * Created on first use and reused; package-private so ImagePickDialogListener can dismiss it.
     */
    UploadImageDialog pickDialog;

    /**
     * 弹出图片选择框
     */
    private void showPickDialog() {
        if (pickDialog == null) {
            pickDialog = new UploadImageDialog(getActivity());
        }
        pickDialog.setListener(new ImagePickDialogListener(this));
        pickDialog.show();
    }

    /**
     * Output Uri of the latest camera launch, stored by ImagePickDialogListener before starting
     * the camera and read by handleActivityResult for request 4097.
     */
    Uri captureUri = null;

    /**
     * 生成拍照产生的图片uri
     */
    Uri createImageUri(Context context) {
        File imgPath = new File(Environment.getExternalStorageDirectory(),
                context.getPackageName());

        if (!imgPath.exists()) {
            imgPath.mkdir();
        }

        // Uses a folder named after the package under external storage, where mkdir creates only
        // that one level. Only the Uri is built here, not the file, and because nextLong may be
        // negative, a name like image-1234.tmp is possible.
        File image = new File(imgPath, "image" + new Random().nextLong() + ".tmp");

        return Uri.fromFile(image);
    }

    /**
     * Request 4097 is the camera launch and 8193 the gallery pick, both started by
     * ImagePickDialogListener; either way the upload targets the cell saved by pickImage.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK)
        {
            try {
                if (requestCode == 4097) // 点击了拍照
                { // 拍照成功，上传图片
                    // The captured image is taken from captureUri, not from the returned Intent;
                    // if no Uri was prepared, the upload is reported as failed.
                    if (captureUri != null) {
                        imageUploader.upload(CalravoApplication.getAppContext(), pendingImageView, pendingRowIndex,
                                pendingColumnIndex, captureUri);
                    } else {
                        ToastUtils.show(getActivity(), R.string.order_comment_upload_failed);
                    }
                } else if (requestCode == 8193) // 点击了打开相册
                {
                    if (data != null && data.getData() != null) {
                        imageUploader.upload(CalravoApplication.getAppContext(), pendingImageView, pendingRowIndex,
                                pendingColumnIndex, data.getData());
                    } else {
                        ToastUtils.show(getActivity(), R.string.order_comment_upload_failed);
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(getActivity(), R.string.order_comment_upload_failed);
            }
        } else {
            // Any non-OK result shows the cancel toast unless a failed gallery launch set
            // pickActivityFailed; the flag is cleared on every non-OK result, so it suppresses at
            // most one toast.
            if (!pickActivityFailed) ToastUtils.show(getActivity(), R.string.order_comment_upload_cancel);
            pickActivityFailed = false;
        }
    }

    boolean pickActivityFailed = false;

    /**
     * Records a finished upload on the product at rowIndex, keyed by columnIndex; any null
     * argument or out-of-range index counts as failure.
     */
    public void onImageUploaded(UploadImageView imageView, int rowIndex, int columnIndex, Uri bigImageUri, String smallImageUrl) {
        if (imageView == null || bigImageUri == null || smallImageUrl == null || products == null
                || rowIndex < 0 || products.size() <= rowIndex || columnIndex < 0 || products.get(rowIndex) == null) {
            // On failure the big image Uri for that cell is dropped, undoing what showPickedImage
            // stored for it.
            products.get(rowIndex).removeBigImageUri(columnIndex);
            ToastUtils.show(getActivity(), R.string.order_comment_upload_failed);
        } else {
            products.get(rowIndex).addUploadImageUrl(columnIndex, smallImageUrl);
            products.get(rowIndex).addBigImageUri(columnIndex, bigImageUri);
        }
        adapter.notifyDataSetChanged();
    }

    public void previewImage(UploadImageView imageView) {
        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
        intent.setData(imageView.getBigImageUri());
        getActivity().startActivity(intent);
    }

    public void submit() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (order == null || TextUtils.isEmpty(order.getOrder_sn()) || products == null || products.size() == 0) {
            ToastUtils.show(getActivity(), R.string.order_comment_cannot_submit);
            return;
        }

        // The builders show their own specific toast before throwing, so this catch only stops the
        // submit; the first invalid field aborts everything.
        try {
            shopRatings = buildShopRatings();
            productComments = buildProductComments();
        }catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The level is computed before the dialog choice so that autoSendReview is ready if the
        // user opts to chat with the seller.
        selectCommentLevel();

        // With the poor-rate guide setting on, the seller dialog comes first, and its buttons lead
        // to contactSeller or to submitComment.
        if (AppManager.getInstance().getSettings().isPoorRateGuide())
            showSellerDialog();
        else
            submitComment();
    }

    void submitComment() {
        // Guards against sending before submit has built both maps; the loading indicator shown
        // next stays until onSubmitResult dismisses it.
        if (shopRatings == null || productComments == null) {
            ToastUtils.show(getActivity(), R.string.order_comment_cannot_submit);
            return;
        }
        imageUploader.submitComment(order.getOrder_sn(), shopRatings, productComments);
        showActionLoading();
    }

    /**
     * Builds one map per product in list order; the checks run null, rating, empty review,
     * characters, then length, and the first failure shows its toast and throws.
     */
    private ArrayList<HashMap<String, Object>> buildProductComments() throws Exception{
        ArrayList<HashMap<String, Object>> productComments = new ArrayList<>();

        for (ProductModel product : products) {
            if (product == null) {
                ToastUtils.show(getActivity(), R.string.order_comment_cannot_submit);
                throw new Exception("order_comment_cannot_submit");
            }
            HashMap<String, Object> productComment = new HashMap<>();

            if (product.getRating() < 1) {
                ToastUtils.show(getActivity(), R.string.order_comment_product_rating_invalid);
                throw new Exception("order_comment_product_rating_invalid");
            }
            if (product.getReview() == null
                    || product.getReview().trim().length() == 0) {
                ToastUtils.show(getActivity(), R.string.order_comment_review_empty);
                throw new Exception("order_comment_review_empty");
            }
            if (!isReviewValid(product.getReview().trim())) {
                ToastUtils.show(getActivity(), R.string.order_comment_review_invalid_character);
                throw new Exception("order_comment_review_invalid_character");
            }
            // Trimmed length must be 5 to 150, so "good" (4) is rejected and "great" (5) passes.
            int length = product.getReview().trim().length();
            if (length > 150 || length < 5) {
                ToastUtils.show(getActivity(), R.string.order_comment_review_invalid);
                throw new Exception("order_comment_review_invalid");
            }
            productComment.put("product_id", product.getProduct_id());
            productComment.put("version", product.getVersion());
            productComment.put("sku_id", product.getSku_id());
            productComment.put("sku_values", product.getSku_values());
            // Rating is sent as text, so a rating of 4 becomes "4".
            productComment.put("rating",  String.valueOf(product.getRating()));
            productComment.put("review", product.getReview().trim());

            // Null URLs are skipped; a product with no images still sends an empty list.
            ArrayList<String> img_url_list = new ArrayList<>();
            if (product.getUploadImageurlList() != null) {
                for (String img_url : product.getUploadImageurlList()) {
                    if (img_url != null)
                        img_url_list.add(img_url);
                }
            }
            productComment.put("img_url_list", img_url_list);
            productComments.add(productComment);
        }
        return productComments;
    }

    /**
     * 判断评论是否合法
     *
     * @param text 要校验的文本
     * @return true 合法
     */
    private boolean isReviewValid(String text) {
        // 判断字符串是否合法
        String patternStr = "^[\\s(\\n*\\r*)-+=，。？！：、…“”；（）《》～‘’〈〉—.,?':…@/;!()*&\\[\\]`~#$%^_{}|<>a-zA-Z0-9一-龥]+$";
        // The whole string must consist only of characters from the one bracket class, so a single
        // character outside it makes the review invalid.
        return StringUtils.matches(text, patternStr);
    }

    /**
     * Each of the three shop ratings from the view must be at least 1; they are mapped as strings
     * under description, service and shipping.
     */
    private HashMap<String, String> buildShopRatings() throws Exception {
        int serviceRating = view.getServiceRating();
        int sendRating = view.getSendRating();
        int descRating = view.getDescRating();

        if (descRating < 1 || serviceRating < 1 || sendRating < 1) {
            ToastUtils.show(getActivity(), R.string.order_comment_shop_rating_invalid);
            throw new Exception("order_comment_shop_rating_invalid");
        }

        HashMap<String, String> shopRatings = new HashMap<>();
        shopRatings.put("description", String.valueOf(descRating));
        shopRatings.put("service", String.valueOf(serviceRating));
        shopRatings.put("shipping", String.valueOf(sendRating));
        return shopRatings;
    }

    /**
     * Stores the picked image's big Uri and shows it in the cell at once with the delete icon
     * hidden; onImageUploaded later confirms or removes that Uri.
     */
    public void showPickedImage(UploadImageView imageView, int rowIndex, int columnIndex,
                                Uri bigImageUri) {
        products.get(rowIndex).addBigImageUri(columnIndex, bigImageUri);
        imageView.setDeleteImageVisibility(View.GONE);
        imageView.setImageURI(bigImageUri);
    }


    /*
     * 查看商品详情
     */
    public void openProductDetail(int index) {
        if (products != null && index >= 0 && index < products.size() && getActivity() != null) {
            ProductModel product = products.get(index);

            ProductDetailActivity.start(
                    getActivity(),
                    product.getProduct_id(),
                    product.getShop_id(),
                    "",
                    0,
                    product.getVersion() + "",
                    true,
                    product.getProduct_detail_url());
        }
    }


    /**
     * 提交评价结果
     */
    public void onSubmitResult(String result) {
        dismissLoadingDialog();
        try { // 对返回结果进行验证
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                // A reply status of 0 means success; any other status, a null reply or unparsable
                // JSON, including a missing status field, ends in the failure toast and keeps the
                // screen open.
                if (jsonObject.getInt("status") == 0 && getActivity() != null) { // 提交成功则跳转到相应界面
                    ToastUtils.show(getActivity(), R.string.commentSuccess);
                    if (null != getActivity()) { // 跳转到提交评价成功界面
                        Intent intent = new Intent(getActivity(), ConfirmSuccessActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        list.add(order.getOrder_sn());
                        intent.putStringArrayListExtra("orderList", list);
                        // The success screen gets this order number as a one-item list, confirmTag
                        // 2 and the computed commentLevel; RESULT_OK then informs the caller
                        // before this screen finishes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("confirmTag", 2);
                        intent.putExtra("commentLevel", commentLevel);
                        getActivity().startActivity(intent);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                } else {
                    ToastUtils.show(getActivity(), R.string.order_comment_submit_fail);
                }
            } else {
                ToastUtils.show(getActivity(), R.string.order_comment_submit_fail);
            }
        } catch (JSONException e) {
            Logger.error(e.getMessage());
            ToastUtils.show(getActivity(), R.string.order_comment_submit_fail);
        }
    }

    CustomDialog confirmDialog;

    /**
     * Configured only on first creation: the commit button runs ConfirmDialogListener to contact
     * the seller, and the extra click runs SubmitClickListener to send the review.
     */
    private void showSellerDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CustomDialog(getActivity());
            confirmDialog.setMessage(getActivity().getString(R.string.order_comment_seller_deal_your_problem));

            confirmDialog.setCancelable(true);

            confirmDialog.hideCancelButton();
            confirmDialog.showBottomTip();
            confirmDialog.getRulesView().setText(R.string.order_comment_right_now);
            confirmDialog.setCommitButton(CalravoApplication.getAppContext().getResources().getString(R.string.ensure), new ConfirmDialogListener(this));
            confirmDialog.setExtraClickListener(new SubmitClickListener(this));
        }
        confirmDialog.show();
    }

    /**
     * Chat is used only when the customer IM setting is on and the shop has an IM id; every other
     * case falls back to QQ service, and exceptions are only logged.
     */
    void contactSeller() {
        try {
            if (AppManager.getInstance().getSettings().useCustomerIM()) {
                if (TextUtils.isEmpty(order.getShop_info().getService_im_id()))
                    openQqService();
                else
                    openChat();
            } else {
                openQqService();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Name and image in the chat bundle come from the first product only; auto_send_str carries
     * the review captured by selectCommentLevel, or null until one has been captured.
     */
    private void openChat() {
        try {
            Intent intent = new Intent(getActivity(), ChatActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("userId", order.getShop_info().getService_im_id());

            bundle.putString("message_type", "order");
            bundle.putInt("good_count", order.getOrder_product_total_num());
            bundle.putString("good_link", order.getOrder_info_url());
            bundle.putString("good_name", order.getProduct_list().get(0).getProduct_title());
            bundle.putString("good_prices", order.getTotal_fee() + "");
            bundle.putString("image_url", order.getProduct_list().get(0).getProduct_img_url());
            bundle.putString("order_number", order.getOrder_sn());
            bundle.putString("order_sn", order.getOrder_sn());
            bundle.putString("verify_key", "");

            bundle.putInt("static_id", 15);
            bundle.putString("auto_send_str", autoSendReview);

            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            AppUtils.overrideTransitionAnim(getActivity(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the shop's QQ service field, shop id and an empty description to QqServiceHelper;
     * failures are only logged.
     */
    private void openQqService() {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("service_qqs", order.getShop_info().getService_qq());
            params.put("shopId", order.getShop_info().getId());
            params.put("description", "");
            QqServiceHelper.contactService(params, getActivity());
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    private String autoSendReview;

    @Override
    public void onPause() {
        super.onPause();
        if (confirmDialog != null && confirmDialog.isShowing())
            confirmDialog.dismiss();
    }

    /**
     * 0 until selectCommentLevel runs, and not reset afterwards, so a later submit with only 2- or
     * 4-star ratings keeps the earlier value.
     */
    private int commentLevel = 0;

    /**
     * 按评分升序排列，根据最低评分确定评价等级；差评时记录最低评分商品的评论
     */
    private boolean selectCommentLevel() {
        // Sorts a shallow copy so the adapter's list keeps its order; the copy shares the same
        // ProductModel objects.
        ArrayList<ProductModel> productModels = (ArrayList<ProductModel>) products.clone();
        Collections.sort(productModels, new RatingComparator(this));
        // In ascending order the first 1 or 3 decides the level and stops, while a 5 sets 3 but
        // keeps looking. For example, ratings 5, 3, 5 sort to 3, 5, 5 and give 2, and ratings 4, 5
        // give 3.
        for (ProductModel pd : productModels) {
            if (pd.getRating() == 1) {
                commentLevel = 1;
                break;
            } else if (pd.getRating() == 3) {
                commentLevel = 2;
                break;
            } else if (pd.getRating() == 5) {
                commentLevel = 3;
            }
        }
        boolean hasBadRating = false;
        if (commentLevel == 1) {
            // After sorting, index 0 is a lowest-rated product, and its review is kept for the
            // seller chat.
            autoSendReview = productModels.get(0).getReview();
            hasBadRating = true;
        }
        return hasBadRating;
    }
}
