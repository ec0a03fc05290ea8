/*
 * Lists tb_News rows in Category 5 in a vertical RecyclerView and opens ContentActivity with the
 * ID of a tapped row. onCreate prepares the list and the back button and starts a single
 * ReviewedTopicTask. That task sleeps 1.5 seconds, then reads the rows newest first into mNewsItem
 * objects in the background. On the UI thread it hands them to MyAdapter. Binding sets banner,
 * nickname, date, title and a hidden ID in each MyBodyViewHolder, and stores the banner URL in the
 * activity's mURL field.
 */
package com.galnelia.android.quickdeal.fragment.Dao;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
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

import com.galnelia.android.quickdeal.ContentActivity;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.model.mNewsItem;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;
import com.umeng.message.PushAgent;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class TopicWanghongActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<ImageView> imageList;
    private int ScreenWidth = 0;
    URL url;
    private String mURL;

    ConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called before the layout is set, using NetworkSdkSetting's context instead of
        // this activity.
        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();
        setContentView(R.layout.activity_topic_wanghong);

        mRecyclerView = (RecyclerView)findViewById(R.id.recycle_topic_wanghong);
        // The layout runs vertically without reversal, so the first query row, the newest, sits at
        // the top.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        ImageButton imgback = (ImageButton)findViewById(R.id.imageButton_wanghong_back);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The -1 parameter is ignored by doInBackground, and since the task is started in
        // onCreate, every recreation of the activity queries again.
        new ReviewedTopicTask().execute(-1);
    }

    /**
     * Loads rows off the UI thread into the list field and returns it, or null on failure;
     * onPostExecute shows only the returned rows, so rows read before an exception are not shown.
     */
    class ReviewedTopicTask extends AsyncTask<Integer, Void, List<mNewsItem>> {
        /**
         * Because this list is per task instance and an AsyncTask runs once, each load begins with
         * an empty list.
         */
        private List<mNewsItem> list = new ArrayList<mNewsItem>();
        @Override
        protected List<mNewsItem> doInBackground(Integer... params) {
            try {
                // Connecting is held back by 1.5 seconds; an interrupt only prints its stack trace
                // and the query proceeds.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The activity's connectionClass field is replaced from the background thread on each
            // run.
            connectionClass = new ConnectionClass();        // Connection Class Initialization
            // The connection is closed automatically when the block exits, whether by the return
            // or by an exception.
            try (Connection con = connectionClass.CONN()) {        // Connection Object
                // A null connection skips the query without a toast, leading to the null return
                // and an empty screen.
                if (con != null) {
                    // Column indexes used below match this SELECT list, so 1 is ID, 5 is
                    // CreateTime and 10 is Banner.
                    String query = " SELECT [ID],[Title],[UserID],[R_UserNickName],[CreateTime]," +
                            "[ViewTimes],[Category],[MovieID],[R_MovieName],[Banner],[Content]  " +
                            "FROM [QuickDeal].[dbo].[tb_News]  " +
                            "where Category = 5  " +
                            "order by CreateTime DESC ";

                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        mNewsItem mNews= new mNewsItem();
                        // Integer.parseInt on a NULL or non-numeric column throws, which stops
                        // reading and triggers the toast. Rows read earlier are not shown.
                        mNews.setId(Integer.parseInt(rs.getString(1)));
                        mNews.setTitle(rs.getString(2));
                        mNews.setBanner(rs.getString(10));
                        mNews.setCategory(Integer.parseInt(rs.getString(7)));
                        mNews.setContent(rs.getString(11));
                        mNews.setCreatetime(rs.getString(5));
                        mNews.setMovieid(Integer.parseInt(rs.getString(8)));
                        mNews.setR_moviename(rs.getString(9));
                        mNews.setR_usernickname(rs.getString(4));
                        mNews.setUserID(Integer.parseInt(rs.getString(3)));
                        mNews.setViewtimes(Integer.parseInt(rs.getString(6)));

                        list.add(mNews);
                    }
                    return list;
                }
            } catch (Exception ex) {
                // Toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // This return is used for a null connection and after an exception.
            return null;
        }

        @Override
        protected void onPostExecute(List<mNewsItem> mNewslist) {
            // An empty result and a null result both leave the RecyclerView without an adapter, so
            // nothing is listed.
            if(mNewslist != null && mNewslist.size() > 0){
                mRecyclerView.setAdapter(new MyAdapter(mNewslist));
            }
        }
    }

    /**
     * Every position reports BODY_VIEW and onCreateViewHolder does not look at viewType, so all
     * holders are MyBodyViewHolder and the casts during binding hold.
     */
    class MyAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;

        private List<mNewsItem> newslist;
        /**
         * After each bind this holds the last bound item; clicks take the ID from the row's view
         * instead.
         */
        private mNewsItem obj;
        public MyAdapter(List<mNewsItem> list){
            this.newslist = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recycle_topic_wanghong, parent,false);
            RecyclerView.ViewHolder viewHolder = new MyBodyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            obj = this.newslist.get(position);
            // mURL belongs to the activity and is overwritten on each bind, ending up with the
            // last bound row's banner.
            mURL = obj.getBanner();
            ((MyBodyViewHolder) holder).iv_banner.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each bind creates its own loader and passes it the banner URL and this row's image
            // view.
            NormalLoadPictrue mAsyncPic = new NormalLoadPictrue();
            // Next, only the first ten characters of the creation time are shown; fewer than ten
            // characters throws StringIndexOutOfBoundsException and null throws
            // NullPointerException.
            mAsyncPic.getPicture(mURL, ((MyBodyViewHolder)holder).iv_banner,false, false);
            ((MyBodyViewHolder)holder).tv_UserName.setText(obj.getR_usernickname());
            ((MyBodyViewHolder)holder).tv_createtime.setText(obj.getCreatetime().substring(0,10));
            ((MyBodyViewHolder)holder).tv_title.setText(obj.getTitle());
            ((MyBodyViewHolder)holder).tv_ID.setText(String.valueOf(obj.getId()));
            // Setting a fresh listener on every bind keeps a recycled row tied to its current
            // item, since the ID text was rewritten just above.
            final View v = ((MyBodyViewHolder)holder).v;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(TopicWanghongActivity.this, ContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ViewType", "3");
                    // The news ID is read back from txtID_Topic_Wanghong, which onBindViewHolder
                    // fills from getId(). ContentActivity receives it as a string alongside
                    // ViewType "3".
                    bundle.putString("newsID", String.valueOf(((TextView) v.findViewById(R.id.txtID_Topic_Wanghong)).getText()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.newslist.size();
        }

        @Override
        public int getItemViewType(int position) {
            return BODY_VIEW;
        }
    }

    /**
     * Looking up the views here means each inflated row searches its tree once; v holds the whole
     * row so the click handler can read txtID_Topic_Wanghong from it.
     */
    class MyBodyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_banner;
        TextView tv_ID, tv_UserName,tv_createtime,tv_title;

        View v;
        public MyBodyViewHolder(View itemView) {
            super(itemView);
            v=itemView;
            tv_ID = (TextView)itemView.findViewById(R.id.txtID_Topic_Wanghong);
            tv_UserName = (TextView)itemView.findViewById(R.id.recycle_tv_topic_bot_wanghong);
            tv_createtime = (TextView)itemView.findViewById(R.id.recycle_tv_bot_topic_right_wanghong);
            tv_title = (TextView)itemView.findViewById(R.id.recycle_tv_topic_wanghong);
            iv_banner = (ImageView) itemView.findViewById(R.id.imageViewItemTopicWanghong);
        }
    }
}
