/*
 * Receives the results the WeChat SDK sends to this activity and turns a successful authorization
 * into a local user profile. onCreate and onNewIntent pass each incoming intent to the SDK, which
 * calls back onReq or onResp. On success, onResp hands the authorization code to getAccess_token
 * and opens MainActivity straight away. A worker thread trades the code for an openid and access
 * token, then getUserMesg fetches the profile, builds a UserItem and passes it to the
 * application's InitUserInfo. The activity adds itself to the shared ImApplication.activitys list
 * on create and removes itself on destroy.
 */
package com.galnelia.android.quickdeal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import anetwork.channel.http.NetworkSdkSetting;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.JsonUtils;
import com.galnelia.android.quickdeal.MainActivity;
import com.galnelia.android.quickdeal.model.UserItem;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private ImApplication imAPP;
    private IWXAPI api;
    private String code;
    /**
     * Both are filled on the worker thread by getAccess_token and stay empty strings until a token
     * response has been parsed.
     */
    private String openid = "";
    private String access_token = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start is reported to the push agent through the network SDK's shared context, not
        // through this activity.
        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();
        
        imAPP = (ImApplication)getApplication();
        // api must be assigned before handleIntent below, which delivers the result to this
        // handler's onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        
        api.handleIntent(getIntent(), this);
        
		// Whichever activity starts first creates the shared list; onDestroy removes this entry
		// again.
		if (ImApplication.activitys == null) {
			ImApplication.activitys = new ArrayList<Activity>();
		}
		ImApplication.activitys.add(this);
    }

    @Override  
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, replacing the stored intent keeps getIntent in step with
        // the result now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    	// The switch has no cases, so every incoming request is ignored.
    	switch (req.getType()) {  
                    
        }  
    }

    @Override
    public void onResp(BaseResp resp) {
    	// Only ERR_OK is acted on; every other error code falls to default and does nothing.
    	switch (resp.errCode) {  
        // A successful response is read as SendAuth.Resp to take its authorization code.
        case BaseResp.ErrCode.ERR_OK:  
            //授权登录成功
        	getAccess_token(((SendAuth.Resp) resp).code.toString());
        	// getAccess_token only starts a thread and returns, so MainActivity opens before the
        	// token and profile requests finish and before InitUserInfo runs.
        	Intent tent = new Intent();
        	tent.setClass(WXEntryActivity.this, MainActivity.class);
        	startActivity(tent);
            break;  
        default:  
        	break;
    	}
    }
    
    /**
     * Runs both network requests off the UI thread: it exchanges the authorization code for an
     * openid and access token, then calls getUserMesg on the same worker thread.
     */
    private void getAccess_token( final String code) {
    	new Thread(new Runnable() {			
    		@Override
    		public void run() {
    			
    			/** 
    			* 这是微信登陆需要请求地址的代码部分 
    			* */ 
    			String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+ code  +"&grant_type=authorization_code";
    			JSONObject jsonObject;
    			try {
    				jsonObject = JsonUtils.initSSLWithHttpClinet(path);
    		
    				// A null result skips the profile step with no message, while getString throws
    				// if openid or access_token is absent, which lands in the catch below.
    				if (jsonObject != null) {  
    					openid = jsonObject.getString("openid").trim();  
    					access_token = jsonObject.getString("access_token").trim();  
    					/** 
    					* 用请求到的openid和access_token获取用户信息。 
    					* */ 
    					getUserMesg(access_token, openid);
    				} 
    			} catch (Exception e) {
    				// The toast is posted through runOnUiThread because this catch runs on the
    				// worker thread.
    				e.printStackTrace();
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_LONG).show();
    					}
    				});
    			}     
    		}
    	}).start(); 
    }

    /**
     * Runs on getAccess_token's worker thread, so it blocks on the profile request and reports its
     * own failures; its exceptions never reach the caller's catch.
     */
    private void getUserMesg(String access_token,String openid) { 
    	
		String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + access_token + "&openid=" + openid; 
		JSONObject jsonObject; 
		try {
		
			jsonObject = JsonUtils.initSSLWithHttpClinet(path);
			
			if (jsonObject != null) { 
				// The openid is taken from the profile response, not the token response, and is
				// stored globally for both the UserItem and InitUserInfo.
				ImApplication.WXOpenID = jsonObject.getString("openid");
				
				UserItem nUserItem = new UserItem();
				nUserItem.setmNickName(jsonObject.getString("nickname"));
				// Register category 2 matches the first argument passed to InitUserInfo below.
				nUserItem.setmRegisterCategory(2);
				nUserItem.setmPhoneNo("");
				nUserItem.setmPassword("");
				nUserItem.setmWXOpenid(ImApplication.WXOpenID);
				nUserItem.setmQQOpenid("");
				nUserItem.setmSinaOpenid("");
				nUserItem.setmIsFullFile(0);
				// Reading the value with get(...).toString() accepts sex as either a JSON number
				// or a string, while a non-numeric value throws NumberFormatException and triggers
				// the failure toast.
				nUserItem.setmSex(Integer.parseInt(jsonObject.get("sex").toString()));
				nUserItem.setmCountry(jsonObject.getString("country"));
				nUserItem.setmHeadimgurl(jsonObject.getString("headimgurl"));
				nUserItem.setmCity(jsonObject.getString("city"));
				nUserItem.setmBirthday("");
				nUserItem.setmSign("还没设置个性签名哦..");
				nUserItem.setmProvince(jsonObject.getString("province"));
				nUserItem.setmDaoLevel(1);
				nUserItem.setmUserCategory(1);
				nUserItem.setmRoles(",1,");
				nUserItem.setmIncome(0.0);
				nUserItem.setmReturnOfInvestment(0.0);
				nUserItem.setmDeleteSign(1);
				nUserItem.setmPoint(0);
				nUserItem.setmTransferRebate(0.0);
				nUserItem.setmSurplusRebate(0.0);
				nUserItem.setmIsFrozen(1);
				// Builds a ten-level referee chain by shifting the referee's own chain down one
				// level. Level 1 becomes the referee and level n+1 copies the referee's level n,
				// so the referee's level 10 is dropped. For example, a referee with id 7 whose own
				// level 1 is 3 gives ID 7 and ID2 3 here. Without a referee these fields are not
				// set here.
				if (ImApplication.refereeUserItem != null) {
					nUserItem.setmRefereeUserID(ImApplication.refereeUserItem.getmId());
					nUserItem.setmR_RefereeUserNickName(ImApplication.refereeUserItem.getmNickName());
					
					nUserItem.setmRefereeUserID2(ImApplication.refereeUserItem.getmRefereeUserID());
					nUserItem.setmR_RefereeUserNickName2(ImApplication.refereeUserItem.getmR_RefereeUserNickName());
					
					nUserItem.setmRefereeUserID3(ImApplication.refereeUserItem.getmRefereeUserID2());
					nUserItem.setmR_RefereeUserNickName3(ImApplication.refereeUserItem.getmR_RefereeUserNickName2());
					
					nUserItem.setmRefereeUserID4(ImApplication.refereeUserItem.getmRefereeUserID3());
					nUserItem.setmR_RefereeUserNickName4(ImApplication.refereeUserItem.getmR_RefereeUserNickName3());
					
					nUserItem.setmRefereeUserID5(ImApplication.refereeUserItem.getmRefereeUserID4());
					nUserItem.setmR_RefereeUserNickName5(ImApplication.refereeUserItem.getmR_RefereeUserNickName4());
					
					nUserItem.setmRefereeUserID6(ImApplication.refereeUserItem.getmRefereeUserID5());
					nUserItem.setmR_RefereeUserNickName6(ImApplication.refereeUserItem.getmR_RefereeUserNickName5());
					
					nUserItem.setmRefereeUserID7(ImApplication.refereeUserItem.getmRefereeUserID6());
					nUserItem.setmR_RefereeUserNickName7(ImApplication.refereeUserItem.getmR_RefereeUserNickName6());
					
					nUserItem.setmRefereeUserID8(ImApplication.refereeUserItem.getmRefereeUserID7());
					nUserItem.setmR_RefereeUserNickName8(ImApplication.refereeUserItem.getmR_RefereeUserNickName7());
					
					nUserItem.setmRefereeUserID9(ImApplication.refereeUserItem.getmRefereeUserID8());
					nUserItem.setmR_RefereeUserNickName9(ImApplication.refereeUserItem.getmR_RefereeUserNickName8());
					
					nUserItem.setmRefereeUserID10(ImApplication.refereeUserItem.getmRefereeUserID9());
					nUserItem.setmR_RefereeUserNickName10(ImApplication.refereeUserItem.getmR_RefereeUserNickName9());
				}
				// This line runs only after every getString and the sex parse have succeeded, so a
				// partly parsed profile is never handed to the application.
				imAPP.InitUserInfo(2, "", ImApplication.WXOpenID, "", "", -1, nUserItem);
			} 
		}catch (Exception e) { 
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "微信登录失败", Toast.LENGTH_LONG).show();
				}
			});
		} 
    }
    
	/**
	 * Reopens the app through its package launch intent when a non-null message arrives; a null
	 * message is ignored.
	 */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	  if(msg != null){
		   Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
	       startActivity(iLaunchMyself);
	  }
	}
	   
	/**
	 * Shows the extInfo text only when the message carries a WXAppExtendObject; any other media
	 * type is ignored.
	 */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		if (msg != null && msg.mediaObject != null  && (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
	

	protected void onResume() { 
		super.onResume(); 
		// Paired with the onPause call below, so analytics sees when this activity comes to the
		// foreground and when it leaves.
		MobclickAgent.onResume(this);
	} 

	protected void onPause() { 
		super.onPause(); 
		MobclickAgent.onPause(this);
	} 

	protected void onDestroy() {
		super.onDestroy();
		// Undoes the add from onCreate so the shared list does not keep a destroyed activity.
		ImApplication.activitys.remove(this);
	}
	
}
