/*
 * Shows a photo tag: a location icon plus one or two text lines with connecting lines, placed
 * inside a RelativeLayout container by its top-left margins. showTag inflates the single or double
 * layout for a TagItem and fills the text; addToGroup, attachTo or bindPosition then size the
 * container as a square, clamp the requested corner so the label fits, and add the view.
 * setPosition writes the resulting margins back into the TagItem as ratios of the container size,
 * and layoutAt and moveTo reuse that stored container size. The icon animation runs through one
 * reused ValueAnimator whose start delay alternates between two offsets.
 */
package com.calravo.purchase.social.photoprocess.customview;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.social.bean.FeedTagModel;
import com.calravo.purchase.social.photoprocess.model.TagItem;
import com.calravo.purchase.social.photoprocess.util.TagViewUtil;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 拍照编辑标签View
 */
public class LabelView extends LinearLayout {

    private Context context;

    /**
     * Set only by setEmpty; attachTo reads it and then shows the lines and text again before
     * placing the label.
     */
    private boolean empty = false;  //标签是否为空
    /**
     * Stays -1 until setPosition runs. A negative margin makes setPosition center on that axis, so
     * bindTag without coordinates centers a label that was never placed, unless the label is wider
     * or taller than the container.
     */
    private int marginLeft = -1;   //控件前端位置
    private int marginTop = -1;    //控件顶部位置
    private TagItem tagInfo;      //标签信息
    private int imageWidth = 0;   //底图宽度
    private float containerWidth = 0;   //容器宽度
    private float containerHeight = 0;  //容器高度
    /**
     * Added to the wave's start delay; getWaveAnimOffset flips it between 200 and 1000 on each
     * wave start, and resetAnimation puts it back to 200.
     */
    private int waveOffset = 200; //动画的偏移量

    /**
     * The kind of layout currently inflated; inflateLabel compares it with isSingleTag to decide
     * whether to inflate again.
     */
    private boolean singleTag = false;
    /**
     * Index passed to the most recent bindTag call, read by isSameTag; -1 until the first call.
     */
    private int lastIndex = -1;
    private View labelView;

    /**
     * Set by cancelAnimation so that startWave returns without starting; bindTag and
     * resetAnimation clear it.
     */
    boolean animating = false;   //是否已取消动画
    ImageView icon;              //定位点的图标
    LinearLayout textContainer;  //文本和其下方水平线的容器
    TextView topText;            //上方的文本View
    private TextView bottomText; //下方的文本View
    private View verticalLine;   //垂直线条
    private View topLine;        //上方水平线条
    private View bottomLine;     //下方水平线条
    ImageView linkIcon;          //跳转图标
    private ValueAnimator waveAnimator;

    OnTagClickListener tagClickListener;   //点击事件


    public interface OnTagClickListener {

        void onTagClick(View tv);

        void onTagLongClick(View tv);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }

    /**
     * 生成标签View，加载布局
     */
    private void inflateLabel(Context ctx) {
        context = ctx;
        // Inflates only on first use or when the tag has switched between one entry and several,
        // since the two kinds use different layouts; otherwise the existing child views are kept
        // and only refilled.
        if (null == labelView || singleTag != isSingleTag()) {
            if (isSingleTag()) {
                // With this as root the layout is attached to this view, and the findViewById
                // calls below search the newly added children.
                labelView = LayoutInflater.from(ctx).inflate(R.layout.view_single_label, this);
            } else {
                labelView = LayoutInflater.from(ctx).inflate(R.layout.view_label, this);
            }
            icon = (ImageView) findViewById(R.id.label_icon);
            topText = (TextView) findViewById(R.id.label_text_top);
            bottomText = (TextView) findViewById(R.id.label_text_bottom);
            //上下文本 粗体
            topText.getPaint().setFakeBoldText(true);
            bottomText.getPaint().setFakeBoldText(true);
            textContainer = (LinearLayout) findViewById(R.id.label_text_contain);
            linkIcon = (ImageView) findViewById(R.id.tag_link_icon);
            verticalLine = findViewById(R.id.vertical_line);
            topLine = findViewById(R.id.top_line);
            bottomLine = findViewById(R.id.bottom_line);
        } else {
            logDebug("The same TagType, isSinglelTag-->" + singleTag + "; tagInfo-->" + tagInfo.getFirstTag() + "; type-->"
                    + tagInfo.getType());
        }
        // Both branches end with lines and text shown, undoing an earlier setEmpty.
        setLinesVisible(true);
        setTextVisible(true);
        singleTag = isSingleTag();
    }


