// Stand-in for the Huawei buoy's com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper
// (HMS game SDK, not served; the method keeps the name the app calls): whether a package is installed.
package com.huawei.appmarket.component.buoycircle.impl.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerHelper {
    public static boolean a(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
