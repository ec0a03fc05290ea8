// Stand-in for the WeChat SDK's BaseResp: a response from WeChat, carried in an intent's
// extras under the keys below (written by toBundle, read by IWXAPI.handleIntent).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public static final String KEY_TYPE = "wx_resp_type";
    public static final String KEY_ERRCODE = "wx_resp_errcode";

    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERRCODE, errCode);
    }

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
    }
}
