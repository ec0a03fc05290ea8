/*
 * Shows the about screen: the app's version name, read from the package manager, and a back button
 * that closes it. Like the other screens it starts the push SDK, registers in the shared activity
 * list and reports resume and pause to analytics.
 */
package com.galnelia.android.quickdeal.fragment.My;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import anetwork.channel.http.NetworkSdkSetting;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 关于我们:应用名称和版本号
 */
public class AboutusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();

        setContentView(R.layout.activity_aboutus);

        String version = null;
        // A failed lookup is only logged; version stays null and the label falls back below.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tv_Version = (TextView) findViewById(R.id.tv_aboutus_Version);
        // When the lookup failed or returned no name, 1.0 is shown after 版本 instead.
        tv_Version.setText("版本 " + (version != null ? version : "1.0"));

        ImageButton imgback = (ImageButton) findViewById(R.id.imageButton_aboutus_back);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutusActivity.this.finish();
            }
        });

        if(ImApplication.activitys == null)
        {
            ImApplication.activitys = new ArrayList<>();
        }
        ImApplication.activitys.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
