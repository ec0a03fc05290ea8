/*
 * Product list screen: a RecyclerView inside a SwipeRefreshLayout, filled by ReviewedProductsTask
 * with every tb_Product row whose Status is 1. The first load is posted once the refresh layout is
 * ready, and each pull-to-refresh runs a new task; onPostExecute swaps in a new MyAdapter when
 * rows come back and always stops the spinner. Tapping a row stores its id in
 * ImApplication.CurrentProductID and the product in ImApplication.CurrentProduct, then opens
 * FragmentProductDetailActivity, whose tabs read those two static fields.
 */
package com.galnelia.android.quickdeal.fragment.Product;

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

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.model.mProduct;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class FragmentProductIndexActivity extends Fragment{
    /**
     * Reassigned by every ReviewedProductsTask before it connects.
     */
    ConnectionClass connectionClass;
    URL url;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ArrayList<ImageView> imageList;
    private String mURL;
    /**
     * Screen width in pixels, measured in onCreateView and used by every bind to size the banner.
     */
    private int ScreenWidth = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_product_index, container, false);
        ScreenWidth = getScreenWidth(this.getContext());
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout_product_index);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_product_index);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);
        // Posting defers the first load until the refresh layout is attached and laid out, so
        // setRefreshing(true) shows the spinner while the task runs.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                ReviewedProductsTask mReviewedProductsTask = new ReviewedProductsTask();
                mReviewedProductsTask.execute(-1);

            }
        });
        // Each pull starts a new task, since an AsyncTask instance can only run once; the layout
        // turns its own spinner on when pulled.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ReviewedProductsTask mReviewedProductsTask = new ReviewedProductsTask();
                mReviewedProductsTask.execute(-1);
            }
        });

        return view;
    }

    /**
     * Reads the default display's full width in pixels through the WindowManager; context must be
     * non-null, which holds while the fragment is attached.
     */
    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * getItemViewType reports HEAD_VIEW for position 0, but onCreateViewHolder ignores viewType
     * and always builds a MyBodyViewHolder, so the first product is bound like every other row.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;
        private List<mProduct> productlist;
        private mProduct obj;

        public MyAdapter(List<mProduct> list) {productlist = list;}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_product_index, parent, false);
            MyBodyViewHolder viewHolder = new MyBodyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Always true given onCreateViewHolder, so every position, including 0, is bound
                // as a product.
                if (holder instanceof MyBodyViewHolder)
                {
                    obj = productlist.get(position);
                    ((MyBodyViewHolder) holder).tv.setText(obj.getName());
                    ((MyBodyViewHolder) holder).tv_bottom.setText(obj.getNote());
                    ((MyBodyViewHolder) holder).tv_bottom_right.setText(String.valueOf(obj.getPrice()));
                    ((MyBodyViewHolder) holder).tv_bottom_right_unit.setText("元/"+ obj.getUnit());
                    ((MyBodyViewHolder) holder).tv_ID.setText(String.valueOf(obj.getId()));
                    // mURL takes this row's banner URL. The minimum size set next follows the
                    // screen width: a 1080 px screen gives 1050 wide (width minus 30) and 2160
                    // tall (width times 2). NormalLoadPictrue then loads the picture into the
                    // banner.
                    mURL = obj.getPics();
                    ((MyBodyViewHolder) holder).iv_Banner.setScaleType(ImageView.ScaleType.FIT_XY);
                    ((MyBodyViewHolder) holder).iv_Banner.setMinimumWidth((ScreenWidth-30));
                    ((MyBodyViewHolder) holder).iv_Banner.setMinimumHeight((ScreenWidth*2));
                    NormalLoadPictrue normalLoadPictrue = new NormalLoadPictrue();
                    normalLoadPictrue.getPicture(mURL, ((MyBodyViewHolder) holder).iv_Banner, false, false);


                    // A new click listener replaces the old one on every bind, so a recycled view
                    // opens the product it currently shows.
                    View v = ((MyBodyViewHolder) holder).v;
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is parsed from the txtID_product text set during bind, and
                            // the product comes from the position captured at bind time. Both
                            // static fields must be set before the detail activity starts, because
                            // its tabs read them.
                            ImApplication.CurrentProductID = Integer.parseInt(((TextView) v.findViewById(R.id.txtID_product)).getText().toString());
                            ImApplication.CurrentProduct = productlist.get(position);
                            startActivity(new Intent(getContext(), FragmentProductDetailActivity.class));


                        }
                    });
                }

        }

        @Override
        public int getItemCount() {
            return productlist.size();
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0){
                //第一个item应该加载Header
                return HEAD_VIEW;
            }
            else {
                //其他的加载Item
                return BODY_VIEW;
            }
        }


        /**
         * Converts dp to pixels with rounding: at density 2.75, 10 dp gives 10 × 2.75 + 0.5 =
         * 28.0, which truncates to 28.
         */
        public int dp2px(Context context, int dp)
        {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }




    }


    /**
     * Holds a ViewPager reference; the constructor looks nothing up, so mViewPager stays null.
     */
    class MyHeadViewHolder extends RecyclerView.ViewHolder {
        ViewPager mViewPager;
        public MyHeadViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Caches a product row's views; v is the whole item view and serves as the click target.
     */
    class MyBodyViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView tv;
        TextView tv_bottom;
        TextView tv_bottom_right;
        ImageView iv_Banner;
        TextView tv_bottom_right_unit;
        TextView tv_ID;
        public MyBodyViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            tv_ID= (TextView) itemView.findViewById(R.id.txtID_product);
            tv = (TextView) itemView.findViewById(R.id.recycle_tv_product);
            tv_bottom = (TextView) itemView.findViewById(R.id.recycle_tv_bot_product);
            tv_bottom_right = (TextView) itemView.findViewById(R.id.recycle_tv_bot_product_right);
            iv_Banner = (ImageView) itemView.findViewById(R.id.imageViewBanner_product);
            tv_bottom_right_unit = (TextView) itemView.findViewById(R.id.recycle_tv_bot_product_right_unit);
        }
    }

    /**
     * Loads active products off the UI thread and returns the list, or null when no connection is
     * obtained or anything throws.
     */
    class ReviewedProductsTask extends AsyncTask<Integer, Void, List<mProduct>> {
        private List<mProduct> list = new ArrayList<mProduct>();
        @Override
        protected List<mProduct> doInBackground(Integer... params) {
            try
            {
                // Waits 1.5 seconds before connecting; an interrupt is only printed and the query
                // still runs.
                Thread.sleep(1500);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            connectionClass = new ConnectionClass();
            // try-with-resources closes the connection on every exit, including the return inside.
            try (Connection con = connectionClass.CONN()) {
                if (con != null) {
                    // With select *, the positional reads below depend on tb_Product's column
                    // order, mapped in turn to id, name, pics, note, unit, price, marks, mark
                    // icons, detail, guige and status.
                    String query = "select * from tb_Product WHERE Status = 1";
                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        mProduct mPro = new mProduct();
                        // Id and status go through Integer.parseInt and price through
                        // Double.parseDouble; any null or malformed value throws into the catch
                        // below, and the whole list is dropped.
                        mPro.setId(Integer.parseInt(rs.getString(1)));
                        mPro.setName(rs.getString(2));
                        mPro.setPics(rs.getString(3));
                        mPro.setNote(rs.getString(4));
                        mPro.setUnit(rs.getString(5));
                        mPro.setPrice(Double.parseDouble(rs.getString(6)));
                        mPro.setMarks(rs.getString(7));
                        mPro.setMarkIcons(rs.getString(8));
                        mPro.setDetail(rs.getString(9));
                        mPro.setGuige(rs.getString(10));
                        mPro.setStatus(Integer.parseInt(rs.getString(11)));
                        list.add(mPro);
                    }
                    return list;
                }
            }
            catch (Exception ex)
            {
                // Posted to the UI thread because toasts can't be shown from doInBackground.
                final Context appContext = getActivity().getApplicationContext();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }
        @Override
        protected void onPostExecute(List<mProduct> mProductlist)
        {
            // A null or empty result keeps the previous adapter, so a failed refresh leaves the
            // old list on screen.
            if (mProductlist != null && mProductlist.size()>0)
            {
                MyAdapter adapter = new MyAdapter(mProductlist);
                mRecyclerView.setAdapter(adapter);
            }
            // Stops the spinner whether or not rows arrived, ending both the initial load and any
            // pull-to-refresh.
            mSwipeRefreshLayout.setRefreshing(false);

        }

    }




}