    /**
     * 为上下TextView添加点击事件
     */
    private void bindClickListeners() {
        // Each listener is built with this label; only the bottom text also gets a long-click
        // listener.
        topText.setClickable(true);
        topText.setOnClickListener(new TopTextClickListener(this));

        bottomText.setClickable(true);
        bottomText.setOnClickListener(new BottomTextClickListener(this));

        bottomText.setOnLongClickListener(new BottomTextLongClickListener(this));
    }


    /**
     * @param container  自定义贴纸picker页容器View
     * @param x          标签View距离容器的left
     * @param y          标签View距离容器的top
     * @param model      标签信息
     * @param tagIndex   标签位置标志码
     */
    public void bindTag(ViewGroup container, double x, double y, TagItem model, int tagIndex) {
        // For the same index and key, the text is kept and the label is only moved and its
        // existing wave restarted; nothing moves if no wave animator has been created yet.
        if (isSameTag(model, tagIndex)) { //如果服务器返回的标签没有更改，改变其位置即可
            animating = false;
            if (waveAnimator != null) {
                layoutAt(TagViewUtil.scaleValue(x, getAvailableWidth(container)),
                        TagViewUtil.scaleValue(y, getAvailableHeight(container)));
                waveAnimator.start();
            }
        } else {                              //把标签设置成默认位置

            showTag(model);
            // Both coordinates must be positive to be used; an x or y of 0 falls back to the last
            // margins, which are -1 before any placement.
            if (x > 0 && y > 0) {
                layoutAt(TagViewUtil.scaleValue(x, getAvailableWidth(container)),
                        TagViewUtil.scaleValue(y, getAvailableHeight(container)));
            } else {
                layoutAt(marginLeft, marginTop);
            }
            // Restarts the icon animation from an unscaled, opaque icon because the label content
            // was replaced.
            resetAnimation();
        }
    }

    /**
     * 判断当前View和触摸后显示的是否为同一个标签
     */
    private boolean isSameTag(TagItem model, int index) {
        // A negative index never matches, and a new index fails but is remembered, so only a
        // second call with the same index gets as far as comparing keys.
        if (index < 0 || lastIndex != index) {
            lastIndex = index;
            return false;
        }
        lastIndex = index;
        if (StringUtils.isEmpty(buildTagKey(model))) {
            return false;
        }
        if (!buildTagKey(model).equals(buildTagKey(tagInfo))) {
            return false;
        }
        return true;
    }

    /**
     * 通过第一个标签信息build标签信息的key
     */
    private String buildTagKey(TagItem model) {
        // Only the first entry counts, and the list must hold at least one FeedTagModel. Template,
        // query and real name are joined with no separators.
        FeedTagModel user = (FeedTagModel) model.getTaglists().get(0);
        StringBuilder key = new StringBuilder(user.getTemplate());
        key.append(user.getQuery());
        key.append(user.getRealName());
        return key.toString();
    }

    private void resetAnimation() {
        animating = false;
        waveOffset = 200;
        applyWaveFrame(0);
        refreshAnimation();
    }

    /**
     * 布局标签，设置左上点坐标
     */
    private void layoutAt(int left, int top) {
        // Clamps against the stored container size, which stays 0 until addToGroup or attachTo has
        // sized a container.
        setPosition(clampX((int) containerWidth, left),
                clampY((int) containerHeight, top));
    }

