/*
 * Shows a scrollable list of weekend box office figures for the "CN" region, fetched through the
 * MobAPI BoxOffice service. onCreateView inflates the weekend layout and initializes the SDK, then
 * posts a first queryWeekend call that turns the refresh spinner on; a swipe repeats it. Answers
 * arrive through this fragment's APICallback methods. onSuccess stops the spinner and, for the
 * weekend action, passes the result to onWeekEndDetailsGot, which wraps the row list in a new
 * MyAdapter. onError stops the spinner and shows a toast.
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

public class BoxOfficeWeekEndActivity extends Fragment implements APICallback {
    URL url;
    ConnectionClass connectionClass;
    private ArrayList<ImageView> imageList;
    private String mURL;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int ScreenWidth = 0;
    /**
     * Fetched again from MobAPI before every weekend query, by both the posted first load and the
     * refresh listener.
     */
    BoxOffice boxoffice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_boxoffice_weekend,container,false);

        ScreenWidth = getScreenWidth(getContext());

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_boxoffice_weekend);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_boxoffice_weekend);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        // The SDK must be initialized before getAPI is called; the runnable posted below runs
        // afterwards, so the first weekend query keeps this order.
        MobAPI.initSDK(getContext(), "YOUR_MOBAPI_APP_KEY");
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED,Color.BLUE);
        // post delays the first query until the UI thread handles this message, after the view is
        // attached, so the spinner set here is shown on a laid-out view.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);

                boxoffice = (BoxOffice) MobAPI.getAPI("BoxOffice");

                boxoffice.queryWeekend("CN", BoxOfficeWeekEndActivity.this);

                // Cleared in onSuccess or onError, so the spinner shows until the result arrives.
            }
        });
        // A swipe already shows the spinner, so the listener only re-issues the weekend query; a
        // success replaces the adapter and all its rows.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                boxoffice = (BoxOffice) MobAPI.getAPI("BoxOffice");

                boxoffice.queryWeekend("CN", BoxOfficeWeekEndActivity.this);
            }
        });

        return view;
    }

    /**
     * Reads the default display's metrics and returns the width in pixels, for example 720 on a
     * 720x1280 screen; the context must not be null, which holds during onCreateView on an
     * attached fragment.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    @Override
    public void onSuccess(API api, int action, Map<String, Object> result) {
        // Cleared before the switch so that the spinner stops whatever action is reported.
        mSwipeRefreshLayout.setRefreshing(false);
        // Only BoxOffice.ACTION_WEEKEND rebuilds the list; other actions only end the refresh.
        switch (action) {
            // weekend box office query
            case BoxOffice.ACTION_WEEKEND:
                onWeekEndDetailsGot(result);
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

    private void onWeekEndDetailsGot(Map<String, Object> result) {
        // Expects a list of row maps under the "result" key; the cast is unchecked, so a different
        // element type only fails when onBindViewHolder reads a row.
        ArrayList<HashMap<String, Object>> results = (ArrayList<HashMap<String, Object>>) result.get("result");
        mRecyclerView.setAdapter(new MyAdapter(results));
    }

    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;
        private ArrayList<HashMap<String,Object>> list;
        /**
         * The row bound last, shared across all bind calls instead of being stored per holder.
         */
        private HashMap<String,Object> obj;

        public MyAdapter(ArrayList<HashMap<String,Object>> data){
            this.list = data;
        }

        /**
         * The view type is not read: position 0, reported as HEAD_VIEW, also gets the weekend row
         * layout and a MyBodyViewHolder, so every result row, the first included, is shown the
         * same way.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_boxoffice_weekend, parent, false);
            MyBodyViewHolder viewHolder = new MyBodyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyBodyViewHolder) {
                // Each row map needs non-null "name", "weekendSum", "weekendPeriod", "days" and
                // "sum" entries, because toString is called on each value.
                obj = list.get(position);
                ((MyBodyViewHolder) holder).movie_weekend_name.setText(obj.get("name").toString());
                ((MyBodyViewHolder) holder).movie_weekend_weeknum.setText(obj.get("weekendSum").toString());
                ((MyBodyViewHolder) holder).movie_weekend_qujian.setText(obj.get("weekendPeriod").toString());
                ((MyBodyViewHolder) holder).movie_weekend_days.setText(obj.get("days").toString());
                ((MyBodyViewHolder) holder).movie_weekend_total.setText(obj.get("sum").toString());
            }
        }

        @Override
        public int getItemCount() {
            // One list item per result map; the list handed to the constructor must be non-null.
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
            // Multiplies dp by the screen density and adds 0.5 so the int cast rounds to the
            // nearest pixel: 10 dp at density 3.0 gives 30.5, cast to 30; 5 dp at density 1.5
            // gives 8.0, cast to 8.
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
        TextView movie_weekend_name;
        TextView movie_weekend_weeknum;
        TextView movie_weekend_qujian;
        TextView movie_weekend_days;
        TextView movie_weekend_total;

        /**
         * Resolves the five weekend TextViews once per inflated row, so a recycled row is rebound
         * without further lookups.
         */
        public MyBodyViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            movie_weekend_name = (TextView)itemView.findViewById(R.id.recycle_WeekEnd_Movie_Name);
            movie_weekend_weeknum = (TextView)itemView.findViewById(R.id.recycle_WeekEnd_Movie_WeekNum);
            movie_weekend_qujian = (TextView)itemView.findViewById(R.id.recycle_WeekEnd_Movie_Qujian);
            movie_weekend_days = (TextView)itemView.findViewById(R.id.recycle_WeekEnd_Movie_Days);
            movie_weekend_total = (TextView)itemView.findViewById(R.id.recycle_WeekEnd_Movie_Total);
        }
    }
}
