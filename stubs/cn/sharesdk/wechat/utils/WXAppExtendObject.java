// Stand-in for ShareSDK's WeChat WXAppExtendObject: holds its extInfo.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
