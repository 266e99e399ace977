/*
 * Lets the user edit a nickname prefilled from the "nickName" extra and send it to the server. A
 * save click or the Enter key first checks the length in GBK bytes, then the allowed characters,
 * and only then submits with the stored auth token. The result is handled by
 * RenameNickResponseListener while a progress dialog is shown.
 */
package com.calravo.purchase.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.microshop.api.MicroShopApi;

import java.io.UnsupportedEncodingException;

public class RenameNickActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    EditText nickEditText;
    /**
     * Set on the Enter-key path only, so repeated Enter events do not send the nickname more than
     * once.
     */
    boolean saving;
    private Button saveButton;
    private ImageView deleteImage;

    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口背景,提升onCreate的加载速度
        getWindow().setBackgroundDrawable(null);
        // Holds the application context, which submitNick passes to AccountManager to read the
        // auth token.
        context = getApplicationContext();

        this.setContentView(R.layout.activity_rename);
        initViews();
    }

    private TopBarView topBar;

    private void initViews() {
        topBar = (TopBarView) mViewFinder.findView(R.id.rl_topBar);
        nickEditText = (EditText) mViewFinder.findView(R.id.reNameEditText);
        saveButton = (Button) mViewFinder.findView(R.id.saveButton);
        deleteImage = (ImageView) mViewFinder.findView(R.id.imageViewDelete);
        // A null or empty extra leaves the field blank.
        String nick = getIntent().getStringExtra("nickName");
        if (!TextUtils.isEmpty(nick)) {
            nickEditText.setText(nick);
            //设置光标在重命名中所设置的名字后面
            nickEditText.setSelection(nick.length());
        }
        // TopBar
        topBar.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBar.getMiddleView().setTopBarTitle(R.string.renameNick);
        topBar.getLeftView().setOnLeftTextViewClickListener(new RenameNickCloseListener(this));
        //注册监听
        saveButton.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
    }

    /**
     * The delete icon only clears the text; the save button runs the length check and then the
     * character check, and each failure shows its own message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewDelete:
                nickEditText.setText("");
                break;
            case R.id.saveButton:
                if (!checkNickLength()) {
                    if (StringUtils.isValidNickname(nickEditText.getText().toString())) {
                        submitNick();
                    } else {
                        ToastUtils.showHint(this, "昵称只允许输入中文、英文字母、数字，符号只支持_和.");
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any Enter key event runs the same checks as the save button; the event still goes on to
        // default dispatch afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (!checkNickLength()) {
                if (StringUtils.isValidNickname(nickEditText.getText().toString())) {
                    if (!saving) {
                        saving = true;
                        submitNick();
                    }
                } else {
                    ToastUtils.showHint(this, "昵称只允许输入中英文/数字/_/.");
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns true when the nickname is rejected, and shows the toast itself. Length is counted in
     * GBK bytes, where a Chinese character takes two bytes and an ASCII character one: "abc" gives
     * 3 and is rejected, "张三丰" gives 6 and passes, and 21 ASCII characters give 21 and are
     * rejected.
     */
    private boolean checkNickLength() {
        String nickStr = nickEditText.getText().toString();
        try {
            if (nickStr.getBytes("GBK").length < 6 || nickStr.getBytes("GBK").length > 20) {
                ToastUtils.showToast(RenameNickActivity.this, "昵称字符需要在在6～20 之间，请重新设置");
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.getMessage());
        }
        return false;
    }

    private void submitNick() {
        // The dialog is shown before the request is sent; the response listener receives this
        // activity and a String body.
        progressDialog = ProgressDialog.show(this, "", "修改昵称，请稍后");
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                MicroShopApi
                        .editNickName(AccountManager.getAuthToken(context), nickEditText.getText().toString()),
                String.class,
                new RenameNickResponseListener(this));
    }

}
