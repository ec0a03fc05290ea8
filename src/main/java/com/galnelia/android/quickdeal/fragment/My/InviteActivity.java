/*
 * Shows the current user's invite code and shares a link that carries it through ShareSDK's
 * OnekeyShare panel. When ImApplication.userItem exists, the code comes from
 * ShareCodeUtil.toSerialCode applied to the user's id. showShare later reads the code back from
 * the same TextView and appends it to the shared links. The activity registers in
 * ImApplication.activitys and reports resume and pause to Umeng analytics.
 */
package com.galnelia.android.quickdeal.fragment.My;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import anetwork.channel.http.NetworkSdkSetting;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.custom.ShareCodeUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class InviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();

        setContentView(R.layout.activity_invite);
        // show the invite code derived from the current user's id
        if(ImApplication.userItem != null)
        {
            // With no user, the TextView keeps its layout text, and sharing uses that text.
            TextView tv_Invite =(TextView)findViewById(R.id.tv_InviteCode);
            tv_Invite.setText(ShareCodeUtil.toSerialCode(ImApplication.userItem.getmId()));
        }

        ImageButton imgback =(ImageButton)findViewById(R.id.imageButton_invite_back);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteActivity.this.finish();
            }
        });

        Button btn_Share =(Button)findViewById(R.id.btn_Share);
        btn_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });

        // Created lazily by whichever registering activity runs first.
        if(ImApplication.activitys == null)
        {
            ImApplication.activitys = new ArrayList<>();
        }

        ImApplication.activitys.add(this);
    }

    private void showShare() {

        // Reads the code from the view instead of recomputing it, so the share always matches what
        // is on screen.
        TextView tv_Invite =(TextView)findViewById(R.id.tv_InviteCode);
        String invitecode = tv_Invite.getText().toString();

        OnekeyShare oks = new OnekeyShare();

        // Turns off single sign-on through installed client apps when a platform needs
        // authorization.
        oks.disableSSOWhenAuthorize();

        oks.setTitle("米粒速销，打造全新互联网+销售平台");
        // The title link and the site link both carry the code as the InviteCode query parameter.
        // The image URL and the main URL point at the same image.
        oks.setTitleUrl("http://share.example/invite/share.html?InviteCode="+invitecode);
        oks.setText("下载米粒速销APP，立刻成为营销大咖。");
        oks.setImageUrl("http://203.0.113.10:8858/share/share.jpg");
        oks.setUrl("http://203.0.113.10:8858/share/share.jpg");
        oks.setComment("");
        oks.setSite("ShareSDK");
        oks.setSiteUrl("http://share.example/invite/share.html?InviteCode="+invitecode);

        // Opens the share panel over this activity.
        oks.show(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so Umeng can track this page's session.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
