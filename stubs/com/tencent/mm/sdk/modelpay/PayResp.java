// Stand-in for the WeChat SDK's PayResp: the pay response (type 5). It is unpaid (user
// cancelled) unless the code that builds it sets errCode to ERR_OK itself.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public PayResp() {
        errCode = ErrCode.ERR_USER_CANCEL;
    }

    @Override
    public int getType() {
        return 5;
    }
}
