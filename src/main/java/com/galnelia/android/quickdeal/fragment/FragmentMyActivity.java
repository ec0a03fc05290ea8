/*
 * Shows the signed-in user's profile tab and sends its taps to other screens. onCreateView
 * inflates the layout and sets up a SwipeRefreshLayout whose pull works only while the inner
 * ScrollView is at the top. A posted first run and every pull both call SetUI. SetUI reads the
 * shared static ImApplication.userItem, fills in name, sign, avatar, level, income and points, and
 * binds the click handlers again on each call. The quit dialog's listener wipes the saved "user"
 * preferences, finishes every activity listed in ImApplication.activitys and ends the process.
 */
package com.galnelia.android.quickdeal.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.fragment.My.AboutusActivity;
import com.galnelia.android.quickdeal.fragment.My.FixUserInfoActivity;
import com.galnelia.android.quickdeal.fragment.My.FragmentMyRebateActivity;
import com.galnelia.android.quickdeal.fragment.My.InviteActivity;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * me
 */
public class FragmentMyActivity extends Fragment {
    //进入页面使用下拉进行刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Scroll container whose vertical offset decides whether the pull-to-refresh gesture is
     * allowed.
     */
    private ScrollView scrollView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the fragment framework adds
        // it to the container after this method returns.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_fragment_my, null);
        mSwipeRefreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_myIndex);
        scrollView = (ScrollView) view.findViewById(R.id.scrollviewMyOperate);
        if(scrollView!=null){
            // Checked again on every scroll. Refresh is enabled only at scrollY 0, so at scrollY
            // 120 a downward drag scrolls the content back up instead of starting a refresh.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if(mSwipeRefreshLayout!=null){
                        mSwipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }
        // The refresh spinner cycles between red and blue.
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED,Color.BLUE);
        // SetUI finds its views through getView(), which stays null until onCreateView has
        // returned, so the first fill is posted to run later on the UI thread rather than called
        // here.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                SetUI();
                //正在刷新标示去掉
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        //下拉刷新接口
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh is synchronous because SetUI only re-reads the in-memory user, so
                // the indicator can be cleared right after it.
                SetUI();
                //正在刷新标示去掉
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    /**
     * Must run only after onCreateView has returned, because every lookup goes through getView().
     * Calling it again is harmless: setOnClickListener replaces earlier listeners and the bold
     * flag is OR-ed in, so repeated pulls do not stack handlers. When userItem is null, only the
     * signed-out texts, About and Quit are set, and any profile listeners bound by an earlier call
     * stay in place.
     */
    private void SetUI() {
        TextView txtNickName = (TextView) getView().findViewById(R.id.txtNickName);
        TextView txtSign = (TextView) getView().findViewById(R.id.txtSign);
        ImageView imgHead = (ImageView) getView().findViewById(R.id.imageHead);
        //昵称加粗
        txtNickName.getPaint().setFlags(txtNickName.getPaint().getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        ImageView imglevel=(ImageView)getView().findViewById(R.id.imgdaolevel);
        TextView txtIncome=(TextView)getView().findViewById(R.id.txtIncome);
        TextView txtPoint= (TextView) getView().findViewById(R.id.txtPoint);
        // The whole profile block depends on the static user set elsewhere; a null user means
        // signed out.
        if(ImApplication.userItem!=null){
            txtNickName.setText(ImApplication.userItem.getmNickName());           //nickname
            // An empty sign shows the edit-profile hint instead, which works as a prompt because
            // tapping this text opens the profile editor.
            if(!"".equals(ImApplication.userItem.getmSign())){
                txtSign.setText(ImApplication.userItem.getmSign());              //签名
            }else{
                txtSign.setText("修改资料");
            }

            // A non-empty avatar URL is loaded into imgHead through NormalLoadPictrue; an empty
            // one falls back to the gray round logo drawable.
            if(!"".equals(ImApplication.userItem.getmHeadimgurl().toString())){          //头像
                imgHead.setScaleType(ImageView.ScaleType.FIT_CENTER);
                NormalLoadPictrue normal=new NormalLoadPictrue();
                normal.getPicture(ImApplication.userItem.getmHeadimgurl(),imgHead,true,false);
            }else{
                imgHead.setImageResource(R.drawable.logo_yuan_gray);
            }
            // Levels 1 to 4 each pick their own badge drawable; any other value, such as 0 or 5,
            // leaves imglevel showing whatever it showed before.
            switch (ImApplication.userItem.getmDaoLevel()){     //道等级
                case 1:
                    imglevel.setImageResource(R.drawable.level01);
                    break;
                case 2:
                    imglevel.setImageResource(R.drawable.level02);
                    break;
                case 3:
                    imglevel.setImageResource(R.drawable.level03);
                    break;
                case 4:
                    imglevel.setImageResource(R.drawable.level04);
                    break;
                default:

                    break;

            }

            // Whole yuan with thousands grouping: an income of 12345 shows as "12,345  元".
            txtIncome.setText(new DecimalFormat("#,###").format(ImApplication.userItem.getmIncome())+"  元");    //income
            // Points are shown as String.valueOf output with no grouping, so 12345 shows as 12345,
            // unlike the income above.
            txtPoint.setText(String.valueOf(ImApplication.userItem.getmPoint()));       //积分

            View v=getView().findViewById(R.id.txtSign);
            // Tapping the sign opens FixUserInfoActivity with request code 1, the same code the
            // settings button below uses.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), FixUserInfoActivity.class);
                    startActivityForResult(intent,1);
                }
            });

            ImageButton imgset= (ImageButton) getView().findViewById(R.id.imageButtonSET);
            imgset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), FixUserInfoActivity.class);
                    startActivityForResult(intent,1);
                }
            });
            View vRebate=getView().findViewById(R.id.flMy_Rebate);
            // The user ID is read at tap time, not at bind time, and passed as a decimal string
            // under "UserID"; lRebate below opens the same screen in the same way.
            vRebate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent();
                    intent.setClass(getContext(), FragmentMyRebateActivity.class);
                    Bundle bundle =new Bundle( );
                    bundle.putString("UserID",String.valueOf(ImApplication.userItem.getmId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            View lRebate=getView().findViewById(R.id.ll_my_Rebate);
            lRebate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent();
                    intent.setClass(getContext(), FragmentMyRebateActivity.class);
                    Bundle bundle =new Bundle( );
                    bundle.putString("UserID",String.valueOf(ImApplication.userItem.getmId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            View ll_my_Invite=getView().findViewById(R.id.ll_my_Invite);
            // Opens InviteActivity with no extras.
            ll_my_Invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent();
                    intent.setClass(getContext(), InviteActivity.class);
                    startActivity(intent);
                }
            });




            View ll_my_Zhichi=getView().findViewById(R.id.ll_my_Zhichi);
            ll_my_Zhichi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }


            });

            View flMy_Club=getView().findViewById(R.id.flMy_Club);
            // The club entry only shows a long toast and opens no screen.
            flMy_Club.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Toast.makeText(getContext(),"抱歉，您不是俱乐部会员，暂时无法进入",Toast.LENGTH_LONG).show();
                }
            });


        }else{
            // Signed-out branch: the name shows the login prompt, the sign is blanked and the
            // avatar is reset. A short toast appears on every SetUI call, including each
            // pull-to-refresh.
            txtNickName.setText("请登录");
            txtSign.setText("");
            imgHead.setImageResource(R.drawable.logo_yuan_gray);
            Toast.makeText(getContext(),"请登录",Toast.LENGTH_SHORT).show();
        }
        // About and Quit are bound outside the login check, so they work for signed-in and
        // signed-out users alike.
        View v=getView().findViewById(R.id.linear_About);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.setClass(getContext(), AboutusActivity.class);
                startActivity(intent);
            }
        });

        View vQuit=getView().findViewById(R.id.linear_Quit);
        vQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setButton and setButton2 register the positive and negative buttons. Both use
                // the shared listener field, which branches on the button id.
                AlertDialog isExit = new AlertDialog.Builder(getContext()).create();
                // 设置对话框标题
                isExit.setTitle("系统提示");
                // 设置对话框消息
                isExit.setMessage("确定退出米粒速销？");
                // 添加选择按钮并注册监听
                isExit.setButton("确定", listener);
                isExit.setButton2("不要退出", listener);
                // 显示对话框
                isExit.show();
            }
        });



    }

    /** 监听对话框里面的button点击事件 */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        // Runs for both dialog buttons: which is BUTTON_POSITIVE for the confirm button and
        // BUTTON_NEGATIVE for the stay button.
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
                    //清除保存的登录信息
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE); //私有数据
                    SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                    editor.remove("user_id");
                    // At commit, clear() empties the whole "user" file whatever the call order, so
                    // every saved login key is removed, not only user_id.
                    editor.clear();
                    // commit writes synchronously, so the cleared login is saved before
                    // System.exit below ends the process.
                    editor.commit();//提交修改
                    try
                    {
                        //退出应用前，结束所有的Activity
                        for (Activity a : ImApplication.activitys)
                        {
                            // Null entries in the shared activity list are skipped; each live
                            // activity is finished and reported to MobclickAgent.
                            if (a != null)
                            {
                                a.finish();
                                MobclickAgent.onKillProcess(a);//umen统计统计关闭程序位置。
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    } finally
                    {
                        // Placed in finally so the process exits even if finishing an activity
                        // throws; exit does not return, so the break below is never reached.
                        System.exit(0);//退出程序
                    }

                    break;
                // Choosing stay does nothing here; the dialog dismisses itself after any button
                // click.
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    //返回不做任何动作
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides the root view with GONE when the host marks this fragment not menu-visible, and shows
     * it again on true. If this is called before the view exists, only the superclass state
     * changes.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if(getView()!=null){
            getView().setVisibility(menuVisibile?View.VISIBLE:View.GONE);
        }
    }
}
