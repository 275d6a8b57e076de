// Stand-in for Tencent Bugly's CrashReport (served only as an AAR with native code and needing Bugly's server): crash reporting is off.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
