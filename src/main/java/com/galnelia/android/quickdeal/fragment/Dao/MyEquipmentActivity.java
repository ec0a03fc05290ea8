/*
 * Lists the signed-in user's orders from tb_Order, newest first, each row showing product name,
 * quantity and amount paid. onCreate sets up a vertical RecyclerView and starts
 * ReviewedMyEquipmentTask, which queries on a background thread and hands a list of OrderItem to
 * onPostExecute. Only then is a MyAdapter attached, so until the query finishes, or when it fails,
 * the list has no adapter and shows nothing.
 */
package com.galnelia.android.quickdeal.fragment.Dao;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import anetwork.channel.http.NetworkSdkSetting;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的装备:登录用户买下的装备,即 tb_Order 里他的订单,新的在前
 */
public class MyEquipmentActivity extends AppCompatActivity {
    /**
     * Created afresh on each task run and used only inside doInBackground.
     */
    ConnectionClass connectionClass;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();

        setContentView(R.layout.activity_my_equipment);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_my_equipment);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Started after the layout manager is set, so the adapter attached when the task finishes
        // can lay out its rows at once.
        new ReviewedMyEquipmentTask().execute();

        ImageButton imgback = (ImageButton) findViewById(R.id.imageButton_my_equipment_back);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyEquipmentActivity.this.finish();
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

    /** 一条订单:商品名称、数量、金额 */
    static class OrderItem {
        String productName;
        int buyNum;
        double payMoney;
    }

    class MyBodyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_ProductName, tv_BuyNum, tv_PayMoney;

        public MyBodyViewHolder(View itemView) {
            super(itemView);
            tv_ProductName = (TextView) itemView.findViewById(R.id.recycle_equipment_ProductName);
            tv_BuyNum = (TextView) itemView.findViewById(R.id.recycle_equipment_BuyNum);
            tv_PayMoney = (TextView) itemView.findViewById(R.id.recycle_equipment_PayMoney);
        }
    }

    /**
     * Keeps the list it is given without copying, so that list's size is what getItemCount
     * reports.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<OrderItem> orderlist;

        public MyAdapter(List<OrderItem> list) {
            orderlist = list;
        }

        public int getItemCount() {
            return orderlist.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_my_equipment, parent, false);
            return new MyBodyViewHolder(view);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Quantity and amount become text through String.valueOf, so an amount of 10 shows as
            // "支付：10.0 元".
            OrderItem obj = orderlist.get(position);
            ((MyBodyViewHolder) holder).tv_ProductName.setText(obj.productName);
            ((MyBodyViewHolder) holder).tv_BuyNum.setText("数量：" + String.valueOf(obj.buyNum));
            ((MyBodyViewHolder) holder).tv_PayMoney.setText("支付：" + String.valueOf(obj.payMoney) + " 元");
        }
    }

    /**
     * Returns an empty list when nobody is signed in, the rows when the query runs, and null when
     * the connection is missing or the query throws.
     */
    class ReviewedMyEquipmentTask extends AsyncTask<Void, Void, List<OrderItem>> {
        /**
         * One list per task instance; an AsyncTask runs only once, so it never holds rows from an
         * earlier run.
         */
        private List<OrderItem> list = new ArrayList<>();

        @Override
        protected List<OrderItem> doInBackground(Void... params) {
            if (ImApplication.userItem == null) {
                return list;        //未登录:空列表
            }
            connectionClass = new ConnectionClass();
            // CONN returns null when the database is out of reach; that case skips the query and
            // falls through to return null without a toast.
            try (Connection con = connectionClass.CONN()) {
                if (con != null) {
                    String query = "select R_ProductName, BuyNum, PayMoney from tb_Order where BuyerID = ? order by ID desc";
                    PreparedStatement ps = con.prepareStatement(query);
                    // Orders are matched on BuyerID against the shared signed-in user's id.
                    ps.setInt(1, ImApplication.userItem.getmId());
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        OrderItem item = new OrderItem();
                        item.productName = rs.getString("R_ProductName");
                        item.buyNum = rs.getInt("BuyNum");
                        item.payMoney = rs.getDouble("PayMoney");
                        list.add(item);
                    }
                    return list;
                }
            } catch (Exception ex) {
                // doInBackground runs off the UI thread, so the toast is posted to it; this
                // happens only when something throws, not when the connection is null.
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
        protected void onPostExecute(List<OrderItem> mList) {
            // A null list leaves the RecyclerView without an adapter; an empty one attaches an
            // adapter with no rows.
            if (mList != null) {
                mRecyclerView.setAdapter(new MyAdapter(mList));
            }
        }
    }
}
