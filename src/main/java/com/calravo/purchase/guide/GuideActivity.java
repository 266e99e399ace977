/*
 * Runs the first-launch guide screen: a swipe-driven reveal of guide images, then gender and
 * occupation choices that are handed to GuidePresenter, which ends the guide. The swipe path goes
 * from handleSwipe to animateAway or animateBack. The animator listener classes in this package
 * then call back into showFirstGuide, showSecondGuide and dismissGuide, which is why those methods
 * and several view fields are package-visible. initViews goes straight to dismissGuide, which
 * fades in the gender choice. Choosing a gender reveals the occupation groups, and choosing an
 * occupation finishes the flow through the presenter.
 */
package com.calravo.purchase.guide;

import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * 导航
 *
 */
public class GuideActivity extends BaseMVPActivity implements View.OnClickListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener, GuidePresenter.GuideView {

    /**
     * Package-visible because the listener classes read these fields: GuideSwipeCancelListener
     * uses guideContent, gestureHint and swipeAnimator, and GuideHideViewListener removes
     * secGuide.
     */
    View guideContent;
    ImageView gestureHint;
    ImageView secGuide;
    private ImageView firstLeftGuide;
    private ImageView firstRightGuide;
    private ImageView firstKnife;
    private ImageView secGuideBlur;
    AnimatorSet swipeAnimator;
    private ViewGroup container;
    private View occupationLayout;

    @Override
    protected BasePresenter createPresenter() {
        return createGuidePresenter();
    }

    protected GuidePresenter createGuidePresenter() {
        return new GuidePresenter(false);
    }

    @Override
    protected BaseView getUi() {
        return getGuideView();
    }

    protected GuidePresenter.GuideView getGuideView() {
        return this;
    }

    /**
     * Because super is not called, views keep the fresh state set up in initViews instead of any
     * saved state after recreation.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Do Nothing, 屏蔽掉系统的行为
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getTopbar().setVisibility(View.GONE);
        // 滑动内容
        guideContent = mViewFinder.findView(R.id.guide_content);
        firstLeftGuide = (ImageView) mViewFinder.findView(R.id.first_left_guide);
        firstRightGuide = (ImageView) mViewFinder.findView(R.id.first_right_guide);
        firstKnife = (ImageView) mViewFinder.findView(R.id.first_knife);
        gestureHint = (ImageView) mViewFinder.findView(R.id.gesture_hint);
        secGuide = (ImageView) mViewFinder.findView(R.id.sec_guide);
        secGuideBlur = (ImageView) mViewFinder.findView(R.id.sec_guide_blur);
        container = (ViewGroup) mViewFinder.findView(R.id.idContainer);
        // 选择职业，初始时隐藏
        occupationLayout = mViewFinder.findView(R.id.occupation_layout);
        // The guide opens directly at the gender step. secGuideBlur is passed here only so its
        // click listener is cleared, and no touch listener for the swipe stage is set in this
        // method.
        dismissGuide(secGuideBlur);
    }

    /**
     * 设置图片
     *
     * @param pairs
     */
    private void setPairImages(Pair<ImageView, Integer>... pairs) {
        for (Pair<ImageView, Integer> pair : pairs) {
            pair.first.setImageResource(pair.second);
        }
    }

    /**
     * 滑动监听
     */
    private float downY;
    private float lastY;
    private float rawY;


