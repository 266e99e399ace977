// Stand-in for Umeng feedback (com.umeng): the package its resources are looked up in.
package com.umeng.fb.util;

public class Res {

    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
