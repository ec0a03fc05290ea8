/*
 * Lists tb_News rows of category 3 newest first as cards in a vertical RecyclerView with
 * pull-to-refresh. onCreateView measures the screen width, then posts a runnable that shows the
 * spinner and starts ReviewedNewsTask, and every swipe starts another task. The task queries over
 * JDBC off the main thread, and its onPostExecute swaps in a new MyAdapter only when rows arrived.
 * At bind time each card gets its texts, a banner sized from ScreenWidth, and a click listener
 * that opens ContentActivity with the card's id.
 */
package com.galnelia.android.quickdeal.fragment.News;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelia.android.quickdeal.ContentActivity;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.model.mNewsItem;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

//活动页面关注Tag
public class FragmentNewsGuanzhuActivity extends Fragment {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    URL url;
    ConnectionClass connectionClass;
    /**
     * Shared by all binds; it always holds the banner URL of whichever row was bound last.
     */
    private String mURL;
    private ArrayList<ImageView> imageList;
    /**
     * Stays 0 until onCreateView measures it, which happens before the first load is posted, so
     * binding always reads the measured width.
     */
    private int ScreenWidth = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_news_guanzhu, container, false);
        ScreenWidth = getScreenWidth(getContext());
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_guanzhu);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_guanzhu);
        // Vertical, not reversed: cards follow the query's newest-first order from the top.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        // Runs on a later turn of the main thread's message queue, after onCreateView has handed
        // back the view, then turns on the spinner and starts the first load.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                //获取数据
                new ReviewedNewsTask().execute(-1);

            }
        });
        // The swipe itself shows the spinner; since an AsyncTask runs at most once, every refresh
        // creates a new task.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new ReviewedNewsTask().execute(-1);
            }
        });
        return view;
    }

    class ReviewedNewsTask extends AsyncTask<Integer, Void, List<mNewsItem>> {
        /**
         * Filled only by this task's own load; a new task per refresh keeps older rows from
         * collecting here.
         */
        private List<mNewsItem> list = new ArrayList<mNewsItem>();


        //执行耗时操作，不能更新ui
        @Override
        protected List<mNewsItem> doInBackground(Integer... params) {

            // Remains null when CONN() returns null or anything throws; it becomes the list only
            // after every row is read.
            List<mNewsItem> mNewslist=null;

            try {
                // Sleeps 1.5 s on the worker thread before connecting, so the spinner shows for at
                // least that long; an interrupt just prints its trace and loading continues.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            connectionClass = new ConnectionClass();        // Connection Class Initialization
            // CONN() may return null; then no query runs and the task returns null without
            // showing the toast. Closing the connection closes its statement and result set.
            try (Connection con = connectionClass.CONN()) { // Connecting to database
                if (con != null) {
                    // Takes all columns of rows whose Category is 3, sorted by CreateTime
                    // descending; the adapter shows them in this order.
                    String query = "select * from tb_News where Category = 3 order by CreateTime DESC";
                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        mNewsItem mNews=new mNewsItem();
                        // Fields are fetched by column index, so reordering tb_News columns shifts
                        // them. Numbers are read as strings and parsed ("120" becomes 120); a null
                        // or malformed value raises NumberFormatException, caught below like a
                        // connection error, and the whole batch is discarded.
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
                    mNewslist=list;

                }
            } catch (Exception e) {
                // Toast需在主线程显示；页面已离开（getActivity()为null）时不显示
                final Activity activity = getActivity();
                if (activity != null) {
                    final Context appContext = activity.getApplicationContext();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(appContext, "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            // Computed off the main thread; AsyncTask delivers it to onPostExecute on the UI
            // thread.
            return mNewslist;
        }

        //这里更新ui，接受doInBackground传递过来的参数
        @Override
        protected void onPostExecute(List<mNewsItem> mNewslist) {
            // The returned list is null after a failure, so partly read rows are not shown; a
            // failed or empty result keeps the previous adapter. The load ends the spinner.
            mSwipeRefreshLayout.setRefreshing(false);
            if (mNewslist != null && mNewslist.size()>0){
                mRecyclerView.setAdapter(new MyAdapter(mNewslist));
            }


        }
    }

    //获取屏幕尺寸用于图片正常显示
    public static int getScreenWidth(Context context) {
        // Width comes from the default display's current metrics, so it reflects the orientation
        // when measured, e.g. 720 on a 720-pixel-wide screen held upright.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Resolves the card's child views once when the row is inflated; v keeps the row itself so the
     * click can be set on the whole card.
     */
    class MyBodyViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView tv_ID;
        TextView tv;
        TextView tv_bottom;
        TextView tv_bottom_right;
        ImageView iv_Banner;

        public MyBodyViewHolder(View itemView) {
            super(itemView);
            v=itemView;
            tv_ID = (TextView) itemView.findViewById(R.id.txtID_Guanzhu);
            tv = (TextView) itemView.findViewById(R.id.recycle_tv_guanzhu);
            tv_bottom = (TextView) itemView.findViewById(R.id.recycle_tv_bot_guanzhu);
            tv_bottom_right = (TextView) itemView.findViewById(R.id.recycle_tv_bot_guanzhu_right);
            iv_Banner = (ImageView) itemView.findViewById(R.id.imageViewBanner_guanzhu);


        }


    }

    class MyHeadViewHolder extends RecyclerView.ViewHolder {
        ViewPager mViewPager;

        public MyHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    //Adapter
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The task's list is used as is; nothing else modifies it once the adapter holds it.
         */
        private List<mNewsItem> newslist;
        /**
         * Position 0 reports HEAD_VIEW, yet onCreateViewHolder inflates the same card layout for
         * any viewType, so the first row binds as a normal card.
         */
        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;
        /**
         * Overwritten on each bind, so the click handler takes the id from the row's own TextView
         * and not from this field.
         */
        private mNewsItem obj;

        public MyAdapter(List<mNewsItem> list) {
            newslist = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder viewHolder;
            // Passing parent with attachToRoot false gives the row proper layout params and leaves
            // attaching to RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_news_guanzhu, parent, false);
            viewHolder = new MyBodyViewHolder(view);
            return viewHolder;
        }

        //绑定数据库里的数据
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // 有两个Holder ，所以要判断这个ViewHolder是哪个ViewHolder
            if (holder instanceof MyBodyViewHolder) {
                // Position maps straight to a list index: index 0 is the newest row, and
                // getItemCount returns the list size.
                obj = newslist.get(position);
                ((MyBodyViewHolder) holder).tv.setText(obj.getTitle());
                ((MyBodyViewHolder) holder).tv_bottom.setText(obj.getR_usernickname());
                ((MyBodyViewHolder) holder).tv_bottom_right.setText("浏览    " + String.valueOf(obj.getViewtimes()));
                ((MyBodyViewHolder) holder).tv_ID.setText(String.valueOf(obj.getId()));
                // After the URL is stored, the banner is stretched with FIT_XY into a minimum box
                // ScreenWidth-30 wide and half as tall. With 720 pixels that is 690 by 345; an odd
                // 721 gives 691 by 345, because the division is integer.
                mURL = obj.getBanner();//给URL赋值
                ((MyBodyViewHolder) holder).iv_Banner.setScaleType(ImageView.ScaleType.FIT_XY);
                ((MyBodyViewHolder) holder).iv_Banner.setMinimumWidth(ScreenWidth - 30);
                ((MyBodyViewHolder) holder).iv_Banner.setMinimumHeight((ScreenWidth - 30) / 2);
                // Each bind creates its own NormalLoadPictrue and points it at this holder's
                // ImageView with the URL just stored.
                new NormalLoadPictrue().getPicture(mURL, ((MyBodyViewHolder) holder).iv_Banner, false, false);
                View v = ((MyBodyViewHolder) holder).v;
                // Setting the listener again on a recycled row drops the one from its earlier
                // binding.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //传递类型到活动内容页
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ViewType", "3");
                        // Reads the id this row's tv_ID received in its latest bind, so it names
                        // the card tapped. Both extras travel as strings, e.g. ViewType "3" and
                        // newsID "25".
                        bundle.putString("newsID", String.valueOf(((TextView) v.findViewById(R.id.txtID_Guanzhu)).getText()));
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Every row counts, including position 0; onPostExecute only installs an adapter when
            // the list is non-empty.
            return newslist.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEAD_VIEW : BODY_VIEW;
        }
    }
}