    /**
     * 显示标签View
     */
    public void showTag(TagItem tagInfo) {
        if (null != this.tagInfo) {
        }
        this.tagInfo = tagInfo;
        // tagInfo must be stored before inflating, since inflateLabel and isSingleTag read it.
        inflateLabel(getContext());
        if (isSingleTag()) {
            this.setLinesVisible(true);
            // Single tags hide the bottom text; product tags, which also show the link icon, are
            // cut after 15 characters, and all other texts after 20.
            ViewUtils.setGone(bottomText, true);
            ViewUtils.setGone(topText, false);
            if (isProductTag()) {  //商品标签
                topText.setText(ellipsize(tagInfo.getFirstTag(), 15));
                applyProductStyle();
            } else {               //单标签
                topText.setText(ellipsize(tagInfo.getFirstTag(), 20));
                applyNormalStyle();
            }
        } else {       //普通标签
            topText.setText(ellipsize(tagInfo.getFirstTag(), 20));
            bottomText.setText(ellipsize(tagInfo.getSecondTag(), 20));
            applyNormalStyle();
        }
    }

    /**
     * Keeps the first length characters and appends three dots, so with length 15 a 20-character
     * name becomes 15 characters plus "..."; text must not be null.
     */
    private String ellipsize(String text, int length) {
        if (text.length() > length) {
            return text.substring(0, length) + "...";
        } else {
            return text;
        }
    }

    private void onTagInfoChanged(TagItem tag) {

    }

    /**
     * 是否为商品标签
     */
    final boolean isProductTag() {
        return "PRODUCT".equals(tagInfo.getType());
    }

    /**
     * 商品标签样式
     */
    private void applyProductStyle() {
        ViewUtils.setGone(linkIcon, false);
        ViewUtils.setBackground(textContainer, ViewUtils.getDrawable(getContext(), R.drawable.tag_link_backgroud));
        topText.setPadding(DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);
    }

    /**
     * 普通标签样式
     */
    private void applyNormalStyle() {
        ViewUtils.setGone(linkIcon, true);
        textContainer.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
        topText.setPadding(0, 0, 0, 0);
    }

    /**
     * 是否为单标签
     */
    final boolean isSingleTag() {
        // An entry list that AppUtils.isListEmpty reports as empty counts as single, as does a
        // list of exactly one; tagInfo must be non-null.
        if (AppUtils.isListEmpty(tagInfo.getTaglists())
                || 1 == tagInfo.getTaglists().size()) {
            return true;
        }
        return false;
    }

    /**
     * 返回图片可被布局的宽度
     */
    private int getAvailableWidth(ViewGroup container) {
        // The container argument is ignored; the result is always the screen width minus 20 dp.
        int width = AppUtils.getScreenWidth();
        return width - DensityUtils.dp2px(20);
    }

    /**
     * 返回图片可被布局的高度
     */
    private int getAvailableHeight(ViewGroup container) {
        return getAvailableWidth(container);
    }

    /**
     * 标签View添加到容器，定位并绑定点击事件，开启动画
     *
     * @param left      标签View距离容器的left
     * @param top       标签View距离容器的top
     */
    public void bindPosition(ViewGroup container, double left, double top) {
        // Scales the coordinates with TagViewUtil.scaleValue against the available size, places
        // and adds the label, then binds the text clicks and starts the icon animation.
        addToGroup(container, TagViewUtil.scaleValue(left, getAvailableWidth(container)),
                TagViewUtil.scaleValue(top, getAvailableHeight(container)), true);
        bindClickListeners();
        refreshAnimation();
    }

    /**
     * 将标签View添加到容器
     *
     * @param left      标签View距离容器的left
     * @param top       标签View距离容器的top
     */
    public void addToGroup(ViewGroup container, int left, int top, boolean rightNow) {
        // An unmeasured container reports width 0, so the screen width minus 20 dp is used
        // instead; the height is then taken as equal to the width.
        containerWidth = container.getWidth();
        if (containerWidth <= 0) {
            containerWidth = getAvailableWidth(container);
        }
        setImageWidth((int) containerWidth);
        containerHeight = containerWidth;
        onTagInfoChanged(tagInfo);
        int marginLeft = clampX((int) containerWidth, left);
        int marginTop = clampY((int) containerHeight, top);
        if (rightNow) {
            setPosition(marginLeft, marginTop);
            container.addView(this);
        } else {
            setPosition(marginLeft, marginTop);
            container.addView(this);
        }
    }

