/*
 * Remembers which template screen and query the main activity should return to, and on a back
 * event relaunches the activity bound to that template as a fresh task. Both create and new
 * intents go through parseBackIntent, which first lets a custom-scheme URI select BRAND and then
 * lets explicit back_template and back_query extras override it. handleBackEvent reads the stored
 * pair and looks up a same-named field on Templates by reflection. It then takes the activity
 * class to start from that field's TemplateClass annotation.
 */
package com.calravo.purchase.app.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calravo.core.activity.StatusHelper;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateClass;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.template.Templates;

import java.lang.reflect.Field;

/**
 * 负责处理反复mainactivty的情况
 */
public class BackTemplateHandler implements StatusHelper{
    /**
     * Template name used as a reflective field name on Templates; it stays null until an intent
     * sets it, and while it is empty a back event does nothing.
     */
    private String template;
    private String query;
    private static final String EMPTY_QUERY = null;

    @Override
    public void handleCreateIntent(Intent intent) {
        parseBackIntent(intent);
    }

    @Override
    public void handleNewIntent(Intent intent) {
        parseBackIntent(intent);
    }

    private void parseBackIntent(Intent intent) {
        // 优先处理外部跳转入口
        parseSchemeIntent(intent);

        // Both keys must be present; an intent carrying only one of them leaves the previous
        // template and query untouched. When both are present they overwrite any BRAND chosen by
        // the scheme check above.
        if(intent != null && intent.getExtras() != null 
                && intent.getExtras().containsKey("back_template")
                && intent.getExtras().containsKey("back_query")){
            template = intent.getExtras().getString("back_template");
            template = TemplateUtils.corretTemplate(template);
            query = intent.getExtras().getString("back_query");   
            
            // A back_template that is present but corrects to an empty value still yields a
            // template that can be resolved.
            if(TextUtils.isEmpty(template)) {
                template = "BRAND";
            }
        }
    }

    private void parseSchemeIntent(Intent intent) {  
        Uri uri = intent.getData();  
        
        if (uri != null) {  
            Logger.debug("tracer[]", "intent-->" + intent + "; scheme-->" + uri.getScheme() + "; uri-->" + uri);
            // Only URIs whose scheme equals the app's custom_scheme string select BRAND; other
            // data URIs are logged and ignored.
            if (CalravoApplication.getInstance().getString(R.string.custom_scheme).equals(uri.getScheme())) {
                template = "BRAND";
            }
        }  
    }
    
    @Override
    public void handleBackEvent(Object... params) {
    	if(params.length > 0){

    	}
        
        if(!TextUtils.isEmpty(template)){
            Bundle bundle = new Bundle();
            bundle.putString("template", template);
            
            if(!TextUtils.isEmpty(query)) {
                bundle.putString("query", query);
            }

            // 设置回到主模板
            bundle.putString("back_template", "BRAND");
            bundle.putString("back_query", EMPTY_QUERY);
            
            Field declaredField = null;
            try {
                // The template string must exactly match a field name declared on Templates; an
                // unknown name is logged and the back event is dropped.
                declaredField = Templates.class.getDeclaredField(template);
            } catch (NoSuchFieldException e) {
                Logger.error(e.getMessage());
                return;
            } 
            TemplateClass tempClass = declaredField.getAnnotation(TemplateClass.class);
            
            Class<?> activeClass = tempClass.template();
            Intent i = new Intent();
            i.setClass(CalravoApplication.getAppContext(), activeClass);
            i.putExtras(bundle);
            // NEW_TASK together with CLEAR_TASK replaces the whole current task with the target
            // activity, and NEW_TASK also lets the application context start it when no activity
            // is current.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Context current = AppManager.getInstance().getCurrentActivity();
            Context context = current == null ? CalravoApplication.getAppContext() : current;
            context.startActivity(i);
        }
    }
}
