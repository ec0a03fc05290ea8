// Stand-in for the Umeng push SDK's PushAgent: one instance; getInstance records the
// application context in NetworkSdkSetting.context, as the push SDK's start does.
package com.umeng.message;

import android.content.Context;

import anetwork.channel.http.NetworkSdkSetting;

public class PushAgent {

    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            NetworkSdkSetting.context = app != null ? app : context;
        }
        return instance;
    }

    public void onAppStart() {
    }
}
