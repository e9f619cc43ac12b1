// Stand-in for xUtils 3 (org.xutils): dp to px with the app's display metrics; written from this app's callers.
package org.xutils.common.util;

import org.xutils.x;

public final class DensityUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * x.app().getResources().getDisplayMetrics().density + 0.5f);
    }
}
