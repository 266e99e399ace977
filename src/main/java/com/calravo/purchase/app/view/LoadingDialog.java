/*
 * Wraps a cancelable Dialog that shows a rotating progress image and a tip line. show() starts the
 * rotation, sets the tip, and shows the dialog only when it is not already showing. The dialog
 * reports cancel and dismiss to this object, which passes them to the optional listeners.
 * Exceptions from show and dismiss are logged rather than thrown.
 */
package com.calravo.purchase.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;

import java.util.Random;

public class LoadingDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
	
	/**
	 * Static, so the first tip picked is shared by every LoadingDialog in the process for as long
	 * as it is non-empty.
	 */
	private static String loadingTip = null;
	private Dialog dialog = null;
	private ImageView progressImage = null;
	private TextView tipsText = null;
	private String[] tips;
	private Random random;

	private DialogInterface.OnCancelListener cancelListener = null;
	private DialogInterface.OnDismissListener dismissListener = null;
	
	private Context context;

	public LoadingDialog(Context context) {
		this.context = context;
		setup(context);
	}

	@SuppressLint("InflateParams")
	private void setup(Context context) {
		dialog = new Dialog(context, R.style.loading_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.light_loading_dialog, null);
		progressImage = (ImageView) view.findViewById(R.id.progressDialogImage);
		tipsText = (TextView) view.findViewById(R.id.progressDialogTips);
		tips = context.getResources().getStringArray(R.array.loading_progress_tips_array);
		random = new Random();

		dialog.setOnCancelListener(this);
		dialog.setOnDismissListener(this);
		dialog.setContentView(view);
		// The back key can cancel the dialog, but touches outside it cannot.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		try {
			// The isShowing check keeps repeated show() calls from restarting the animation or
			// re-showing an open dialog.
			if (dialog != null && !dialog.isShowing() && context!=null) {
				if (progressImage != null) {
					Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_progress_anim);	
					progressImage.startAnimation(rotateAnimation);
				}
				showRandomTip();
				dialog.show();
			}
		} catch (Exception e) {
            Logger.error(String.valueOf(e.getMessage()));
		}
	}
	
	private void showRandomTip() {
		try {
			if (tipsText != null && tips != null) {
				
				// 只在首次随机选取Tip,使Dialog一直显示相同的Tip
				if (TextUtils.isEmpty(loadingTip)) {
					// An empty tips array makes nextInt throw IllegalArgumentException. The catch
					// below absorbs it, and the text is left unchanged.
					int index = random.nextInt(tips.length);
					loadingTip = tips[index];
				}
			
				tipsText.setText(loadingTip);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} 
	}

	public void dismiss() {
		try {
			// Dismissing a dialog that is not showing is skipped, so dismiss() can be called more
			// than once.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
            Logger.error(String.valueOf(e.getMessage()));
		}
	}

	@Override
    public void onDismiss(DialogInterface dialog) {
		if (dismissListener != null) {
			dismissListener.onDismiss(dialog);
		}
	}

	@Override
    public void onCancel(DialogInterface dialog) {
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

}
