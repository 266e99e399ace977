/*
 * Shows and edits the signed-in user's profile: nickname, avatar, gender, occupation and phone
 * binding, plus entries to the address, coupon, real-name and account-binding screens. onCreate
 * fills the views from AccountManager and sends a points check, and onResume re-applies the phone
 * rows on every return. Avatar changes go from the picker dialog to the cropper, whose results
 * come back as request codes 127 or 128 and reach onCropSuccess. uploadImage then posts the image
 * as Base64, and updateAvatar posts an edit_info request with an image URL. All requests go to
 * ApiUrls.wxBaseUrlString as a form body "data=<json>", and their responses are handled by the
 * callback classes built with this activity.
 */
package com.calravo.purchase.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.core.webview.component.CustomWebView;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.activity.ForgetPwdActivity;
import com.calravo.purchase.account.bean.CheckPointResponse;
import com.calravo.purchase.account.bean.UpdateAvatarResponse;
import com.calravo.purchase.account.bind.BindSettingsActivity;
import com.calravo.purchase.account.bind.ClickThrottle;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Settings;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.address.AddressListActivity;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.coupon.CouponActivity;
import com.calravo.purchase.microshop.ordercomment.UploadResponse;
import com.calravo.purchase.microshop.realnameauthentication.RealNameAuthenticationListActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomDialog;
import com.calravo.purchase.view.CustomImageView;
import com.calravo.purchase.view.UploadImageDialog;
import com.calravo.purchase.view.photocropper.CropConfig;
import com.calravo.purchase.view.photocropper.CropIntents;
import com.calravo.purchase.view.photocropper.PhotoCropCallback;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseCoreActivity implements View.OnClickListener, PhotoCropCallback {

    /**
     * Gender display text, read once in initViews; the row text is refreshed later straight from
     * AccountManager rather than from this field.
     */
    private String gender;
    /**
     * Same object as this, assigned in onCreate before initViews so the AccountManager reads there
     * never get a null context. Fields without a modifier are package-private, so classes in this
     * package can reach them.
     */
    Context context;
    EditText nickEdit;
    TextView uploadTipsView;
    CustomImageView avatarView;
    UploadImageDialog avatarDialog;
    RelativeLayout phoneLayout, accountLayout;
    private ViewFinder viewFinder;
    private TextView phoneText;
    /**
     * Progress dialog created by logout(); it stays null until the user taps the logout text.
     */
    Dialog progressDialog;
    private RelativeLayout addressLayout;
    private RelativeLayout couponLayout;
    private RelativeLayout bindLayout;
    private TopBarView topBarView;
    private String genderCode;
    private TextView logoutText;
    private TextView genderText;
    private TextView jobText;
    private View jobLayout;
    private View genderLayout;
    private RelativeLayout realNameLayout;

    /**
     * Crop settings handed to the cropper through getCropParams(); its uri is cleared in
     * onDestroy.
     */
    CropConfig photoCropParams = new CropConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.prepare(this);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_personal_info);
        viewFinder = new ViewFinder(this);
        // Must be set before initViews(), which passes context to AccountManager and uses it in
        // the phone-row checks.
        context = this;
        initViews();
        // Drops the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        requestPoints();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and after every return from another screen, such as the bind screen
        // started with code 101. A bound phone shows both the password row and the phone number.
        // Otherwise only the phone row is shown, with a prompt to bind. The phone row is therefore
        // always visible after resume, even when initViews hid it.
        if (!TextUtils.isEmpty(AccountManager.getPhoneNumber(context))) {
            show(accountLayout);
            show(phoneLayout);
            phoneText.setText(AccountManager.getPhoneNumber(getBaseContext()));
        } else {
            hide(accountLayout);
            show(phoneLayout);
            phoneText.setText("点击绑定");
        }
    }

    // 初始化控件
    private void initViews() {
        // Finds the views and fills them from AccountManager. nickEdit and topBarView must be
        // found before initListeners() runs, because it uses both.
        topBarView = (TopBarView) viewFinder.find(R.id.topbar);
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(R.string.personal_info);
        nickEdit = (EditText) viewFinder.find(R.id.et_nick);
        avatarView = (CustomImageView) viewFinder.find(R.id.iv_user_avatar);
        uploadTipsView = (TextView) viewFinder.find(R.id.uploadTips);
        phoneText = (TextView) viewFinder.find(R.id.tv_phone);
        jobText = (TextView) viewFinder.find(R.id.tv_job);
        genderText = (TextView) viewFinder.find(R.id.tv_sex);
        genderCode = AccountManager.getGender(this);
        gender = AccountManager.getGenderText(getActivity());
        jobText.setText(AccountManager.getOccupationText(getActivity()));
        genderText.setText(gender);
        logoutText = (TextView) viewFinder.find(R.id.tv_logout);

        initListeners();
        phoneLayout = (RelativeLayout) viewFinder.find(R.id.rl_phone);
        jobLayout = viewFinder.find(R.id.rl_job);
        genderLayout = viewFinder.find(R.id.rl_gender);
        accountLayout = (RelativeLayout) viewFinder.find(R.id.rl_account);
        bindLayout = (RelativeLayout) viewFinder.find(R.id.rl_bind);
        bindLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        // verifyType must be non-null, because equals is called on it directly.
        String verifyType = AccountManager.getVerifyType(getBaseContext());

        // Both the account and phone rows are hidden only when the verify type is not "phone" and
        // no phone number is stored; in every other case the stored number, possibly empty, is
        // shown.
        if ((!verifyType.equals("phone")) && TextUtils.isEmpty(AccountManager.getPhoneNumber(context))) {
            hide(accountLayout);
            hide(phoneLayout);
        }

        else {

            phoneText.setText(AccountManager.getPhoneNumber(getBaseContext()));
        }

        // 获取昵称
        nickEdit.setText(AccountManager.getNickName(context));
        loadAvatar();
        addressLayout = (RelativeLayout) viewFinder.find(R.id.rl_my_deliver_address);
        addressLayout.setOnClickListener(this);
        couponLayout = (RelativeLayout) viewFinder.find(R.id.rl_my_coupon);
        couponLayout.setOnClickListener(this);
        Settings settings = AppManager.getInstance().getSettings();
        // A showAddress of 0 or 1 each map to an updateVisibility flag; any other value leaves the
        // address row as the layout declares it.
        if (settings.getShowAddress() == 0) {
            ViewUtils.updateVisibility(addressLayout, true);
        } else if (settings.getShowAddress() == 1) {
            ViewUtils.updateVisibility(addressLayout, false);
        }
        ViewUtils.updateVisibility(couponLayout, true);
        realNameLayout = (RelativeLayout) viewFinder.find(R.id.rl_real_name_authentication);
        realNameLayout.setOnClickListener(this);
    }

    /**
     * Picks the placeholder by gender code: "0" uses the girl icon and any other code uses the boy
     * icon. The stored gender must be non-null. It is also called again after the gender screen
     * returns, so the placeholder follows the new gender.
     */
    private void loadAvatar() {
        // 判断头像
        if (AccountManager.getGender(getActivity()).equals("0")) {
            ImageLoader.getInstance().displayImage(avatarView,
                    AccountManager.getHeadImageUrl(context),
                    R.drawable.sex_choice_girl_icon, 0, 8, 1.0F);

        } else {
            ImageLoader.getInstance().displayImage(avatarView,
                    AccountManager.getHeadImageUrl(context),
                    R.drawable.sex_choice_boy_icon, 0, 8, 1.0F);

        }
    }

    // 点击事件
    private void initListeners() {
        //将EditText设置为不可编辑状态
        nickEdit.setFocusable(false);
        // The field cannot take focus, so a tap never opens the keyboard; nickname changes go
        // through this click listener instead.
        nickEdit.setOnClickListener(new NicknameClickListener(this));

        topBarView.getLeftView().setOnLeftTextViewClickListener(new CacheClearClickListener(this));

    }

    /**
     * 查询是否获得过积分送积分
     */
    private void requestPoints() {
        // Fire-and-forget on create; CheckPointCallback receives the parsed CheckPointResponse.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString, buildPointsRequest(),
                CheckPointResponse.class, new CheckPointCallback(this));
    }

    /**
     * Shares client_type, client_version, imei, package_name and token with buildUploadRequest;
     * only the method differs, and this builder adds the "data=" prefix itself.
     */
    private String buildPointsRequest() {
        JSONObject data = new JSONObject();
        data.put("client_type", "android");
        data.put("client_version", DeviceUtils.getVersionName(CalravoApplication.getAppContext()));
        data.put("imei", DeviceUtils.getImei(CalravoApplication.getAppContext()));
        data.put("package_name", AppUtils.getAppPackageName());
        data.put("token", AccountManager.getAuthToken(CalravoApplication.getAppContext()));
        data.put("method", "check_got_profile_points");
        return "data=" + data.toJSONString();
    }

    /**
     * The request needs no phone or code values here, so it is built with empty strings and used
     * only to ask for a random password.
     */
    public void onChangePasswordClick() {
        PhoneBindRequest request = new PhoneBindRequest(this, "", "", "");
        request.requestRandomPassword(new RandomPasswordCallback(this));
    }

    /**
     * Takes any Activity as the host, so the forgotten-password screen and its transition belong
     * to the caller.
     */
    public void openForgetPassword(Activity activity) {
        activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
        AppUtils.overrideTransitionAnim(activity, false);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Screens whose result matters are started for a result, with codes
        // 120 (gender), 110 (job) and 101 (bind account), which onActivityResult handles.
        switch (v.getId()) {
            // 更换头像
            case R.id.iv_user_avatar:
                avatarDialog = new UploadImageDialog(this);
                avatarDialog.setListener(new PhotoPickCallback(this));
                avatarDialog.show();
                UmengStat.trackEvent(getApplicationContext(), "pc_myicon");
                break;
            case R.id.rl_gender:
                Intent i = new Intent(getActivity(), UserChoiceSexActivity.class);
                // Integer.parseInt needs the stored gender to be numeric text such as "0" or "1";
                // any other text throws NumberFormatException before the screen opens.
                i.putExtra("sex", Integer.parseInt(AccountManager.getGender(this)));
                startActivityForResult(i, 120);
                UmengStat.trackEvent(context, "settings_sex");
                break;
            // 绑定手机号码
            case R.id.rl_phone:
                // The phone row acts only when no phone is bound; with a bound number a tap does
                // nothing.
                if (TextUtils.isEmpty(AccountManager.getPhoneNumber(this))) {
                    AccountNavigator.startBindAccount(this, 101);
                }
                break;
            case R.id.rl_job:
                Intent intent = new Intent(getActivity(), UserChangeOccupationActivity.class);
                intent.putExtra("jobName", jobText.getText().toString());
                startActivityForResult(intent, 110);
                UmengStat.trackEvent(context, "settings_job");
                break;
            // 我的地址点击事件
            case R.id.rl_my_deliver_address:
                openAddressList();
                UmengStat.trackEvent(context, "pc_myaddress");
                break;
            case R.id.rl_real_name_authentication:
                Intent intentRealNameAuthentication = new Intent(this, RealNameAuthenticationListActivity.class);
                ActivityUtils.startActivity(this, intentRealNameAuthentication);
                break;
            // 更改账号密码
            case R.id.rl_account:
                onChangePasswordClick();
                UmengStat.trackEvent(context, "pc_password_change");
                break;
            // 帐户绑定
            case R.id.rl_bind:
                // ClickThrottle drops rapid repeat taps. When it lets a tap through, a bound phone
                // opens the bind settings screen, and otherwise the bind status is queried first.
                if (!ClickThrottle.isRapidClick()) {
                    if (!TextUtils.isEmpty(AccountManager.getPhoneNumber(context))) {
                        Intent intentAccount = new Intent();
                        intentAccount.setClass(context, BindSettingsActivity.class);
                        startActivity(intentAccount);
                        AppUtils.overrideTransitionAnim(this, false);
                    } else {
                        showPhoneBindCheck();
                    }
                    UmengStat.trackEvent(getApplicationContext(), "pc_accounts");
                }
                break;
            // 优惠券点击事件
            case R.id.rl_my_coupon:
                // The user token is refreshed before anything else happens; VoucherActionListener
                // handles the outcome of the refresh.
                AccountManager.refreshUserToken(this, new VoucherActionListener(this));
                break;
            // 注销
            case R.id.tv_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 检查是否绑定过手机号码。
     */
    private void showPhoneBindCheck() {
        // The request is built only to query bind status, so its phone and code arguments are
        // empty strings; BindStatusCallback decides what follows.
        PhoneBindRequest request = new PhoneBindRequest(context, "", "",
                "");
        request.queryBindStatus(new BindStatusCallback(this));
    }

    /**
     * 该用户尚未设置密码，请设置密码
     **/
    final void showSetPasswordDialog() {
        // Package-private and final so the callback classes in this package can raise it; the
        // confirm button gets ChangeAvatarClickListener and cancel gets EmptyDialogClickListener.
        CustomDialog setDialog = new CustomDialog(this);
        setDialog.setTitle("提示");
        setDialog.setMessage("您的手机未设置登录密码");
        setDialog.setCommitButton("设置密码", new ChangeAvatarClickListener(this));
        setDialog.setCancelButton("取消", new EmptyDialogClickListener(this));
        setDialog.show();
    }

    private void openAddressList() {
        startActivity(new Intent(this, AddressListActivity.class));
        overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    final void openCoupons() {
        // couponType "1" is the only extra the coupon screen receives from here.
        Intent intent_coupon = new Intent(this, CouponActivity.class);
        Bundle couponBundle = new Bundle();
        couponBundle.putString("couponType", "1");
        intent_coupon.putExtras(couponBundle);
        startActivity(intent_coupon);
        AppUtils.overrideTransitionAnim(this, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled child screen changes nothing.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    // Replays a tap on the bind row, so the rl_bind branch runs again, including
                    // its ClickThrottle check.
                    bindLayout.performClick();
                    break;
                case 101:
                    break;
                case 127:
                    // Codes 127 and 128 are both forwarded to CropIntents, which ends in
                    // onCropSuccess, onCropCancel or onCropError.
                    CropIntents.handleResult(this, requestCode, resultCode, data);
                    break;
                case 128:
                    CropIntents.handleResult(this, requestCode, resultCode, data);
                    break;
                case 102:
                    // data must be non-null here; the nickname is taken from the returned Intent
                    // and not from AccountManager.
                    String result = data.getStringExtra("nickName");
                    nickEdit.setText(result);
                    break;
                case 110:
                    // The job text is re-read from AccountManager instead of the result Intent, so
                    // the job screen's saved value is what gets shown.
                    jobText.setText(AccountManager.getOccupationText(getActivity()));
                    break;
                case 120:
                    // There is no break, so control falls into default, which only breaks. The
                    // avatar reload lets the placeholder follow the new gender.
                    loadAvatar();
                    genderText.setText(AccountManager.getGenderText(getActivity()));
                    jobText.setText(AccountManager.getOccupationText(this));
                default:
                    break;
            }
        }
    }

    // 上传图片
    public void uploadImage(Context context, Uri uri) {
        // uriToBase64 returns null when decoding or encoding fails. TextUtils.isEmpty is true for
        // null, so a failed conversion sends no request and shows no message.
        String result = uriToBase64(context, uri);
        if (!TextUtils.isEmpty(result)) {
            String data = buildUploadRequest(result);
            String uploadUrl = ApiUrls.wxBaseUrlString;
            // buildUploadRequest returns bare JSON, so the "data=" prefix is added here, unlike
            // the other builders.
            RequestManager.getInstance().requestDefault(uploadUrl, "data=" + data,
                    UploadResponse.class, new AvatarUploadCallback(this));
        }
    }

    protected void updateAvatar(String img_url) {
        String url = ApiUrls.wxBaseUrlString;
        // The URL is passed to both the request body and AvatarUpdateCallback, so the callback
        // knows which image was sent.
        RequestManager.getInstance().requestDefault(url, buildEditInfoRequest(img_url),
                UpdateAvatarResponse.class, new AvatarUpdateCallback(this, img_url));
    }

    public void showPointsDialog(Activity activity, UpdateAvatarResponse response) {
        CustomDialog pointDialog = new CustomDialog(activity);
        // response.getData() and its getPoints_data() must both be non-null, or building the
        // dialog throws.
        pointDialog.setMessage(response.getData().getPoints_data().getTitle());
        pointDialog.setSubMessage(response.getData().getPoints_data().getSub_title());
        pointDialog.setExtraClickListener(new PointShopClickListener(this, response));
        pointDialog.setCancelButton("朕知道了", new EmptyViewClickListener(this));
        pointDialog.setCommitButton("查看积分", new PointCenterClickListener(this, response));
        pointDialog.showWithHtml();
    }


    final void openWebUrl(String title, String url) {
        MyWebViewActivity.start(this, title, url);
        AppUtils.overrideTransitionAnim(this, false);
    }

    // 拼装数据
    private String buildUploadRequest(String realString) {
        JSONObject data = new JSONObject();
        data.put("client_type", "android");
        data.put("client_version", DeviceUtils.getVersionName(CalravoApplication.getAppContext()));
        data.put("imei", DeviceUtils.getImei(CalravoApplication.getAppContext()));
        data.put("package_name", AppUtils.getAppPackageName());
        data.put("token", AccountManager.getAuthToken(CalravoApplication.getAppContext()));
        data.put("method", "img_upload");
        try {
            // The Base64 text is URL-encoded before it goes into the JSON, so characters such as
            // '+' and '/' survive the form body. Every Java platform must support UTF-8, so the
            // catch is not expected to run.
            data.put("img_data", URLEncoder.encode(realString, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data.toJSONString();
    }

    public String uriToBase64(Context context, Uri uri) {
        String realString = null;
        try {
            // The image is decoded with its longer side sampled against the screen width, then
            // written as a quality-100 JPEG. If decoding returns null, compress throws a
            // NullPointerException; the catch turns that into a null result.
            Bitmap bitmap = decodeSampledBitmap(context, uri, AppUtils.getScreenWidth());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapBytes = bos.toByteArray();
            bos.close();
            // Flag 0 is Base64.DEFAULT on Android, which wraps the output with line breaks; the
            // later URL encoding escapes those as well.
            realString = new String(Base64.encode(bitmapBytes, 0));
        } catch (Exception e) {
            return realString;
        }
        return realString;
    }

    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth) {
        // A null uri or a non-positive width returns null without opening the stream.
        if (uri == null || reqWidth <= 0) {
            return null;
        }
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass: decoding with inJustDecodeBounds set reads only the dimensions into
            // options. The stream is opened again for the second pass because the first one has
            // been consumed.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
            // 高度
            int height = options.outHeight;
            // 宽度
            int width = options.outWidth;
            // 是否有必要压缩
            if (width >= height && width > reqWidth) {
                options.inSampleSize = width / reqWidth;
            } else if (height > reqWidth) {
                options.inSampleSize = height / reqWidth;
            } else {
                options.inSampleSize = 1;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri), null, options);
        } catch (FileNotFoundException e) {
            Logger.debug(e.getMessage());
            return null;
        }
    }


    private void logout() {
        // The spinner is shown before the request goes out. The response is requested as a plain
        // String and handled by LogoutCallback.
        progressDialog = ProgressDialog.show(this, "", "注销中...");
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                MicroShopApi.logout(), String.class, new LogoutCallback(this));
    }

    final void loadLogoutUrl(String url) {
        // The WebView is created here and not added to any layout. It only loads the URL, and
        // InAppWebViewClient handles its page events.
        CustomWebView webView = new CustomWebView(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new InAppWebViewClient(this));
    }

    final void loadLogoutUrlAlt(String url) {
        // Same as loadLogoutUrl except that the client is InAppWebViewClientAlt.
        CustomWebView webView = new CustomWebView(this);
        webView.loadUrl(url);
        webView.setWebViewClient(new InAppWebViewClientAlt(this));
    }

    // 拼装修改用户信息的参数
    private String buildEditInfoRequest(String img_url) {
        JSONObject data = new JSONObject();
        data.put("client_type", "Android");
        data.put("imei", DeviceUtils.getImei(context));
        data.put("client_version", DeviceUtils.getVersionName(context));
        data.put("api_version", "v2");
        data.put("package_name", context.getPackageName());
        data.put("token", AccountManager.getAuthToken(context));
        data.put("method", "edit_info");
        // 判断用户头像是否更换
        JSONObject user_info = new JSONObject();
        user_info.put("gender", AccountManager.getGender(context));
        if (TextUtils.isEmpty(img_url)) {
            user_info.put("head_image_url", AccountManager.getHeadImageUrl(context));
        } else {
            user_info.put("head_image_url", img_url);
        }

        data.put("user_info", user_info);
        return "data=" + data.toJSONString();
    }

    /**
     * finish this activity, and close it with default animation or not
     *
     * @param withAnim close the activity with animation if true, otherwise
     *                 doesn't
     */
    public void finishWithResult(boolean withAnim) {
        // Calls finish() on the superclass and then applies the transition choice, so the closing
        // animation follows the flag.
        super.finish();
        AppUtils.overrideTransitionAnim(this, withAnim);
    }

    @Override
    public void onCropSuccess(Uri uri) {
        Logger.debug("wj", "图片裁剪完成的uri:" + uri);
        // The upload runs with the application context; a null cropped uri shows the upload-failed
        // toast instead.
        if (uri != null) {
            uploadImage(getApplicationContext(), uri);
        } else {
            ToastUtils.show(this, R.string.order_comment_upload_failed);
        }
    }

    @Override
    public void onCropCancel() {
        // Cancel and error are only logged; the current avatar stays as it is.
        Logger.debug("wj", "图片裁剪完成取消");
    }

    @Override
    public void onCropError(String errMsg) {
        Logger.debug("wj", "图片裁剪完成失败:" + errMsg);
    }

    @Override
    public CropConfig getCropParams() {
        return photoCropParams;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Clears the crop target uri before the activity is torn down; getCropParams() returns the
        // field created at construction.
        if (getCropParams() != null) {
            CropIntents.clear(getCropParams().uri);
        }
        super.onDestroy();
    }
}
