// Stand-in for trinea-android-common (cn.trinea.android.common.util) ToastUtils: shows a short toast.
// Written from this app's callers.
package cn.trinea.android.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
