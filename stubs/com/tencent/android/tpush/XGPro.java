// Stand-in for Tencent XG push (com.tencent.android.tpush): the XG Pro switch; it changes nothing here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPro {

    public static void enableXGPro(Context context, boolean enable) {
    }
}
