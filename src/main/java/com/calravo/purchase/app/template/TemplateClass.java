/*
 * Declares a run-time annotation for fields whose single value, template, names a class.
 */
package com.calravo.purchase.app.template;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Templates field with the activity that opens that template; TemplateUtils reads it by
 * reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TemplateClass {

    /**
     * Any class can be given here; the annotation itself does not limit it to activities.
     */
    Class<?> template();
}
