// Stand-in for Umeng feedback (com.umeng): the package its resources are looked up in.
package com.umeng.fb.util;

public class Res {

    /**
     * The name is ignored here, while Umeng's feedback library keeps it to look up its resources
     * by identifier.
     */
    public static void setPackageName(String name) {
    }
}
