/*
 * Middle part of the top bar holding a title row, a refresh icon, a search field, a gif image and
 * a plain image, all looked up after inflation. The search field, gif and refresh icon get
 * forwarder objects built with this view. The listeners given to the setters are kept in
 * package-visible fields for those forwarders to read. Most other methods toggle visibility or
 * text on one child.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.view.CustomImageView;

public class TopBarMiddleView extends FrameLayout{

    private LinearLayout titleContainer;
    private TextView titleView;
    private ImageView refreshView;
    private EditText searchEditText;
    private CustomImageView gifImageView;

    /**
     * Read by the forwarders bound in bindClickListeners, not attached to the views directly.
     */
    View.OnClickListener refreshClickListener;
    View.OnClickListener searchClickListener;

    View.OnClickListener gifClickListener;

    private CustomImageView middleImageView;

    public TopBarMiddleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public TopBarMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public TopBarMiddleView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context){
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.topbar_middle_view, this);
        titleContainer = (LinearLayout) findViewById(R.id.ll_topbar_title);
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        refreshView = (ImageView) findViewById(R.id.iv_topbar_refresh);
        searchEditText = (EditText) findViewById(R.id.et_topbar_searchInput);
        gifImageView = (CustomImageView) findViewById(R.id.giv_topbar_gif);
        middleImageView = (CustomImageView) findViewById(R.id.middle_image);

        bindClickListeners();
    }

    private void bindClickListeners(){
        searchEditText.setOnClickListener(new MiddleViewClickForwarder(this));
        gifImageView.setOnClickListener(new GifClickListener(this));
        refreshView.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * Both the container and the title inside it are toggled so neither keeps space.
     */
    public void setTopBarTitleVisible(boolean visible){
        if(visible){
            titleContainer.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    public void setSearchVisible(boolean visible) {
        if (visible) {
            searchEditText.setVisibility(View.VISIBLE);
        } else {
            searchEditText.setVisibility(View.GONE);
        }
    }

    public void setGifVisible(boolean visible) {
        if (visible) {
            gifImageView.setVisibility(View.VISIBLE);
        } else {
            gifImageView.setVisibility(View.GONE);
        }
    }

    public void setRefreshVisible(boolean visible) {
        if (visible) {
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
        }
    }

    public String getTopBarTitle() {
        return titleView.getText().toString();
    }

    public void setTopBarTitle(String title) {
        titleView.setText(title);
    }

    public void setTopBarTitle(int resTitle) {
        titleView.setText(resTitle);
    }

    public void setTopBarTextColor(int color){
        titleView.setTextColor(color);
    }

    public void setSearchText(String text) {
        searchEditText.setText(text);
    }

    public void setSearchHint(String text) {
        searchEditText.setHint(text);
        // When the animation layout is present, the hint is also copied into its
        // TopBarCustomEditText, which must exist under search_edittext with that type. The
        // resource overload below does not do this.
        View animationView = findViewById(R.id.topbar_middle_animation_ll);
        if(null != animationView) {
            TopBarCustomEditText pEditText = (TopBarCustomEditText) animationView.findViewById(R.id.search_edittext);
            pEditText.setCustomHintText(text);
        }
    }

    public void setSearchText(int resText) {
        searchEditText.setText(resText);
    }

    public void setSearchHint(int resHint) {
        searchEditText.setHint(resHint);
    }

    public String getSearchText() {
        return searchEditText.getText().toString();
    }

    public EditText getSearchView(){
        return searchEditText;
    }

    public CustomImageView getGifImage() {
        return gifImageView;
    }

    public CustomImageView getMiddleImage() {
        return middleImageView;
    }

    public void setOnGifImageViewClickListener(View.OnClickListener listener) {
        gifClickListener = listener;
    }

    public void setOnSearchEditTextClickListener(View.OnClickListener listener) {
        this.searchClickListener = listener;
    }

    public void setOnRefreshViewClickListener(View.OnClickListener listener) {
        this.refreshClickListener = listener;
    }

    public void setOnEditActionListener(TextView.OnEditorActionListener listener) {
        searchEditText.setOnEditorActionListener(listener);
    }

    /**
     * Removes every child, including the inflated title, search and image views, while the fields
     * keep pointing at those detached views.
     */
    protected void replaceContent(View content){
        removeAllViews();
        addView(content);
    }

    /**
     * The plain middle image is left as it is.
     */
    public void hideAll() {
        setTopBarTitleVisible(false);
        setRefreshVisible(false);
        setSearchVisible(false);
        setGifVisible(false);
    }

    public void setTopBarTitleTextViewAlpha(int alpha){
        // Replaces any color from setTopBarTextColor with white at the given alpha, from 0 for
        // invisible to 255 for opaque.
        titleView.setTextColor(Color.argb(alpha, 255, 255, 255));
    }
}
