/*
 * Subclasses DingdingHandlerActivity from ShareSDK and adds nothing, so all its behaviour is
 * inherited.
 */
package com.galnelia.android.quickdeal.ddshare;

import cn.sharesdk.dingding.utils.DingdingHandlerActivity;

public class DDShareActivity extends DingdingHandlerActivity{
}
