/*
 * Icon with a numeric badge, inflated from a layout, that registers itself with the app's
 * SharedPreferences. When the watched key changes and immediate updates are on, the stored long is
 * reloaded and shown, hidden for zero and replaced by a dot mark above 99. Counts can also be set
 * directly. A separate pair of calls cross-fades the icon and badge between two drawable sets.
 * setImageViewBgSrc must come before setImageViewAlpha, which uses the drawables it creates.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;

public class RichImageNumberView extends FrameLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ImageView iconView;

    private TextView numberView;

    private ImageView numberBgView;

    RelativeLayout numberContainer;

    /**
     * Key whose long value drives the badge; while null, preference changes are ignored.
     */
    private String watchPrefKey;

    /**
     * Drawable pairs cross-faded by setImageViewAlpha: the first of each pair is set as background
     * and fades out, the second as image and fades in.
     */
    private Drawable iconBgDrawable;

    private Drawable iconAltDrawable;

    private Drawable numberBgDrawable;

    private Drawable numberBgAltDrawable;

    /**
     * When false, preference changes are ignored and the badge changes only through explicit calls
     * such as refreshNumberFromPrefs.
     */
    private boolean changeNumberImmediate = true;

    public RichImageNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public RichImageNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public RichImageNumberView(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Every constructor calls this, so the child fields are set before any public method runs.
     */
    private void initViews(Context context){
        inflate(context, R.layout.rc_message_number_view, this);
        iconView = (ImageView) this.findViewById(R.id.message_icon);
        numberView = (TextView) this.findViewById(R.id.message_number);
        numberBgView = (ImageView) this.findViewById(R.id.message_number_bg);
        numberContainer = (RelativeLayout) this.findViewById(R.id.message_number_container);

        // 监听SharedPerferences
        if (!isInEditMode()) {
            SharedPreferences sp = PrefsUtils.getPreferences(context);
            sp.registerOnSharedPreferenceChangeListener(this);
        }

        // Queued with post, so the badge offset task runs later on the UI thread rather than
        // inside the constructor.
        post(new NumberBadgeOffsetTask(this));
    }

    /**
     * 设置图标 ，若resId < 0则，不操作图标
     *
     * @param resId
     *            资源id
     */
    public void setIcon(int resId) {
        if (iconView == null) {
            return;
        }

        // Negative ids leave the icon untouched. Clearing the background stops a drawable set by
        // setImageViewBgSrc from showing behind the new icon.
        if (resId >= 0) {
            iconView.setBackgroundDrawable(null);
            iconView.setImageResource(resId);
        }
    }

    /**
     * 设置数字角标背景
     *
     * @param resId
     *            资源id，若resId < 0则不操作背景
     */
    public void setNumberBg(int resId) {
        if (numberView == null) {
            return;
        }
        if (resId >= 0) {
            numberView.setBackgroundResource(resId);
        }
    }

    public void setNumberBg(Drawable background) {
        // Unlike the resource overload, this does not check numberView for null.
        if (background != null) {
            numberView.setBackgroundDrawable(background);
        }
    }

    public void setNumberTextColor(int resId) {
        // The argument is applied directly as a color value, not resolved as a resource id.
        numberView.setTextColor(resId);
    }

    public void setNumber(long number) {
        if (numberView == null) {
            return;
        }

        // Zero or negative hides the badge but the text is still set. There is no 99 cap here,
        // unlike refreshNumberFromPrefs.
        if (number <= 0) {
            setNumberContainerVisible(false);
        } else {
            setNumberContainerVisible(true);
        }
        numberView.setText("" + number);
    }

    /**
     * Changes only the text; the badge visibility stays as it was.
     */
    public void setNumber(String str) {
        if (numberView == null) {
            return;
        }

        numberView.setText(str);
    }

    /**
     * 获取角标上显示的数字，若该对象没有角标，返回0
     *
     * @return 角标上显示的数字
     */
    public int getMessageNumber() {
        int number = 0;
        if (numberView == null) {
            return number;
        }

        // Text that is not a plain int yields 0. Examples are the dot mark shown above 99, or
        // 3000000000 set through setNumber(long), which overflows int.
        try {
            number = Integer.parseInt(this.numberView.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return number;
    }

    /**
     * 设置是否显示数字的容器
     */
    public void setNumberContainerVisible(boolean b) {
        if (b) {
            numberContainer.setVisibility(View.VISIBLE);
        } else {
            numberContainer.setVisibility(View.GONE);
        }
    }

    public void setChangeNumberImmediate(boolean changeNumberImmediate) {
        this.changeNumberImmediate = changeNumberImmediate;
    }

    /**
     * 设置要监听SharedPerferences中哪个Key的数值，如果key没有变化不做任何操作
     */
    public void setWatchSPKey(String prefKey) {
        this.watchPrefKey = prefKey;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Acts only when immediate updates are on and the changed key equals the watched one.
        if (this.changeNumberImmediate && this.watchPrefKey != null
                && this.watchPrefKey.equals(key)) {
            refreshNumberFromPrefs();
        }
    }

    /**
     * 根据设置{@link #setWatchSPKey}的属性来刷新数字
     */
    public void refreshNumberFromPrefs() {
        long number = PrefsUtils.getLong(CalravoApplication.getAppContext(), watchPrefKey, 0);
        // Negative stored values count as 0.
        if (number < 0) {
            number = 0;
        }

        // Stored 5 shows "5", 150 shows the dot mark, and -3 becomes 0 and hides the badge.
        if (number <= 0) {
            setNumberContainerVisible(false);
        } else if (number > 99) {
            setNumberContainerVisible(true);
            setNumber("···");
        } else {
            setNumberContainerVisible(true);
            setNumber("" + number);
        }
    }

    public TextView getViewNumber() {
        return numberView;
    }

    public RelativeLayout getMessageNumberContainer() {
        return numberContainer;
    }

    public ImageView getViewIcon() {
        return iconView;
    }

    /**
     * Each drawable is created only while its field is null, so later calls keep the first
     * drawables and ignore new ids. The start state is opaque backgrounds, transparent overlays
     * and white badge text with no text background.
     */
    public void setImageViewBgSrc(int iconDrawable, int iconAltDrawable) {

        if (iconBgDrawable == null) {
            iconBgDrawable = AppUtils.getMutableDrawable(getResources(), iconDrawable);
            iconBgDrawable.setAlpha(255);
        }

        if (this.iconAltDrawable == null) {
            this.iconAltDrawable = AppUtils.getMutableDrawable(getResources(), iconAltDrawable);
            this.iconAltDrawable.setAlpha(0);
        }
        this.iconView.setBackgroundDrawable(iconBgDrawable);
        this.iconView.setImageDrawable(this.iconAltDrawable);

        if (numberBgDrawable == null) {
            numberBgDrawable = AppUtils.getMutableDrawable(getResources(), R.drawable.topbar_home_red_circle);
            numberBgDrawable.setAlpha(255);
        }

        if (this.numberBgAltDrawable == null) {
            this.numberBgAltDrawable = AppUtils.getMutableDrawable(getResources(), R.drawable.topbar_home_white_circle);
            this.numberBgAltDrawable.setAlpha(0);
        }
        this.numberBgView.setBackgroundDrawable(numberBgDrawable);
        this.numberBgView.setImageDrawable(this.numberBgAltDrawable);
        this.numberView.setTextColor(Color.WHITE);
        this.numberView.setBackgroundDrawable(null);
    }

    /**
     * Expects 0 to 255. At 200 the backgrounds get 55 and the overlays 200, and the text takes the
     * resource color because 200 is not below 127.
     */
    public void setImageViewAlpha(int alpha) {
        iconBgDrawable.setAlpha(255 - alpha);
        iconAltDrawable.setAlpha(alpha);
        numberBgDrawable.setAlpha(255 - alpha);
        numberBgAltDrawable.setAlpha(alpha);
        if (alpha < 127) {//变为白色字体
            this.numberView.setTextColor(Color.WHITE);
        } else {
            this.numberView.setTextColor(getResources().getColor(R.color.webview_progressbar_bg_boy));
        }
    }

}