    /**
     * 标签View添加到容器，定位并设置图标距离容器部分距离
     *
     * @param left      左上角坐标
     */
    public void attachTo(ViewGroup container, int left, int top) {
        // Unlike addToGroup, an unmeasured container falls back to the full screen width.
        containerWidth = container.getWidth();
        if (containerWidth <= 0) {
            containerWidth = AppUtils.getScreenWidth();
        }
        onTagInfoChanged(tagInfo);
        setImageWidth((int) containerWidth);
        containerHeight = containerWidth;
        int marginLeft = clampX((int) containerWidth, left);
        int marginTop = clampY((int) containerHeight, top);
        if (empty) {
            setLinesVisible(true);
            setTextVisible(true);
            setPosition(marginLeft, marginTop);
            container.addView(this);
        } else if (tagInfo.isLeft()) {
            setPosition(marginLeft, marginTop);
            container.addView(this);   //添加标签到最顶层容器（RelativeLayout）
        } else {
            // Other tags are first added at a fixed 20, 20 margin; the posted RepositionRunnable
            // receives the unclamped left and the clamped top and runs later on the UI thread.
            setPosition(20, 20);
            container.addView(this);
            post(new RepositionRunnable(this, left, marginTop));
        }
        post(new PostAttachRunnable(this));
        refreshAnimation();
    }

    private int clampX(int imageWidth, int x) {
        // Only the right edge is enforced: in a 1000 px container a 150 px label at x = 900 moves
        // to 850; a label wider than the container is pinned to 0, and a negative x otherwise
        // passes through.
        if (getLabelWidth() + x > imageWidth) {
            x = imageWidth - getLabelWidth();
            if (x < 0) {
                x = 0;
            }
        }
        return x;
    }

    /**
     * 当前标签宽度
     *
     * @return 根据标签样式判断宽度
     */
    final int getLabelWidth() {
        // Uses dp constants and text widths rather than the view's measured width: single tags add
        // 12, 10 and 3 dp to the top text, and products add 20 dp plus the link icon; double tags
        // add 12, 10, 2 and 12.5 dp to the wider text.
        int width;
        if (isSingleTag()) {
            width = DensityUtils.dp2px(12) + DensityUtils.dp2px(10) +
                    ViewUtils.getTextWidth(topText) + DensityUtils.dp2px(3);
            if (isProductTag()) {
                width += DensityUtils.dp2px(20) + ViewUtils.getDrawableWidth(getContext(),
                        ViewUtils.getDrawable(getContext(), R.drawable.tag_link_icon));
            }
        } else {
            width = DensityUtils.dp2px(12) + DensityUtils.dp2px(10) +
                    Math.max(ViewUtils.getTextWidth(topText), ViewUtils.getTextWidth(bottomText)) +
                    DensityUtils.dp2px(2) + DensityUtils.dp2px(12.5f);
        }
        return width;
    }

    private int clampY(int imageHeight, int y) {
        // Same rule as clampX but for the bottom edge, using a fixed height of 25 dp for single
        // tags and 48 dp for double tags.
        if (getLabelHight() + y > imageHeight) {
            y = imageHeight - getLabelHight();
            if (y < 0) {
                y = 0;
            }
        }
        return y;
    }

    public int getLabelHight() {
        if (isSingleTag()) {
            return DensityUtils.dp2px(25);
        } else {
            return DensityUtils.dp2px(48);
        }
    }

    /**
     * 设置线条显示隐藏
     *
     * @param visibility 为true显示，否则隐藏
     */
    private void setLinesVisible(boolean visibility) {
        ViewUtils.setGone(verticalLine, !visibility);
        ViewUtils.setGone(topLine, !visibility);
        ViewUtils.setGone(bottomLine, !visibility);
    }

    /**
     * 设置label的文字显示隐藏
     *
     * @param visibility 为true显示，否则隐藏
     */
    private void setTextVisible(boolean visibility) {
        ViewUtils.setGone(textContainer, !visibility);
        ViewUtils.setGone(topText, !visibility);
        ViewUtils.setGone(bottomText, !visibility);
    }

