/*
 * EditText that applies the TypefaceManager typeface in every constructor and stores a second hint
 * string apart from the one it displays.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.core.fonts.CustomEditText;
import com.calravo.core.fonts.TypefaceManager;

public class TopBarCustomEditText extends CustomEditText{

    private String customHintText;

    public TopBarCustomEditText(Context context) {
        super(context);
        applyCustomTypeface();
    }

    public TopBarCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomTypeface();
    }

    public TopBarCustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomTypeface();
    }

    /**
     * Only stored; the displayed hint is unchanged. TopBarMiddleView.setSearchHint(String) fills
     * it.
     */
    public void setCustomHintText(String hintText){
        this.customHintText = hintText;
    }

    public String getCustomHintText(){
        return customHintText;
    }

    private void applyCustomTypeface(){
        setTypeface(TypefaceManager.getTypeface(getContext()));
    }

}
