// Stand-in for the WeChat SDK's WXAPIFactory: its IWXAPI turns a response carried in the
// intent's extras (see BaseResp.toBundle) into SendAuth.Resp (type 1) or PayResp (type 5).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
                    return false;
                }
                BaseResp resp;
                int type = extras.getInt(BaseResp.KEY_TYPE);
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = extras.getString(SendAuth.Resp.KEY_CODE);
                    resp = auth;
                } else if (type == 5) {
                    resp = new PayResp();
                } else {
                    // Only sign-in (1) and pay (5) responses are decoded; any other type gives
                    // false, whereas the WeChat SDK also decodes its other response types.
                    return false;
                }
                resp.errCode = extras.getInt(BaseResp.KEY_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