    /**
     * 设置控件左上角位置
     */
    final void setPosition(int marginLeft, int marginTop) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        RelativeLayout.LayoutParams lf = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A negative margin on an axis centers the label on that axis instead of offsetting it;
        // with both negative it is centered in the parent.
        if (this.marginLeft < 0 && this.marginTop < 0) {
            lf.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (this.marginLeft < 0) {
            lf.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lf.setMargins(0, this.marginTop, 0, 0);
        } else if (this.marginTop < 0) {
            lf.addRule(RelativeLayout.CENTER_VERTICAL);
            lf.setMargins(this.marginLeft, 0, 0, 0);
        } else {
            lf.setMargins(this.marginLeft, this.marginTop, 0, 0);
        }
        // Every placement writes the margins back into tagInfo as TagViewUtil.ratio values against
        // the container size, so the stored position follows each move; tagInfo must be set.
        tagInfo.setX(TagViewUtil.ratio(this.marginLeft, containerWidth));
        tagInfo.setY(TagViewUtil.ratio(this.marginTop, containerHeight));
        setLayoutParams(lf);
    }

    /**
     * 把外部容器宽度赋值给imageWidth
     */
    private void setImageWidth(int w) {
        imageWidth = w;
    }

    /**
     * 获取宽度，若imageWidth不大于0则返回屏幕宽度，否则返回imageWidth
     */
    private int getImageWidth() {
        if (imageWidth <= 0) {
            return AppUtils.getScreenWidth();
        } else {
            return imageWidth;
        }
    }

    /**
     * 隐藏说明标签，只显示图标
     */
    public void setEmpty() {
        // Hides both text views and marks the label as empty, which attachTo checks later; the
        // text views must already be inflated.
        empty = true;
        topText.setVisibility(View.GONE);
        bottomText.setVisibility(View.GONE);
    }

    /**
     * 获取标签信息
     */
    public TagItem getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(TagItem tag) {
        this.tagInfo = tag;
    }

    /**
     * 移动控件位置
     *
     * @param x 控件left
     * @param y 控件top
     */
    public void moveTo(int x, int y) {
        // Negative coordinates are raised to 0 first, so moveTo never reaches the centering case
        // in setPosition.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        setPosition(clampX((int) containerWidth, x), clampY((int) containerHeight, y));
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * 刷新动画
     */
    private void refreshAnimation() {
        // Clears any view Animation left on the icon. With animation support a wave starts after
        // 400 ms; otherwise the static sequence starts at once.
        if (icon.getAnimation() != null) {
            icon.clearAnimation();
        }
        if (DeviceUtils.isAnimationSupported()) { //定位点波纹效果
            startWaveLater();
        } else {               //定位点渐变动画
            startStaticAnimation();
        }
    }

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        // Stops a wave that has already started and blocks later startWave calls until
        // resetAnimation or bindTag clears the flag.
        animating = true;
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 延迟启动动画
     */
    private void startWaveLater() {
        postDelayed(new WaveStartRunnable(this), 400);
    }

    /**
     * 通过属性动画启动定位点渐变效果
     */
    private void startStaticAnimation() {
        // The wave waits 400 ms plus the alternating offset. Double tags then grow the vertical
        // line, product tags reveal the text box, and other single tags pass false to setGone for
        // the text.
        startWave(4 * 100);
        if (!isSingleTag()) {             //普通标签为线条渐变
            animateVerticalLine(4 * 100);
        } else if (isProductTag()) {      //商品标签为文本框缩放
            animateReveal(textContainer, 4 * 100);
        } else {                          //单标签 直接消失
            ViewUtils.setGone(textContainer, false);
            ViewUtils.setGone(topText, false);
        }
    }

    private void logDebug(String msg) {
    }

    private void animateReveal(View view, int delay) {
        ViewUtils.setGone(linkIcon, false);
        // Counts from 1 to 100 over 600 ms after the delay, passing each value to RevealListener
        // together with the target view.
        ValueAnimator anim = ValueAnimator.ofInt(1, 100);
        anim.setStartDelay(delay);
        anim.addUpdateListener(new RevealListener(this, view));
        anim.setDuration(6 * 100).start();
    }

    /**
     * 文字渐变
     */
    public static void setTextStyle(TextView tv) {
        // The gradient runs from -2 times the width to the width, so at x = 0 it is already two
        // thirds of the way from opaque white to transparent; CLAMP holds the end colors outside
        // that range. The view must already be measured.
        int width = tv.getMeasuredWidth();
        LinearGradient mLinearGradient = new LinearGradient(-width * 2, 0, width, 0,
                0xFFFFFFFF, 0x00000000,
                Shader.TileMode.CLAMP);
        tv.getPaint().setShader(mLinearGradient);
        tv.postInvalidate();
    }

    private int getWaveAnimOffset() {
        // Alternates on each call, giving 1000, 200, 1000 and so on after a reset to 200.
        if (waveOffset == 200) {
            waveOffset = 1000;
        } else {
            waveOffset = 200;
        }
        return waveOffset;
    }

    /**
     * 设置间隔和填充模式
     * 使用场景：逐帧动画
     */
    private void setAnimationParams(Animation animation) {
        animation.setDuration(8 * 100);
        animation.setFillAfter(true);
    }

    /**
     * 线条水平缩放动画
     */
    private com.nineoldandroids.animation.Animator createScaleXAnimator(View rootView) {

        // The view is shown before its scale animation is set up.
        ViewUtils.setGone(rootView, false);
        // Scales from 0 to full width in 100 ms; the animator has already started when it is
        // returned.
        final com.nineoldandroids.animation.ObjectAnimator scalex = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rootView, "scaleX", 0, 1);
        scalex.setDuration(1 * 100);
        scalex.start();
        return scalex;
    }

