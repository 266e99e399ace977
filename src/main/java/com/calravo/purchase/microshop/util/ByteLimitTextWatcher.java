/*
 * Caps EditText input by checking both the character count and the encoded byte count after each
 * change. When both are over their limits, it shows a toast and cuts the last character; it then
 * moves the cursor to the end on every change.
 */
package com.calravo.purchase.microshop.util;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.calravo.core.utils.toast.ToastUtils;

/**
 * 限制 EditText 中输入的文字的字节数
 * 
 * 本算法的原理：利用 String.getBytes() 这个方法进行限制
 */
public class ByteLimitTextWatcher implements TextWatcher {

	/**
	 * 限制字节数的长度
	 */
	private int maxLength = 0;
    private Activity activity;
    private String toastMessage;

	private EditText editText = null;

	public ByteLimitTextWatcher(Activity activity, int maxLength,
			EditText editText,String toastMessage) {
        this.activity = activity;
		this.maxLength = maxLength;
		this.editText = editText;
        this.toastMessage = toastMessage;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		int textLength = str.length();
		int bytesLength = str.getBytes().length;
		try {
			// Both limits must be exceeded, with bytes counted in the default charset, which is
			// UTF-8 on Android. With maxLength 10, eleven ASCII letters (11 chars, 11 bytes, not
			// over 20) are kept, while eleven Chinese characters (33 bytes) lose their last
			// character.
			if (textLength > maxLength && bytesLength > maxLength * 2) {
	            ToastUtils.showToast(activity,toastMessage);
				textLength--;
				str = str.substring(0, textLength);
				// Only one character goes per pass; if this watcher is attached to editText,
				// setText re-enters afterTextChanged and trimming repeats until the check fails.
				editText.setText(str);
			}

			// 将光标移至末尾
			Selection.setSelection(editText.getText(), editText
					.getText().length());
		} catch (Exception e) {
			Log.i("TTT", "e.toString() " + e.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
