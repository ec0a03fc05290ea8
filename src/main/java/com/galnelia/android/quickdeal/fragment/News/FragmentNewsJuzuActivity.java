/*
 * Shows a pull-to-refresh vertical list of news items whose Category is 2, newest first, each with
 * title, author nickname, view count and a banner image. A ReviewedNewsTask runs on first display
 * and on every pull. It waits 1.5 s, queries the database through ConnectionClass on a background
 * thread and maps each row to an mNewsItem. Its onPostExecute then stops the spinner and installs
 * a fresh MyAdapter. MyAdapter fills MyBodyViewHolder rows and, on tap, opens ContentActivity with
 * that row's news ID.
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

public class FragmentNewsJuzuActivity extends Fragment {

    ConnectionClass connectionClass;
    URL url;
    private ArrayList<ImageView> imageList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private String mURL;


    /**
     * Pixel width of the screen; the adapter sizes every banner from it, so it must be set before
     * any row is bound.
     */
    private int ScreenWidth =0;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_fragment_news_juzu, container, false);

        // Measured here, before the first task is even posted, so binding never sees the initial
        // 0.
        ScreenWidth = getScreenWidth(getContext());

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_juzu);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_juzu);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        // Posting the first load defers it until after inflation, so the spinner is shown when the
        // list first appears.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                ReviewedNewsTask Rta = new ReviewedNewsTask();
                Rta.execute(-1);
            }
        });
        // SwipeRefreshLayout turns its spinner on itself when the user pulls, so only the task is
        // started here; onPostExecute turns it off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ReviewedNewsTask Rta = new ReviewedNewsTask();
                Rta.execute(-1);
            }
        });

        return view;
    }

    // 获得屏幕的宽度
    public static int getScreenWidth(Context context) {
        // Full pixel width of the default display, so the result follows the orientation at call
        // time; context must not be null.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    /**
     * Loads the news list off the UI thread; a new instance is needed for each load because an
     * AsyncTask can execute only once.
     */
    class ReviewedNewsTask extends AsyncTask<Integer, Void, List<mNewsItem>> {

        /**
         * Filled only by this task instance, so successive refreshes never mix results.
         */
        private List<mNewsItem> list = new ArrayList<>();

        @Override
        protected List<mNewsItem> doInBackground(Integer... params) {

            try {
                // Keeps the refresh spinner visible at least 1.5 s before the query starts.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reassigns the fragment-wide field, which every task shares.
            connectionClass = new ConnectionClass();
            // try-with-resources closes the connection on every path; a null connection yields a
            // null result, which onPostExecute treats as no data.
            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    return null;
                } else {
                    // Columns are read by position below, so the mapping depends on the table's
                    // column order.
                    String query = "select * from tb_News where Category = 2 order by CreateTime DESC";

                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    while(rs.next())
                    {
                        mNewsItem mNews= new mNewsItem();
                        // parseInt throws on a null or non-numeric cell; that lands in the catch
                        // below, which shows a toast and returns null.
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

                }
                return list;
            } catch (Exception e) {
                // getActivity() is null once the fragment is detached, so the toast is skipped
                // then; it is posted to the UI thread because this runs in the background.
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

            return null;
        }

        @Override
        protected void onPostExecute(List<mNewsItem> mNewslist) {
            // Runs on the UI thread; the spinner stops whatever the outcome.
            mSwipeRefreshLayout.setRefreshing(false);
            // A null or empty result leaves the previous adapter and rows on screen; otherwise the
            // whole adapter is replaced.
            if (mNewslist!= null && mNewslist.size() > 0) {

                mRecyclerView.setAdapter(new MyAdapter(mNewslist));
            }

        }
    }

    /**
     * Keeps the row's root view in v so the adapter can attach a click listener to the whole row.
     */
    class MyBodyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        TextView tv_bottom;
        TextView tv_bottom_right;
        TextView tv_ID;

        ImageView iv_Banner;
        View v;
        public MyBodyViewHolder(final View itemView) {

            super(itemView);
            v=itemView;
            tv_ID = (TextView) itemView.findViewById(R.id.txtID_Juzu);
            tv = (TextView) itemView.findViewById(R.id.recycle_tv_juzu);
            tv_bottom = (TextView) itemView.findViewById(R.id.recycle_tv_bot_juzu);
            tv_bottom_right= (TextView) itemView.findViewById(R.id.recycle_tv_bot_juzu_right);
            iv_Banner = (ImageView) itemView.findViewById(R.id.imageViewBanner_juzu);

        }
    }
    class MyHeadViewHolder extends RecyclerView.ViewHolder {

        ViewPager mViewPager;

        public MyHeadViewHolder(View itemView) {
            super(itemView);

        }
    }
    /**
     * Binds a fixed list of news items; the list is never changed after construction.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEAD_VIEW = 0;

        private static final int BODY_VIEW = 1;
        private List<mNewsItem> newslist;
        /**
         * Overwritten on every bind, so it holds only the most recently bound item, not the one
         * for any given row.
         */
        private mNewsItem obj;

        public MyAdapter(List<mNewsItem> list) {
            this.newslist = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // viewType is ignored: every row, position 0 included, is inflated from the body
            // layout as a MyBodyViewHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_news_juzu, parent, false);
            MyBodyViewHolder viewHolder = new MyBodyViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Always true, since onCreateViewHolder creates only MyBodyViewHolder.
            if (holder instanceof MyBodyViewHolder) {
                obj = newslist.get(position);
                ((MyBodyViewHolder) holder).tv.setText(obj.getTitle());
                ((MyBodyViewHolder) holder).tv_bottom.setText(obj.getR_usernickname());
                ((MyBodyViewHolder) holder).tv_bottom_right.setText("浏览    " + String.valueOf(obj.getViewtimes()));
                ((MyBodyViewHolder) holder).tv_ID.setText(String.valueOf(obj.getId()));

                // The banner URL passes through the shared mURL field. The image gets a minimum of
                // screen width minus 30 px and half that height: a 1080 px screen gives 1050 by
                // 525. FIT_XY stretches the picture to that box.
                mURL = obj.getBanner();

                ((MyBodyViewHolder) holder).iv_Banner.setScaleType(ImageView.ScaleType.FIT_XY);
                ((MyBodyViewHolder) holder).iv_Banner.setMinimumWidth(ScreenWidth-30);
                ((MyBodyViewHolder) holder).iv_Banner.setMinimumHeight((ScreenWidth-30)/2);

                // A new loader is made for each bind.
                NormalLoadPictrue NLP = new NormalLoadPictrue();
                NLP.getPicture(mURL,((MyBodyViewHolder) holder).iv_Banner,false,false);

                View v =((MyBodyViewHolder) holder).v;
                // Set again on every bind, so a recycled row replaces the listener of the item it
                // showed before.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ContentActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("ViewType", "3");
                        // The ID is read back from the clicked row's own TextView, because the
                        // shared obj field may already point at another item by the time of the
                        // click.
                        bundle1.putString("newsID", String.valueOf(((TextView) v.findViewById(R.id.txtID_Juzu)).getText()));
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One row per item; no extra header row is added to the count.
            return newslist.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 reports HEAD_VIEW, yet onCreateViewHolder builds the same body holder for
            // both types.
            return position == 0 ? HEAD_VIEW : BODY_VIEW;
        }

        /**
         * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 3.0 is 30.5,
         * which becomes 30.
         */
        public int dp2px(Context context, int dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }
    }
}
