// Small working replacement for the plug-in core's app info: the app's activity.
package com.privotec.ttplugins.ttpcore.common;

import android.app.Activity;

public class TTPAppInfo {
    private final Activity activity;

    public TTPAppInfo(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
