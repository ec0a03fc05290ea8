// Stand-in for the network SDK setting that Umeng push brings: the context its start records
// (set by PushAgent.getInstance).
package anetwork.channel.http;

import android.content.Context;

public class NetworkSdkSetting {

    public static Context context;
}
