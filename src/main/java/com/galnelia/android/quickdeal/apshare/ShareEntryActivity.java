package com.galnelia.android.quickdeal.apshare;

import cn.sharesdk.alipay.utils.AlipayHandlerActivity;

/**
 * 支付宝回调
 */
public class ShareEntryActivity extends AlipayHandlerActivity {
}
