/*
 * Receives WeChat payment results and, on success, records the purchase through a stored procedure
 * before opening MyEquipmentActivity. onCreate and onNewIntent pass each intent to the SDK, which
 * calls onResp. The purchase details come from static ImApplication fields, and the activity also
 * joins the shared activitys list.
 */
package com.galnelia.android.quickdeal.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.fragment.Dao.MyEquipmentActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.ArrayList;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		
		api.handleIntent(getIntent(), this);
		if (ImApplication.activitys == null) {
			ImApplication.activitys = new ArrayList<Activity>();
		}
		ImApplication.activitys.add(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// Only responses whose type equals 5 are handled; any other type leaves the activity open
		// with no message.
		if (resp.getType() == 5) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				//支付成功
				Toast.makeText(this, "购买成功!", Toast.LENGTH_LONG).show();
				// The success toast appears before the database update, so a later update failure
				// shows a second toast after it.
				ConnectionClass cc = new ConnectionClass();  
				try   
				{  
					Connection c = cc.CONN();  
					// With no connection the activity shows an error but is not finished, unlike
					// every other outcome of a type-5 response.
					if (c == null){
						Toast.makeText(this, "交易信息更新失败，请联系客服!", Toast.LENGTH_LONG).show();
					}else {
						// Nine named parameters, each prefixed with @, fill the nine placeholders,
						// and every value, numbers included, is sent as a string, with PayType
						// fixed at 1.
						CallableStatement cstmt = c.prepareCall(
								"{call proc_setRebateInfoByBuyInfo(?,?,?,?,?,?,?,?,?)}");
						cstmt.setString("@BuyerId",String.valueOf(ImApplication.userItem.getmId()));
						cstmt.setString("@BuyerName",ImApplication.userItem.getmNickName());
						cstmt.setString("@ProductID",String.valueOf(ImApplication.CurrentProductID));
						cstmt.setString("@BuyNum",String.valueOf(ImApplication.buyNum));
						cstmt.setString("@PayMoney",String.valueOf(ImApplication.payMoney));
						cstmt.setString("@PayType","1");
						cstmt.setString("@PostAdd",ImApplication.userItem.getmPostAdd());
						cstmt.setString("@PostContactMan",ImApplication.userItem.getmPostContactMan());
						cstmt.setString("@PostContactPhone",ImApplication.userItem.getmPhoneNo());
						// This call runs on the UI thread and blocks it until the procedure
						// returns.
						cstmt.execute();
						
						Intent tent = new Intent();
						tent.setClass(WXPayEntryActivity.this, MyEquipmentActivity.class);
						startActivity(tent);
						// Finishing removes this result screen, so going back from
						// MyEquipmentActivity does not return here.
						finish();
					}
				}catch(Exception ex){
					Toast.makeText(this, "交易信息更新失败，请联系客服!", Toast.LENGTH_LONG).show();
					finish();
				} 
				
			}else {
				Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