    /**
     * Tracks one swipe in screen coordinates: downY is the press point, lastY the previous move
     * point and rawY the latest point. On release or cancel the touch listener is removed first,
     * so no new gesture starts during the follow-up animation. The threshold uses integer division
     * of firstLeftGuide's height. With a height of 600 the limit is 200, so a drag from 100 to 350
     * (250 px) animates away, while a drag to 250 (150 px) springs back. The method always returns
     * true so the view keeps receiving the gesture.
     */
    public boolean handleSwipe(View v, MotionEvent event) {
        rawY = event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                guideContent.setOnTouchListener(null);
                if (rawY - downY > firstLeftGuide.getHeight() / 3) {
                    animateAway();
                } else {
                    animateBack();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                gestureHint.setVisibility(View.GONE);
                swipeAnimator.cancel();
                ViewHelper.setAlpha(gestureHint, 0.f);
                // Moves the knife by the change since the last event, so its offset accumulates
                // the drag: moving from 300 to 320 adds 20 px to the current translation.
                ViewHelper.setTranslationY(firstKnife, rawY - lastY + ViewHelper.getTranslationY(firstKnife));
                lastY = rawY;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reverses the net drag of this gesture: downY 100 and rawY 250 give translationYBy(-150).
     * When the animation ends, GuideSwipeCancelListener shows the hint again and re-attaches the
     * touch listener.
     */
    private void animateBack() {
        ViewPropertyAnimator.animate(firstKnife).setDuration(200L).setListener(new GuideSwipeCancelListener(this))
                .translationYBy(downY - rawY);
    }

    /**
     * Slides the knife to an absolute offset equal to firstLeftGuide's height; when it ends,
     * GuideRevealListener calls showFirstGuide.
     */
    private void animateAway() {
        ViewPropertyAnimator.animate(firstKnife).setDuration(200L).setListener(new GuideRevealListener(this))
                .translationY((float) firstLeftGuide.getHeight());
    }

    /**
     * 显示第一组导航3D动画
     */
    final void showFirstGuide() {
        // 显示替换导航按钮
        secGuide.setVisibility(View.VISIBLE);
        // 将两个图片的Y轴居中
        ViewHelper.setPivotX(firstLeftGuide, 0);
        // The pivots sit on the outer edges: the left image turns on its left edge and the right
        // image on its right edge, both centred vertically. The rotation below therefore turns
        // each half about its outside border.
        ViewHelper.setPivotY(firstLeftGuide,
                firstLeftGuide.getHeight() / 2);
        ViewHelper.setPivotX(firstRightGuide, firstRightGuide.getWidth());
        ViewHelper.setPivotY(firstRightGuide,
                firstRightGuide.getHeight() / 2);

        AnimatorSet animatorSet = new AnimatorSet();

        // Both images turn edge-on (rotationY to -90 and 90) and shrink to a fifth of their width
        // over one second; GuideSecondStepListener then calls showSecondGuide.
        animatorSet.playTogether(ObjectAnimator.ofFloat(firstLeftGuide,
                        "rotationY", -90.f),
                ObjectAnimator.ofFloat(firstRightGuide,
                        "rotationY", 90f), ObjectAnimator.ofFloat(firstLeftGuide, "scaleX", 0.2f),
                ObjectAnimator.ofFloat(firstRightGuide, "scaleX", 0.2f));
        animatorSet.setDuration(1000);
        animatorSet.addListener(new GuideSecondStepListener(this));
        animatorSet.start();
    }

    /**
     * 显示第二个导航页
     */
    final void showSecondGuide() {
        // 隐藏前面所有导航
        removeFromParent(firstKnife);
        removeFromParent(firstLeftGuide);
        removeFromParent(firstRightGuide);
        removeFromParent(gestureHint);
        setPairImages(new Pair<ImageView, Integer>(secGuideBlur, R.drawable.second_guide_social_blur));
        // secGuide reacts to clicks only after the first-stage views have been detached; a click
        // goes through onClick to dismissGuide.
        secGuide.setOnClickListener(this);
    }

    /**
     * 关闭引导页
     *
     * @param ivGuide
     */
    private void dismissGuide(View ivGuide) {
        AppPreferences.getInstance().setNeedShowGuideChangeAnimate(CalravoApplication.getAppContext(), false);
        ivGuide.setOnClickListener(null);

        // 显示给男生女生图片
        secGuideBlur.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(secGuideBlur, 0.f);
        // secGuideBlur fades in over one second, and when that ends GuideHideViewListener detaches
        // secGuide. The gender container fades in alongside it, starting half a second later.
        ViewPropertyAnimator.animate(secGuideBlur).setDuration(1000L).setInterpolator(new DecelerateInterpolator()).setListener(new GuideHideViewListener(this))
                .alpha(1.f);
        // 顶出男生女生选择,根据屏幕的实际宽度调整高度
        adjustSexImageHeight();

        container.setVisibility(View.VISIBLE);
        // 监听男生女生选择
        listenSexGroup();
        ViewHelper.setAlpha(container, 0.f);
        ViewPropertyAnimator.animate(container).setStartDelay(500L).setDuration(1000L).setInterpolator(new DecelerateInterpolator())
                .alpha(1.f);
    }

    /**
     * 确定性别选择图片的高度
     */
    private void adjustSexImageHeight() {
        // 监听布局以获得其实际宽度
        View sexBoy = mViewFinder.findView(R.id.sex_boy);
        sexBoy.getViewTreeObserver().addOnGlobalLayoutListener(
                new GuideSexLayoutListener(this, sexBoy));
    }

    private void listenSexGroup() {
        ((RadioGroup) mViewFinder.findView(R.id.sex_layout)).setOnCheckedChangeListener(this);

    }

    /**
     * Starts from SEX_BOY, so any id other than sex_girl is saved as boy. The choice is saved
     * before the occupation layout appears, so every change of choice is persisted again.
     */
    private void onSexChecked(int id) {
        // 保存性别
        Sex sex = Sex.SEX_BOY;
        switch (id) {
            case R.id.sex_boy:
                sex = Sex.SEX_BOY;
                break;
            case R.id.sex_girl:
                sex = Sex.SEX_GIRL;
                break;

            default:
                break;
        }
        ((GuidePresenter) getPresenter()).saveSex(sex);

        // 显示职业选择
        showOccupation(sex);
    }

    /**
     * 显示职业选择
     *
     * @param sex
     */
    private void showOccupation(Sex sex) {
        // The layout is made visible only the first time; later gender changes just swap
        // occupation_3's background to match. Registering the two group listeners again replaces
        // the same listener, so repeated calls do not stack.
        if (!occupationLayout.isShown()) {
            occupationLayout.setVisibility(View.VISIBLE);
            occupationLayout.requestLayout();
        }
        View occupation3 = mViewFinder.findView(R.id.occupation_3);
        if (sex == Sex.SEX_BOY) {
            occupation3
                    .setBackgroundResource(R.drawable.selector_occupation_freejob);
        } else {
            occupation3
                    .setBackgroundResource(R.drawable.selector_occupation_freaky);

        }

        // 监听选择行为
        ((RadioGroup) mViewFinder.findView(R.id.occupation_group1)).setOnCheckedChangeListener(this);
        ((RadioGroup) mViewFinder.findView(R.id.occupation_group2)).setOnCheckedChangeListener(this);
    }

    /**
     * 监听选择行为
     *
     * @param checkedId
     */
    private void onOccupationChecked(int checkedId) {
        // Maps the four occupation buttons to types 2 to 5 in order, so occupation_1 sends 3; any
        // other id sends nothing. The presenter's handling of the choice finishes the activity.
        switch (checkedId) {
            case R.id.occupation_0:
                ((GuidePresenter) getPresenter()).onOccupationSelected(2);
                break;
            case R.id.occupation_1:
                ((GuidePresenter) getPresenter()).onOccupationSelected(3);
                break;
            case R.id.occupation_2:
                ((GuidePresenter) getPresenter()).onOccupationSelected(4);
                break;
            case R.id.occupation_3:
                ((GuidePresenter) getPresenter()).onOccupationSelected(5);
                break;
        }
        int[] occupations = new int[]{
                R.id.occupation_0,
                R.id.occupation_1,
                R.id.occupation_2,
                R.id.occupation_3
        };
        for (int occ : occupations) {
            mViewFinder.findView(occ).setOnClickListener(null);
        }
    }

    /**
     * Does nothing for a null or detached view. It is package-visible because
     * GuideHideViewListener calls it.
     */
    void removeFromParent(View view) {
        if (view != null && view.getParent() != null
                && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return handleSwipe(v, event);
    }

    @Override
    public void onClick(View v) {
        if (v == secGuide) {
            dismissGuide(v);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both occupation groups share one handler because the four buttons are split across them;
        // checks in any other group are ignored.
        switch (group.getId()) {
            case R.id.sex_layout:
                // 性别选择
                onSexChecked(checkedId);
                break;
            case R.id.occupation_group1:
            case R.id.occupation_group2:
                // 职业选择
                onOccupationChecked(checkedId);
                break;

            default:
                break;
        }

    }
}
