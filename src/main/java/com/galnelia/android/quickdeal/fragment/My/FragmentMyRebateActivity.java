/*
 * Shows the signed-in user's rebate records of category 1 as a vertical, pull-to-refresh list.
 * Both the first load and each swipe start a new ReviewedMyRebateTask with the user id from the
 * intent. The task queries the database over JDBC through ConnectionClass and maps each row into
 * an mRebateDetailItem. On the UI thread it stops the spinner and installs a new MyAdapter over
 * the result. The activity adds itself to the shared ImApplication.activitys list when created and
 * removes itself when destroyed, and reports resume and pause to Umeng analytics.
 */
package com.galnelia.android.quickdeal.fragment.My;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anetwork.channel.http.NetworkSdkSetting;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.model.mRebateDetailItem;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class FragmentMyRebateActivity extends Activity {

    /**
     * Filled from the intent extra "UserID". Both load paths pass it to Integer.parseInt on the UI
     * thread, so it must hold a decimal integer.
     */
    String UserID = "";
    /**
     * Replaced with a fresh ConnectionClass by every background load.
     */
    ConnectionClass connectionClass;

    /**
     * Fixed at 1 and inserted into the query's Category filter, so rows of other categories are
     * not listed.
     */
    int Category = 1;
    private RecyclerView mRecyclerView;
    /**
     * Overwritten by every adapter bind, so it holds the head image URL of the last row bound.
     */
    private String mURL;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    URL url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();

        setContentView(R.layout.activity_fragment_my_rebate);
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws.
        UserID = this.getIntent().getExtras().getString("UserID");

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_rebate);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_rebate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);

        // initial load once the layout is attached
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Calling setRefreshing(true) in code does not fire the refresh listener, so the
                // spinner is shown here and the task is started by hand. A user swipe shows the
                // spinner by itself.
                mSwipeRefreshLayout.setRefreshing(true);
                ReviewedMyRebateTask reviewTask =new ReviewedMyRebateTask();
                // An AsyncTask can run only once, so every load builds a new task.
                reviewTask.execute(Integer.parseInt(UserID));
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ReviewedMyRebateTask reviewTask =new ReviewedMyRebateTask();
                reviewTask.execute(Integer.parseInt(UserID));
            }
        });

        ImageButton imgback =(ImageButton)findViewById(R.id.imageButtonBack);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentMyRebateActivity.this.finish();
            }
        });

        // The shared list is created lazily by whichever registering activity runs first.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this instance so the shared list does not keep a finished activity.
        ImApplication.activitys.remove(this);
    }


    class MyHeadViewHolder extends RecyclerView.ViewHolder {

        ViewPager mViewPager;

        public MyHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the six row views once per holder so binding does not repeat findViewById.
     */
    class MyBodyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_NickName,tv_Money,tv_Rebate,tv_Level,tv_RebateTime;
        ImageView iv_Head;

        public MyBodyViewHolder(View itemView) {
            super(itemView);
            tv_NickName = (TextView) itemView.findViewById(R.id.recycle_my_BuyerNickName);
            tv_Level = (TextView) itemView.findViewById(R.id.recycle_my_BuyerLevel);
            iv_Head = (ImageView)itemView.findViewById(R.id.imageViewBuyerHead);
            tv_Money = (TextView)itemView.findViewById(R.id.recycle_myMoney);
            tv_Rebate = (TextView)itemView.findViewById(R.id.recycle_myRebate);
            tv_RebateTime = (TextView)itemView.findViewById(R.id.recycle_myRebateTime);
        }
    }

    /**
     * Wraps the list it is given and never changes it; a reload replaces the whole adapter instead
     * of updating this one.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;
        private List<mRebateDetailItem> rebatelist;
        private mRebateDetailItem obj;


        public MyAdapter(List<mRebateDetailItem> list) {
            rebatelist = list;
        }

        public int getItemCount() {
            return rebatelist.size();
        }

        /**
         * onCreateViewHolder ignores the type, so position 0 only gets its own recycling pool. It
         * is drawn with the same layout as the other rows.
         */
        public int getItemViewType(int position) {
            return position==0?HEAD_VIEW:BODY_VIEW;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_my_rebate, parent, false);
            // every row, including the first, uses the body layout
            MyBodyViewHolder viewHolder = new MyBodyViewHolder(view);
            return viewHolder;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof MyBodyViewHolder) {
                // obj is a shared field that each bind overwrites. The time text keeps characters
                // 2 to 9, so a value in "yyyy-MM-dd HH:mm:ss" form shows as "yy-MM-dd". A value
                // shorter than 10 characters throws StringIndexOutOfBoundsException.
                obj = rebatelist.get(position);
                mURL = obj.getR_BuyerHeadimgurl();
                NormalLoadPictrue loadPictrue = new NormalLoadPictrue();
                // Loads the buyer's head image from its URL into the row's ImageView. A new loader
                // is made for every bind.
                loadPictrue.getPicture(mURL,((MyBodyViewHolder) holder).iv_Head,true,false);
                ((MyBodyViewHolder) holder).tv_NickName.setText(obj.getR_BuyerUserNickName());
                ((MyBodyViewHolder) holder).tv_Level.setText("(" +String.valueOf(obj.getmRefereeLevel())+" 级)");
                ((MyBodyViewHolder) holder).tv_Money.setText("支付："+String.valueOf(obj.getMoney())+" 元");
                ((MyBodyViewHolder) holder).tv_Rebate.setText("收益：" + String.valueOf(obj.getmRebate()+ " 元"));
                ((MyBodyViewHolder) holder).tv_RebateTime.setText(obj.getRebateTime().substring(2,10));
            }
        }
    }

    /**
     * Takes the user id as its only parameter. It returns the matching rows, or null when there is
     * no connection or any step fails.
     */
    class ReviewedMyRebateTask extends AsyncTask<Integer, Void, List<mRebateDetailItem>> {
        /**
         * Every load uses a new task, so this list always starts empty.
         */
        private List<mRebateDetailItem> list = new ArrayList<>();

        @Override
        protected List<mRebateDetailItem> doInBackground(Integer... params) {
            try {
                // Waits 500 ms before connecting. An interrupt is only logged, and the load goes
                // on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connectionClass = new ConnectionClass();
            // try-with-resources closes the connection when the block ends, whether normally or by
            // exception.
            try (Connection con = connectionClass.CONN()) {

                // A null connection skips the query and falls through to return null with no
                // toast, so the current list stays on screen.
                if (con != null) {
                    // Built from the integer user id and Category, and ordered by RebateTime
                    // descending so the newest rebates come first.
                    String myquery1 = "select * from dbo.tb_RebateDetail where UserID = " + params[0].toString() + " and Status = 1 and Category = " + String.valueOf(Category) + " Order By RebateTime DESC ";

                    PreparedStatement ps = con.prepareStatement(myquery1);
                    ResultSet rs = ps.executeQuery();

                    // Columns are read by position 1 to 17, so this depends on the table's column
                    // order. Any failed numeric parse jumps to the catch and discards the rows
                    // read so far.
                    while (rs.next()) {
                        mRebateDetailItem mdto = new mRebateDetailItem();
                        mdto.setId(Integer.parseInt(rs.getString(1)));
                        mdto.setUserid(Integer.parseInt(rs.getString(2)));
                        mdto.setR_UserNickName(rs.getString(3));
                        mdto.setR_Headimgurl(rs.getString(4));
                        mdto.setMovieid(Integer.parseInt(rs.getString(5)));
                        mdto.setR_moviename(rs.getString(6));
                        mdto.setOrderid(Integer.parseInt(rs.getString(7)));
                        mdto.setMoney(Double.parseDouble(rs.getString(8)));
                        mdto.setmRefereeLevel(Integer.parseInt(rs.getString(9)));
                        mdto.setmRate(Double.parseDouble(rs.getString(10)));
                        mdto.setmRebate(Double.parseDouble(rs.getString(11)));
                        mdto.setBuyeruserid(Integer.parseInt(rs.getString(12)));
                        mdto.setR_BuyerUserNickName(rs.getString(13));
                        mdto.setR_BuyerHeadimgurl(rs.getString(14));
                        mdto.setRebateTime(rs.getString(15));
                        mdto.setStatus(Integer.parseInt(rs.getString(16)));
                        mdto.setCategory(Integer.parseInt(rs.getString(17)));

                        list.add(mdto);
                    }

                    return list;

                }
            } catch (Exception ex) {
                // doInBackground runs off the UI thread, so the toast is posted through
                // runOnUiThread. The method then returns null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<mRebateDetailItem> mList) {
            // Runs for both results, so the spinner always stops.
            mSwipeRefreshLayout.setRefreshing(false);
            if(mList != null){
                // A null result keeps the old adapter. An empty list installs an empty adapter and
                // clears the screen.
                mRecyclerView.setAdapter(new MyAdapter(mList));
            }
        }
    }


}
