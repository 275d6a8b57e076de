// Stand-in for the Pangle (TT) ad SDK's TTAdManager interface, which no public registry serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
