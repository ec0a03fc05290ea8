/*
 * Loads the news rows whose Category is 4 and lists them in a vertical RecyclerView, opening
 * ContentActivity for a tapped row. onCreate sets up the list and the back button, then starts one
 * ReviewedTopicTask. The task waits 1.5 seconds, queries tb_News newest first and maps each row to
 * an mNewsItem in the background. It then attaches a MyAdapter on the UI thread. MyAdapter fills
 * one MyBodyViewHolder per item with banner, nickname, date, title and hidden ID, and writes the
 * activity's mURL field on every bind.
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

public class TopicSouxingActivity extends AppCompatActivity {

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
        // This runs before setContentView and takes its context from NetworkSdkSetting rather than
        // from this activity.
        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();
        setContentView(R.layout.activity_topic_souxing);

        mRecyclerView = (RecyclerView)findViewById(R.id.recycle_topic_souxing);
        // The list is vertical and not reversed, so rows appear top to bottom in the query's
        // newest-first order.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        ImageButton imgback = (ImageButton)findViewById(R.id.imageButton_souxing_back);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // doInBackground never reads the -1 argument, and because the task starts from onCreate, a
        // recreated activity runs the query again.
        new ReviewedTopicTask().execute(-1);
    }

    /**
     * Runs the database query off the UI thread. Results accumulate in the task's own list field,
     * which doInBackground returns, or null when it fails; onPostExecute shows only what it
     * returned.
     */
    class ReviewedTopicTask extends AsyncTask<Integer, Void, List<mNewsItem>> {
        /**
         * The list belongs to the task, so each execution starts empty, since an AsyncTask
         * instance can be executed only once.
         */
        private List<mNewsItem> list = new ArrayList<mNewsItem>();
        @Override
        protected List<mNewsItem> doInBackground(Integer... params) {
            try {
                // This delays the connection by 1.5 seconds; if the sleep is interrupted, the
                // stack trace is printed and the query still runs.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The activity field is assigned from the background thread, with a new instance on
            // every run.
            connectionClass = new ConnectionClass();        // Connection Class Initialization
            // try-with-resources closes the connection on every exit, including the return inside
            // the block and any exception.
            try (Connection con = connectionClass.CONN()) {        // Connection Object
                // When CONN() yields null, no query runs and no toast appears, so the method falls
                // through to return null and the screen stays blank.
                if (con != null) {
                    // The getString indexes below follow this SELECT order, for example 10 for
                    // Banner and 11 for Content.
                    String query = " SELECT [ID],[Title],[UserID],[R_UserNickName],[CreateTime]," +
                            "[ViewTimes],[Category],[MovieID],[R_MovieName],[Banner],[Content]  " +
                            "FROM [QuickDeal].[dbo].[tb_News]  " +
                            "where Category = 4  " +
                            "order by CreateTime DESC ";

                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        mNewsItem mNews= new mNewsItem();
                        // Numeric columns are read as strings and parsed, so a NULL or non-numeric
                        // value in ID, Category, MovieID, UserID or ViewTimes throws, ends the
                        // loop and shows the no-network toast. Rows added before that point are not
                        // shown.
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
            // This is reached either when the connection is null or after the failure toast has
            // been posted.
            return null;
        }

        @Override
        protected void onPostExecute(List<mNewsItem> mNewslist) {
            // Nothing is attached when the list is empty, so an empty result or a failure
            // leaves the screen blank apart from any toast.
            if(mNewslist != null && mNewslist.size() > 0){
                // onPostExecute runs on the UI thread, so the adapter can be attached directly
                // here.
                mRecyclerView.setAdapter(new MyAdapter(mNewslist));
            }
        }
    }

    /**
     * getItemViewType always returns BODY_VIEW and onCreateViewHolder ignores viewType, so every
     * holder is a MyBodyViewHolder, which the casts in onBindViewHolder rely on.
     */
    class MyAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;

        private List<mNewsItem> newslist;
        /**
         * This holds whichever item was bound last; the click handler reads the ID from the row's
         * text, not from this field.
         */
        private mNewsItem obj;
        public MyAdapter(List<mNewsItem> list){
            this.newslist = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recycle_topic_souxing, parent,false);
            RecyclerView.ViewHolder viewHolder = new MyBodyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            obj = this.newslist.get(position);
            // This overwrites the activity-level mURL, so after binding it holds only the most
            // recently bound banner.
            mURL = obj.getBanner();
            ((MyBodyViewHolder) holder).iv_banner.setScaleType(ImageView.ScaleType.FIT_XY);
            // A new loader is made for each bind and receives the banner URL and this row's image
            // view.
            NormalLoadPictrue mAsyncPic = new NormalLoadPictrue();
            // Below, the creation time keeps characters 0 to 9 only, so a value shorter than ten
            // characters throws StringIndexOutOfBoundsException and a null one throws
            // NullPointerException.
            mAsyncPic.getPicture(mURL, ((MyBodyViewHolder)holder).iv_banner,false, false);
            ((MyBodyViewHolder)holder).tv_UserName.setText(obj.getR_usernickname());
            ((MyBodyViewHolder)holder).tv_createtime.setText(obj.getCreatetime().substring(0,10));
            ((MyBodyViewHolder)holder).tv_title.setText(obj.getTitle());
            ((MyBodyViewHolder)holder).tv_ID.setText(String.valueOf(obj.getId()));
            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows, because the ID comes from tv_ID, which was just set above.
            final View v = ((MyBodyViewHolder)holder).v;

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(TopicSouxingActivity.this, ContentActivity.class);
                    Bundle bundle = new Bundle();
                    // ContentActivity receives both extras as strings: the news view type "3" and
                    // the news ID copied from the row's hidden ID text.
                    bundle.putString("ViewType", "3");
                    bundle.putString("newsID", String.valueOf(((TextView) v.findViewById(R.id.txtID_Topic)).getText()));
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
     * The view lookups run once per inflated row rather than on every bind, and v keeps the whole
     * row so the click listener can find the ID text inside it.
     */
    class MyBodyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_banner;
        TextView tv_ID, tv_UserName,tv_createtime,tv_title;

        View v;
        public MyBodyViewHolder(View itemView) {
            super(itemView);
            v=itemView;
            tv_ID = (TextView)itemView.findViewById(R.id.txtID_Topic);
            tv_UserName = (TextView)itemView.findViewById(R.id.recycle_tv_topic_bot);
            tv_createtime = (TextView)itemView.findViewById(R.id.recycle_tv_bot_topic_right);
            tv_title = (TextView)itemView.findViewById(R.id.recycle_tv_topic);
            iv_banner = (ImageView) itemView.findViewById(R.id.imageViewItemTopic);
        }
    }
}
