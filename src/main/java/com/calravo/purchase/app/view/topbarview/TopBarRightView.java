/*
 * Right-hand section of the top bar: it inflates a layout holding two RichImageNumberView icons
 * (shop cart and message), a text button and a SocialTopbarNotificationView, and exposes setters
 * for their visibility, text, colors and backgrounds. Click listeners on the three clickable
 * children are bound once at construction and forward to replaceable listener fields, so callers
 * change callbacks through the setters rather than by rebinding the children. Extra children added
 * to this frame are redirected into an inner LinearLayout. TopBarStyleApplier configures most of
 * it, and TopBarView calls hideRightViews before each style.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.social.feed.view.SocialTopbarNotificationView;

/**
 * 页面头部导航右边控件
 */
public class TopBarRightView extends FrameLayout {
    private RichImageNumberView shopCartView;
    private RichImageNumberView messageView;
    private TextView rightTextView;
    
    private SocialTopbarNotificationView socialNotificationView;
    /**
     * Target of the addView/removeView overrides below, so children added to this bar from outside
     * end up in this LinearLayout.
     */
    private LinearLayout rightContainer;

    public TopBarRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TopBarRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopBarRightView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflation attaches through addView(View, LayoutParams), which is not overridden, so it
        // reaches the frame itself while rightContainer is still null.
        inflate(context, R.layout.topbar_right_view, this);
        shopCartView = (RichImageNumberView) findViewById(R.id.shop_cart_num);
        messageView = (RichImageNumberView) findViewById(R.id.message_num);
        rightTextView = (TextView) findViewById(R.id.tv_topbar_right);
        rightContainer = (LinearLayout) findViewById(R.id.right_container);
        
        socialNotificationView = (SocialTopbarNotificationView) findViewById(R.id.social_notification);
        // Runs after the lookups because it dereferences all three clickable views.
        bindClickListeners();
    }
    
    /**
     * Reads shopCartClickListener on each click, so the setter can run before or after binding;
     * while it is null the tap is ignored.
     */
    private class ShopCartClickForwarder implements OnClickListener {
    	private ShopCartClickForwarder() {
    		
    	}

		@Override
		public void onClick(View view) {
			if(shopCartClickListener != null) {
        		shopCartClickListener.onClick(view);
        	}
		}
    }
    
    private class MessageClickForwarder implements OnClickListener {
    	private MessageClickForwarder() {
    		
    	}

		@Override
		public void onClick(View view) {
			if(messageClickListener != null) {
            	messageClickListener.onClick(view);
            }
		}
    }
    
    private class RightTextClickForwarder implements OnClickListener {
    	private RightTextClickForwarder() {
    		
    	}

		@Override
		public void onClick(View view) {
			if(rightTextClickListener != null) {
            	rightTextClickListener.onClick(view);
            }
		}
    }
    
	/**
	 * Bound once here; the setOn...ClickListener setters change what a tap does without rebinding
	 * these forwarders.
	 */
	private void bindClickListeners() {
		shopCartView.setOnClickListener(new ShopCartClickForwarder());
		messageView.setOnClickListener(new MessageClickForwarder());
		rightTextView.setOnClickListener(new RightTextClickForwarder());
    }

    
    /**
     * 设置购物车图标显示
     * @param show
     */
    public void setShopCartViewVisible(boolean show){
        // GONE rather than INVISIBLE, so a hidden icon frees its width in the row.
        if(show){
            shopCartView.setVisibility(VISIBLE);
        }else {
            shopCartView.setVisibility(GONE);
        }
    }

    /**
     * 设置消息图标显示
     * @param show
     */
    public void setMessageViewVisible(boolean show){
        if(show){
            messageView.setVisibility(VISIBLE);
        }else {
            messageView.setVisibility(GONE);
        }

    }

    /**
     * 设置顶部右边文字的显示
     * @param show
     */
    public void setRightTextViewVisible(boolean show){
        if(show){
            rightTextView.setVisibility(VISIBLE);
        }else {
            rightTextView.setVisibility(GONE);
        }
    }

    /**
     * Package-visible callbacks read by the inner forwarders; null until a setter assigns them.
     */
    OnClickListener shopCartClickListener;
    OnClickListener messageClickListener;
    OnClickListener rightTextClickListener;

    /**
     * 设置购物车点击事件监听
     * @param listener
     */
    public void setOnShopCartViewClickListener(OnClickListener listener){
        shopCartClickListener = listener;
    }

    /**
     * 设置消息图标点击事件监听
     * @param listener
     */
    public void setOnMessageViewClickListener(OnClickListener listener){
        messageClickListener = listener;
    }

    /**
     * 设置右边文字点击事件监听
     * @param listener
     */
    public void setOnRightTextViewClickListener(OnClickListener listener){
        rightTextClickListener = listener;
    }

    /**
     * 获取购物车图标View
     * @return
     */
    public RichImageNumberView getShopCartView(){
        return shopCartView;
    }

    /**
     * 获取信息图标View
     * @return
     */
    public RichImageNumberView getMessageView(){
        return messageView;
    }

    /**
     * 设置右边textview的文字
     * @param resId
     */
    public void setRightTextViewText(int resId){
    	rightTextView.setText(resId);
    }
    /**
     * 设置右边textview的文字
     * @param text
     */
    public void setRightTextViewText(String text){
    	rightTextView.setText(text);
    }

    /**
     * 设置右边textview的文字颜色
     * @param colorString
     */
    public void setRightTextViewTextColor(String colorString){
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        int intColor = Color.parseColor(colorString);
        setRightTextViewTextColor(intColor);
    }

    /**
     * 设置右边textview的文字颜色
     * @param intColor
     */
    public void setRightTextViewTextColor(int intColor){
        rightTextView.setTextColor(intColor);
    }

    /**
     * 设置右边textview的大小
     * @param offset
     */
    public void setRightTextViewTextSize(float offset){
        // TextView.setTextSize(float) takes scaled pixels, so 14 gives 14sp whatever the parameter
        // is called.
        rightTextView.setTextSize(offset);
    }

    /**
     * 设置右边textview的背景颜色
     * @param background
     */
    public void setRightTextViewBackgroundColor(int background){
        rightTextView.setBackgroundColor(background);
    }

    /**
     * 设置右边textview的背景资源
     * @param resid 资源的id
     */
    public void setRightTextViewBackgroundResource(int resid){
        rightTextView.setBackgroundResource(resid);
    }

    /**
     * Redirected into rightContainer; getChildCount and getChildAt on this frame still report the
     * frame's own children.
     */
    @Override
	public void addView(View child) {
		rightContainer.addView(child);
	}
	
	@Override
	public void addView(View child, int index) {
		rightContainer.addView(child, index);
	}
	
	@Override
	public void removeViewAt(int index) {
		// The index counts rightContainer's children, not the frame's.
		rightContainer.removeViewAt(index);
	}
	
	@Override
	public void removeAllViews() {
		rightContainer.removeAllViews();
	}
	
	/**
	 * Called by TopBarView.resetViews before each style; listeners, texts and views added to
	 * rightContainer are left in place.
	 */
	public void hideRightViews() {
		setShopCartViewVisible(false);
        setMessageViewVisible(false);
        setRightTextViewVisible(false);
        ViewUtils.setGone(socialNotificationView, true);
	}
	
	/**
	 * Same TextView that the setRightTextView... methods change.
	 */
	public TextView getTextView() {
		return rightTextView;
	}
	
	
	public SocialTopbarNotificationView getSocialTopbarNotificationView() {
	    return socialNotificationView;
	}
}
