// Stand-in for MobAPI's entry point: initSDK and getAPI; the only service is BoxOffice.
package com.mob.mobapi;

import android.content.Context;

import com.mob.mobapi.apis.BoxOffice;

public class MobAPI {

    public static void initSDK(Context context, String appKey) {
    }

    public static API getAPI(String name) {
        if (BoxOffice.NAME.equals(name)) {
            return new BoxOffice();
        }
        return null;
    }
}