    /**
     * 上下水平线条缩放动画，返回下方线条的动画
     */
    final com.nineoldandroids.animation.Animator startLineAnimation() {
        final com.nineoldandroids.animation.Animator topAnim = createScaleXAnimator(topLine);
        final com.nineoldandroids.animation.Animator bottomAnim = createScaleXAnimator(bottomLine);
        return bottomAnim;
    }

    /**
     * 线条垂直缩放动画
     */
    private com.nineoldandroids.animation.Animator createScaleYAnimator(View rootView) {
        ViewUtils.setGone(rootView, false);
        final com.nineoldandroids.animation.ObjectAnimator scaley = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rootView, "scaleY", 0, 1);
        scaley.setDuration(1 * 100);
        scaley.start();
        return scaley;
    }


    private void animateVerticalLine(int delay) {
        com.nineoldandroids.animation.Animator anim = createScaleYAnimator(verticalLine);
        anim.setStartDelay(delay);
        anim.addListener(new VerticalLineListener(this));
    }


    /**
     * 定位点波纹效果
     */
    void startWave(int delay) {
        // A running wave is ended before the restart so that one animator serves every call. After
        // a reset, startWave(400) waits 1400 ms, and the next call waits 600 ms.
        if (animating) {
            return;
        }
        if (waveAnimator == null) {
            waveAnimator = ValueAnimator.ofInt(1, 100);
            waveAnimator.addUpdateListener(new WaveUpdateListener(this));
            waveAnimator.addListener(new WaveAnimatorListener(this));

        } else {
            if (waveAnimator.isRunning()) {
                waveAnimator.end();
            }
        }
        int offset = getWaveAnimOffset();
        waveAnimator.setStartDelay(delay + offset);
        waveAnimator.setDuration(8 * 100).start();
    }

    /**
     * 定位点图标缩放并渐隐
     */
    void applyWaveFrame(int frame) {
        // Frame runs from 0 to 100: scale grows from 1.0 to 1.8 while alpha falls from 1 to 0, so
        // frame 50 gives scale 1.4 and alpha 0.5. Dividing by 100.0f keeps the math in float.
        float scale = 1.0f + frame / 100.0f * 0.8f;
        com.nineoldandroids.view.ViewHelper.setScaleX(icon, scale);
        com.nineoldandroids.view.ViewHelper.setScaleY(icon, scale);
        float alpha = 1.0f - frame / 100.0f;
        com.nineoldandroids.view.ViewHelper.setAlpha(icon, alpha);
    }

}
