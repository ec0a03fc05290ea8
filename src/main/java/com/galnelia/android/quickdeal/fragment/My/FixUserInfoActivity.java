/*
 * Lets the signed-in user edit nickname, signature, post address, post contact and phone, and
 * saves them to tb_User. onCreate fills the fields from ImApplication.userItem, and the save
 * button passes the five texts to SaveUserInfoTask. That task updates the row by the user's id on
 * a background thread and returns the same values. onPostExecute copies them into userItem and
 * closes the screen, or shows a toast when nothing was saved.
 */
package com.galnelia.android.quickdeal.fragment.My;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import anetwork.channel.http.NetworkSdkSetting;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;

/**
 * 修改资料:昵称、个性签名,以及微信支付结果带去的收货地址、收货人、电话
 */
public class FixUserInfoActivity extends AppCompatActivity {
    ConnectionClass connectionClass;
    private EditText edtNickName, edtSign, edtPostAdd, edtPostContactMan, edtPhoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();

        setContentView(R.layout.activity_fix_user_info);
        edtNickName = (EditText) findViewById(R.id.editText_fixuser_NickName);
        edtSign = (EditText) findViewById(R.id.editText_fixuser_Sign);
        edtPostAdd = (EditText) findViewById(R.id.editText_fixuser_PostAdd);
        edtPostContactMan = (EditText) findViewById(R.id.editText_fixuser_PostContactMan);
        edtPhoneNo = (EditText) findViewById(R.id.editText_fixuser_PhoneNo);

        // Without a signed-in user the fields stay empty, and saving is refused below.
        if(ImApplication.userItem != null)
        {
            edtNickName.setText(ImApplication.userItem.getmNickName());
            edtSign.setText(ImApplication.userItem.getmSign());
            edtPostAdd.setText(ImApplication.userItem.getmPostAdd());
            edtPostContactMan.setText(ImApplication.userItem.getmPostContactMan());
            edtPhoneNo.setText(ImApplication.userItem.getmPhoneNo());
        }

        Button btn_Save = (Button) findViewById(R.id.btn_fixuser_Save);
        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = edtNickName.getText().toString();
                // A blank or whitespace-only nickname, or no signed-in user, makes the click do
                // nothing and show nothing; the other four fields may be empty.
                if (ImApplication.userItem != null && !nickname.trim().equals("")) {
                    // The five strings must be passed in this order, which is the order of the
                    // placeholders in the update.
                    new SaveUserInfoTask().execute(nickname, edtSign.getText().toString(), edtPostAdd.getText().toString(),
                            edtPostContactMan.getText().toString(), edtPhoneNo.getText().toString());
                }
            }
        });

        ImageButton imgback = (ImageButton) findViewById(R.id.imageButton_fixuser_back);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FixUserInfoActivity.this.finish();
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

    /**
     * params: nickname, sign, post address, post contact, phone
     */
    class SaveUserInfoTask extends AsyncTask<String, Void, String[]> {

        @Override
        protected String[] doInBackground(String... params) {
            connectionClass = new ConnectionClass();
            try (Connection con = connectionClass.CONN()) {
                if (con != null) {
                    String query = "update tb_User set NickName = ?, Sign = ?, PostAdd = ?, PostContactMan = ?, PhoneNo = ? where ID = ?";
                    PreparedStatement ps = con.prepareStatement(query);
                    // Binds params 0..4 to placeholders 1..5; the user's id fills the sixth, in
                    // the where clause.
                    for (int i = 0; i < 5; i++) {
                        ps.setString(i + 1, params[i]);
                    }
                    // Reads the shared signed-in user on the background thread; the click handler
                    // checked that it was set before starting the task.
                    ps.setInt(6, ImApplication.userItem.getmId());
                    ps.executeUpdate();
                    // Returning the inputs tells onPostExecute the update ran and gives it the
                    // values to copy.
                    return params;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached when the connection is null or the update throws; onPostExecute turns it
            // into the offline toast.
            return null;
        }

        @Override
        protected void onPostExecute(String[] saved) {
            if (saved == null) {
                Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                return;
            }
            // The in-memory user changes only after the database update ran, so other screens see
            // the new values without reloading.
            ImApplication.userItem.setmNickName(saved[0]);
            ImApplication.userItem.setmSign(saved[1]);
            ImApplication.userItem.setmPostAdd(saved[2]);
            ImApplication.userItem.setmPostContactMan(saved[3]);
            ImApplication.userItem.setmPhoneNo(saved[4]);
            Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
            // The screen closes only on success; after a failure it stays open with the typed
            // values so the user can retry.
            finish();
        }
    }
}
