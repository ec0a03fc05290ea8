/*
 * Shows a scrollable list of weekly box office figures for the "CN" region, fetched through the
 * MobAPI BoxOffice service. onCreateView inflates the layout and initializes the SDK, then posts a
 * first query that turns the refresh spinner on; a swipe repeats the same query. The SDK answers
 * through this fragment's APICallback methods. onSuccess stops the spinner and, for the weekly
 * action, passes the result to onWeekDetailsGot, which wraps the row list in a new MyAdapter.
 * onError stops the spinner and shows a toast.
 */
package com.galnelia.android.quickdeal.fragment.Dao;

import android.content.Context;
import android.graphics.Color;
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

import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.mobapi.MobAPI;
import com.mob.mobapi.apis.BoxOffice;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BoxOfficeWeekActivity extends Fragment implements APICallback {

    URL url;
    ConnectionClass connectionClass;
    private ArrayList<ImageView> imageList;
    private String mURL;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int ScreenWidth = 0;
    /**
     * Looked up again from MobAPI before every query, both by the posted first load and by the
     * refresh listener.
     */
    BoxOffice boxoffice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_boxoffice_week,container,false);

        ScreenWidth = getScreenWidth(getContext());

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_boxoffice_week);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_boxoffice_week);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // The SDK must be initialized before any getAPI call; the posted runnable below runs
        // later, so the first query keeps this order.
        MobAPI.initSDK(getContext(), "YOUR_MOBAPI_APP_KEY");
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED,Color.BLUE);
        // post defers the first query until this message is taken from the UI thread's queue,
        // after the view has been returned and attached, so setRefreshing(true) acts on a view in
        // the hierarchy.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);

                boxoffice = (BoxOffice) MobAPI.getAPI("BoxOffice");

                boxoffice.queryWeek("CN", BoxOfficeWeekActivity.this);

                // The spinner is cleared in onSuccess or onError, once the result has arrived.
            }
        });
        // On a user swipe the layout already shows its spinner, so only the query is repeated; the
        // result replaces the whole adapter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boxoffice = (BoxOffice) MobAPI.getAPI("BoxOffice");

                boxoffice.queryWeek("CN", BoxOfficeWeekActivity.this);
            }
        });

        return view;
    }

    /**
     * Returns the default display's width in pixels, for example 1080 on a 1080x1920 screen; the
     * context must be non-null, which holds while onCreateView runs on an attached fragment.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }



    @Override
    public void onSuccess(API api, int action, Map<String, Object> result) {
        // Stopped before dispatch so that the spinner also clears for actions the switch does not
        // handle.
        mSwipeRefreshLayout.setRefreshing(false);
        // Only BoxOffice.ACTION_WEEK leads to a list update; any other action just ends the
        // refresh.
        switch (action) {
            // weekly box office query
            case BoxOffice.ACTION_WEEK:
                onWeekDetailsGot(result);
                break;
        }
    }

    @Override
    public void onError(API api, int action, Throwable throwable) {
        mSwipeRefreshLayout.setRefreshing(false);
        // the fragment may have been detached by the time the answer comes
        if (getContext() != null)
            Toast.makeText(getContext(),"异常",Toast.LENGTH_SHORT).show();
    }

    private void onWeekDetailsGot(Map<String, Object> result) {
        // The result must hold a list of row maps under "result"; the unchecked cast is not
        // verified until elements are read in onBindViewHolder, and setting a new adapter on each
        // success drops the old rows.
        ArrayList<HashMap<String, Object>> results = (ArrayList<HashMap<String, Object>>) result.get("result");
        mRecyclerView.setAdapter(new MyAdapter(results));
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;
        private ArrayList<HashMap<String,Object>> list;
        /**
         * Holds the row bound last; shared by all onBindViewHolder calls rather than kept per
         * holder.
         */
        private HashMap<String,Object> obj;

        public MyAdapter(ArrayList<HashMap<String,Object>> data){
            this.list = data;
        }

        /**
         * Every view type, including HEAD_VIEW at position 0, gets the same row layout and a
         * MyBodyViewHolder, so the first result row is bound like the others.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_boxoffice_week, parent, false);
            MyBodyViewHolder viewHolder = new MyBodyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyBodyViewHolder) {
                // Each row map needs non-null "name", "weekSum", "weekPeriod", "days" and "sum"
                // values, since toString is called on each.
                obj = list.get(position);
                ((MyBodyViewHolder) holder).movie_week_name.setText(obj.get("name").toString());
                ((MyBodyViewHolder) holder).movie_week_weeknum.setText(obj.get("weekSum").toString());
                ((MyBodyViewHolder) holder).movie_week_qujian.setText(obj.get("weekPeriod").toString());
                ((MyBodyViewHolder) holder).movie_week_days.setText(obj.get("days").toString());
                ((MyBodyViewHolder) holder).movie_week_total.setText(obj.get("sum").toString());
            }
        }

        @Override
        public int getItemCount() {
            // One item per result map, so the list passed to the constructor must not be null.
            return list.size();
        }



        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEAD_VIEW : BODY_VIEW;
        }





        /**
         * dp转px
         */
        public int dp2px(Context context, int dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Scales dp by the display density and adds 0.5 before truncating, which rounds to the
            // nearest pixel: 16 dp at density 2.0 gives 32.5, which becomes 32; 3 dp at density
            // 1.5 gives 5.0, which becomes 5.
            return (int) (dp * scale + 0.5f);
        }
    }



    class MyHeadViewHolder extends RecyclerView.ViewHolder {

        ViewPager mViewPager;

        public MyHeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    class MyBodyViewHolder extends RecyclerView.ViewHolder {

        View v;
        TextView movie_week_name;
        TextView movie_week_weeknum;
        TextView movie_week_qujian;
        TextView movie_week_days;
        TextView movie_week_total;

        /**
         * Looks up the five TextViews of one row once, so rebinding a recycled row needs no
         * further findViewById calls.
         */
        public MyBodyViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            movie_week_name = (TextView)itemView.findViewById(R.id.recycle_Week_Movie_Name);
            movie_week_weeknum = (TextView)itemView.findViewById(R.id.recycle_Week_Movie_WeekNum);
            movie_week_qujian = (TextView)itemView.findViewById(R.id.recycle_Week_Movie_Qujian);
            movie_week_days = (TextView)itemView.findViewById(R.id.recycle_Week_Movie_Days);
            movie_week_total = (TextView)itemView.findViewById(R.id.recycle_Week_Movie_Total);
        }
    }
}
