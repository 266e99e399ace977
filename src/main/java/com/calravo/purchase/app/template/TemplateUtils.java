/*
 * Routes navigation requests to Activities by template name. Each caller-facing overload packs its
 * data into a Bundle and funnels into startTemplate(Context, int, Bundle). That method checks the
 * context and template, rewrites the name through corretTemplate, and finds the same-named field
 * in Templates by reflection. It reads that field's @TemplateClass annotation to get the target
 * Activity, starts it, and sends a statistics action only after a successful start. Failures along
 * the way are logged, never thrown.
 */
package com.calravo.purchase.app.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.ItemLinkInfo;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 处理跳转及模板
 */
public class TemplateUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private TemplateUtils() {
        // hide utility class constructor
    }

    /**
     * 页面跳转
     *
     * @param template 模块类型
     * @param query    参数
     */
    public static void startTemplate(Context context,String template, String query) {
        // Empty stat strings are passed, so the stat call after the jump receives empty values
        // rather than null.
        startTemplate(context, template, query, "", "");
    }

    /**
     * 页面跳转
     *
     * @param template   模块类型
     * @param query      参数
     * @param statUrl    统计类型
     * @param logUrl     统计来源
     */
    public static void startTemplate(Context context,String template, String query, String statUrl, String logUrl) {

        Bundle bundle = new Bundle();
        bundle.putString(Templates.TEMPLATE, template);
        bundle.putString(Templates.TEMPLATE_QUERY, query);
        bundle.putString(Templates.TEMPLATE_STATURL, statUrl);
        bundle.putString(Templates.TEMPLATE_STATURL_SOURCE, logUrl);
        // A requestCode of -1 selects plain startActivity, so any context type works here.
        startTemplate(context,-1, bundle);
    }

    /**
     * 统一入口，所有页面跳转的入口
     *
     * @param requestCode 0为普通启动，大于0为requestCode参数
     * @param bundle      参数Bundle
     */
    public static void startTemplate(Context context,int requestCode, Bundle bundle) {

        // A null context is dropped silently: nothing is logged and no statistics are sent.
        if(context ==null){
            // 如果为空，直接返回
            return;
        }

        Activity activity = null;

        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            // startActivityForResult exists only on Activity, so a result request from an
            // application or service context is refused here rather than failing later with a null
            // activity.
            if (requestCode > 0) {
                Logger.log("当requestCode > 0是，context需要是Activity实例");
                return;
            }
        }


        Intent intent = new Intent();
        String template = bundle.getString(Templates.TEMPLATE);

        // Both an empty name and the NULL_TEMPLATE marker mean no jump, so a link can carry a
        // template that deliberately goes nowhere.
        if (TextUtils.isEmpty(template) || Templates.NULL_TEMPLATE.equals(template)) {
            // 空页面，不需要跳转
            Logger.log("NULL template-->" + template);
            return;
        }

        Class cls = Templates.class;
        String templateName = template;
        // Only the name used for the field lookup is rewritten; the Bundle still carries the
        // caller's original template string to the target Activity.
        templateName = corretTemplate(templateName);

        // The template string is matched against the field's name, not its value. For example,
        // "SEARCH" finds the field SEARCH, and an unknown name throws NoSuchFieldException into
        // the catch below.
        try {
            // 通过模板名对应字段上的注解找到目标Activity
            Field fld = cls.getDeclaredField(templateName);

            // A field without @TemplateClass, such as TEMPLATE or BACK_TEMPLATE, yields null here,
            // and the next line then throws NullPointerException, which is caught and logged.
            Annotation annotation = fld.getAnnotation(TemplateClass.class);
            intent.setClass(context, ((TemplateClass) annotation).template());
            intent.putExtras(bundle);

            // An Activity launched from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            if (requestCode > 0) {
                // activity is non-null on this branch, because a requestCode above 0 with a
                // non-Activity context has already returned.
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }

            // 跳转成功后，进行统计
           CalravoStat.sendAction(bundle.getString(Templates.TEMPLATE_STATURL),bundle.getString(Templates.TEMPLATE_STATURL_SOURCE));
        } catch (Exception exception) {
            // Any failure in the lookup or start skips the statistics call, since that call sits
            // after the start inside the try.
            Logger.logException("devuser", "反射异常-->", exception);
        }
    }

    /**
     * 将部分模板名替换为实际跳转的模板名
     */
    public static String corretTemplate(String tmp) {
        // For example, "JKJ" becomes "JKJ_GIRL", so the annotation on the JKJ field itself is
        // never consulted by startTemplate.
        if (Templates.JKJ.equals(tmp)) {
            tmp = Templates.JKJ_GIRL;
        }
        return tmp;
    }

    public static void startTemplate(List<Banner> bannerlst, int position) {

        // The size check skips positions past the end of a list; a null element is skipped as
        // well.
        if (bannerlst != null && bannerlst.size() > position) {
            Banner b = bannerlst.get(position);

            if (b != null) {
                // The element goes to startTemplate(ItemLinkInfo), the only one-argument overload.
                startTemplate(b);
            }
        }
    }

    public static void startTemplateWithBaseBean(List<BaseBean> bannerlst, int position) {

        if (bannerlst != null && bannerlst.size() > position) {
            BaseBean b = bannerlst.get(position);

            if (b != null) {
                // The element goes to startTemplate(ItemLinkInfo), the same as in the Banner list
                // variant.
                startTemplate(b);
            }
        }
    }

    /**
     * This overload copies more link fields than the String overloads but sets no
     * TEMPLATE_STATURL_SOURCE, so the statistics source read after the jump is null.
     */
    public static void startTemplate(@NonNull ItemLinkInfo itemLinkInfo) {

        Bundle bundle = new Bundle();
        bundle.putString(Templates.TEMPLATE, itemLinkInfo.getTemplate());
        bundle.putString(Templates.TEMPLATE_QUERY, itemLinkInfo.getQuery());
        bundle.putString(Templates.TEMPLATE_STATURL, itemLinkInfo.getStatUrl());
        bundle.putString(Templates.TEMPLATE_SUBTITLE, itemLinkInfo.getSubTitle());
        bundle.putString(Templates.TEMPLATE_TITLE, itemLinkInfo.getTitle());
        bundle.putString(Templates.TEMPLATE_SHAREURL, itemLinkInfo.getShareUrl());
        bundle.putString(Templates.TEMPLATE_LOGURL, itemLinkInfo.getLogUrl());


        // With no current Activity it falls back to the application context, which makes
        // startTemplate add FLAG_ACTIVITY_NEW_TASK.
        Context context = AppManager.getInstance().getCurrentActivity();
        if (context == null) {
            context = CalravoApplication.getAppContext();
        }
        startTemplate(context,-1, bundle);

    }

    /**
     * 回到主页
     */
    public static void goMainPage() {
        Bundle bundle = new Bundle();
        bundle.putString(Templates.TEMPLATE, Templates.BRAND);
        // Unlike startTemplate(ItemLinkInfo), there is no application-context fallback, so with no
        // current Activity the jump is silently skipped.
        Context context = AppManager.getInstance().getCurrentActivity();
        startTemplate(context,-1, bundle);
    }

    /**
     * 回到主页的指定底部tab：0首页，1分类，2发现，3个人中心
     */
    public static void goMainPage(int tab) {

        Bundle bundle = new Bundle();

        // Tab 0 reuses goMainPage. Tabs 1 to 3 set templates whose fields all name MainActivity.
        // Any other value leaves TEMPLATE unset, so startTemplate logs a null template and
        // returns.
        if (tab == 0) {
            goMainPage();
        } else {
            if (tab == 1) {
                bundle.putString(Templates.TEMPLATE, Templates.CATEGORY_V3);

            } else if (tab == 2) {
                bundle.putString(Templates.TEMPLATE, Templates.SOCIAL_FEED_LIST);
            } else if (tab == 3) {
                bundle.putString(Templates.TEMPLATE, Templates.PERSONAL);
            }
            Context context = AppManager.getInstance().getCurrentActivity();
            startTemplate(context,-1, bundle);
        }
    }

}
