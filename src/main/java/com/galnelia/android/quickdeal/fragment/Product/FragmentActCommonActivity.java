/*
 * Loads the entries for one art ID and shows them in a vertical list. The first entry becomes a
 * header with a follow toggle, and each later entry is a row that opens ContentActivity.
 * ReviewedZooTask runs a stored procedure off the main thread and swaps in a fresh MyAdapter when
 * rows come back. Pressing the follow toggle flips objArtZooFirst's category at once and starts
 * UpdateGuanzhuInfo, which inserts or deletes a tb_GuanZhu row. If that save fails, the task flips
 * the category back and rebinds the list. objArtZooFirst is the state that the adapter's listeners
 * and the update task share.
 */
package com.galnelia.android.quickdeal.fragment.Product;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.galnelia.android.quickdeal.ContentActivity;
import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.custom.StrokeTextView;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.fragment.Dao.EquipmentActivity;
import com.galnelia.android.quickdeal.model.mArtZooItem;
import com.galnelia.android.quickdeal.model.mGuanzhuItem;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URL;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragmentActCommonActivity extends Activity {
    /**
     * Replaced with a new ConnectionClass on every run of ReviewedZooTask. UpdateGuanzhuInfo uses
     * its own field of the same name instead.
     */
    ConnectionClass connectionClass;
    URL url;
    private ArrayList<ImageView> imageList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Starts at 0 and is not assigned anywhere in the shown code. Body banners use a quarter of it
     * as minimum width and an eighth as minimum height.
     */
    private int ScreenWidth = 0;
    /**
     * Overwritten on each body bind, so it only holds the row bound most recently.
     */
    private mArtZooItem objArtZoo;
    /**
     * The header item, assigned when position 0 is bound. The follow listeners read it when
     * clicked, and UpdateGuanzhuInfo reads it to roll back a failed save.
     */
    private mArtZooItem objArtZooFirst;
    /**
     * Scratch holder for the banner URL. Header and body binds overwrite it in turn.
     */
    private String mURL;
    /**
     * Replaced in onCreate by the "ArtID" extra. The launching Intent must carry extras, or
     * getExtras() returns null and the lookup throws.
     */
    private String artid= "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();
        // The layout must be set before the findViewById calls below, which read views from it.
        setContentView(R.layout.activity_fragment_act_common);

        /** 获取传递过来的数据*/
        artid = getIntent().getExtras().getString("ArtID");

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_art_common);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_art_common);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE);

        // Posted so the refresh spinner shows once the layout is attached. The first argument goes
        // to the procedure's @movieID and is always "1". The user ID comes from
        // ImApplication.userItem, which must already be set.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                new ReviewedZooTask().execute("1",artid,String.valueOf(ImApplication.userItem.getmId()));
            }
        });
        // A pull-down re-runs the same query. Each run that returns rows installs a new adapter
        // rather than updating the old one.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new ReviewedZooTask().execute("1",artid,String.valueOf(ImApplication.userItem.getmId()));
            }

        });

        ImageButton imgback = (ImageButton) findViewById(R.id.imageButtonBack_Art);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The application-wide activity list is created on first use, and each instance of this
        // screen adds itself to it.
        if (ImApplication.activitys == null){
            ImApplication.activitys = new ArrayList<>();
        }

        ImApplication.activitys.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics agent sees matching resume and pause calls for this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Holds the views of the header row that position 0 inflates: name, ID, banner, two buttons
     * and the follow toggle with its label.
     */
    class MyHeadViewHolder extends RecyclerView.ViewHolder {

        StrokeTextView txtArtNameCom;
        StrokeTextView txtHeadVotesCom;
        ImageView imgArtCom;
        ImageButton imgbtnList_com;
        ImageButton imgbutSelect_com;
        TextView tv_Wo_Com;
        ImageButton imgbtnGuanzhu;
        TextView txtZoo;

        public MyHeadViewHolder(View headView) {
            super(headView);
            txtArtNameCom = (StrokeTextView) headView.findViewById(R.id.txtArtNameCom);
            txtHeadVotesCom = (StrokeTextView) headView.findViewById(R.id.txtHeadVotesCom);
            imgArtCom = (ImageView) headView.findViewById(R.id.imgArtCom);
            imgbtnList_com = (ImageButton) headView.findViewById(R.id.imgbtnList_com);
            imgbutSelect_com = (ImageButton) headView.findViewById(R.id.imgbutSelect_com);
            tv_Wo_Com = (TextView) headView.findViewById(R.id.tv_Wo_Com);
            imgbtnGuanzhu = (ImageButton) headView.findViewById(R.id.imgbtnGuanzhu);
            txtZoo = (TextView) headView.findViewById(R.id.txtZoo);
        }
    }

    class MyBodyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the whole row view so the click listener can be set on the entire row.
         */
        View v;
        TextView tv;
        TextView tv_bottom;
        TextView tv_bottom_right;
        TextView tv_ID;
        ImageView iv_Banner;

        public MyBodyViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            tv_ID = (TextView) itemView.findViewById(R.id.txtID_Com);
            tv = (TextView) itemView.findViewById(R.id.recycle_tv_com);
            tv_bottom = (TextView) itemView.findViewById(R.id.recycle_tv_com_bot);
            tv_bottom_right = (TextView) itemView.findViewById(R.id.recycle_tv_bot_com_right);
            iv_Banner = (ImageView) itemView.findViewById(R.id.imageViewItemCom);
        }
    }

    /**
     * Position 0 always uses the header layout, and every other position uses the body layout.
     * With 5 items, position 0 is the header and positions 1 to 4 are body rows.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<mArtZooItem> artzoolist;
        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;

        public MyAdapter(List<mArtZooItem> list) {
            this.artzoolist = list;
        }

        //定义方法，可用来改变第一个itme的呈现方式，不过position判断条件要改
        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEAD_VIEW : BODY_VIEW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null only for a view type other than the two constants, and getItemViewType
            // never returns one.
            RecyclerView.ViewHolder holder = null;

            if (viewType == HEAD_VIEW) {
                //说明第一行要显示特定的样式

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_recycle_art_common, parent, false);
                holder = new MyHeadViewHolder(view);

            } else if (viewType == BODY_VIEW) {
                //说明不是第一行了，可以显示正常的样式

                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_art_common, parent, false);
                holder = new MyBodyViewHolder(view);

            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof MyHeadViewHolder) {

                // Kept in the activity field so listeners attached here act on the header item
                // when they are clicked, not when bound.
                objArtZooFirst = artzoolist.get(position);
                ((MyHeadViewHolder) holder).txtArtNameCom.setText(String.valueOf(objArtZooFirst.getR_artname()));
                ((MyHeadViewHolder) holder).txtHeadVotesCom.setText(String.valueOf(objArtZooFirst.getId()));
                ((MyHeadViewHolder) holder).tv_Wo_Com.setText(objArtZooFirst.getR_artname() + "的星窝");

                /**通过星窝的Category首次判断是否已经关注了，0就是从未关注过，大于0就是已经关注过的*/
                ImageButton imgbtnGuanzhu = ((MyHeadViewHolder) holder).imgbtnGuanzhu;
                TextView txtZoo = ((MyHeadViewHolder) holder).txtZoo;
                // A category above 0 means the user already follows this art entry. The red icon
                // and the followed label are shown, and the click listener that is attached
                // unfollows.
                if (objArtZooFirst.getCategory() > 0) {
                    imgbtnGuanzhu.setBackground(getResources().getDrawable(R.mipmap.act_guanzhu_red));
                    txtZoo.setTextColor(getResources().getColor(R.color.colorMain));
                    txtZoo.setText("已关注");

                    imgbtnGuanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGuanzhuItem objGuanzhu = new mGuanzhuItem();
                            // An ID of -1 makes UpdateGuanzhuInfo run the delete branch, so only
                            // the art ID and user ID are needed.
                            objGuanzhu.setId(-1);
                            objGuanzhu.setUserid(ImApplication.userItem.getmId());
                            objGuanzhu.setArtid(objArtZooFirst.getArtID());

                            UpdateGuanzhuInfo updateGuanzhuInfo = new UpdateGuanzhuInfo();
                            updateGuanzhuInfo.execute(objGuanzhu);

                            // Climbs two parents from the button to reach the header layout. This
                            // depends on the toggle sitting exactly two levels below the views it
                            // looks up.
                            View view = (View) v.getParent().getParent();
                            ImageButton imgbtnGuanzhu = (ImageButton) view.findViewById(R.id.imgbtnGuanzhu);
                            TextView txtZoo = (TextView) view.findViewById(R.id.txtZoo);
                            imgbtnGuanzhu.setBackground(getResources().getDrawable(R.mipmap.act_guanzhu));
                            txtZoo.setTextColor(getResources().getColor(R.color.darker_gray));
                            txtZoo.setText("关注");
                            // After the category is reset, notifyDataSetChanged rebinds the
                            // header, so the next bind attaches the follow listener instead of
                            // this one. If the save fails, UpdateGuanzhuInfo flips the category
                            // back to 1.
                            objArtZooFirst.setCategory(0);   //记下未关注,重新绑定后再点是关注
                            notifyDataSetChanged();

                        }
                    });
                } else {
                    imgbtnGuanzhu.setBackground(getResources().getDrawable(R.mipmap.act_guanzhu));
                    txtZoo.setTextColor(getResources().getColor(R.color.darker_gray));
                    txtZoo.setText("关注");

                    imgbtnGuanzhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGuanzhuItem objGuanzhu = new mGuanzhuItem();
                            // An ID of 0 selects the insert branch. The item carries copies of the
                            // user's nickname and avatar and the art name, so the stored row
                            // repeats them.
                            objGuanzhu.setId(0);
                            objGuanzhu.setUserid(ImApplication.userItem.getmId());
                            objGuanzhu.setR_UserNickName(ImApplication.userItem.getmNickName());
                            objGuanzhu.setR_Headimgurl(ImApplication.userItem.getmHeadimgurl());

                            objGuanzhu.setArtid(objArtZooFirst.getArtID());
                            objGuanzhu.setR_artname(objArtZooFirst.getR_artname());
                            // The item's content field is passed on as the art head image URL.
                            objGuanzhu.setR_ArtHeadimgurl(objArtZooFirst.getContent());

                            // The time is formatted as a 24-hour "yyyy-MM-dd HH:mm:ss" string in
                            // the English locale and stored as text in GuanzhuTime.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            String dates = formatter.format(Calendar.getInstance().getTime());
                            objGuanzhu.setGuanzhuTime(dates);

                            UpdateGuanzhuInfo updateGuanzhuInfo = new UpdateGuanzhuInfo();
                            updateGuanzhuInfo.execute(objGuanzhu);

                            View view = (View) v.getParent().getParent();
                            ImageButton imgbtnGuanzhu = (ImageButton) view.findViewById(R.id.imgbtnGuanzhu);
                            TextView txtZoo = (TextView) view.findViewById(R.id.txtZoo);
                            imgbtnGuanzhu.setBackground(getResources().getDrawable(R.mipmap.act_guanzhu_red));
                            txtZoo.setTextColor(getResources().getColor(R.color.colorMain));
                            txtZoo.setText("已关注");
                            // Marked as followed, so the rebind attaches the unfollow listener. A
                            // failed save flips this back to 0.
                            objArtZooFirst.setCategory(1);   //记下已关注,重新绑定后再点是取消关注
                            notifyDataSetChanged();

                        }
                    });
                }
                /**异步加载图片*/
                mURL = objArtZooFirst.getBanner();
                ((MyHeadViewHolder) holder).imgArtCom.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The banner image is loaded through NormalLoadPictrue into the header's
                // ImageView, which is center-cropped.
                new NormalLoadPictrue().getPicture(mURL, ((MyHeadViewHolder) holder).imgArtCom, false, false);

                ImageButton imgbtnList_com = ((MyHeadViewHolder) holder).imgbtnList_com;
                imgbtnList_com.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();

                        // The movie ID, art ID and art name are passed to the next screen as
                        // strings under these keys.
                        bundle.putString("MovieID", String.valueOf(objArtZooFirst.getMovieid()));
                        bundle.putString("ArtID", String.valueOf(objArtZooFirst.getArtID()));
                        bundle.putString("ArtName", objArtZooFirst.getR_artname());

                        intent.putExtras(bundle);

                        startActivity(intent);
                    }
                });

                ImageButton imgbutSelect_com = ((MyHeadViewHolder) holder).imgbutSelect_com;
                imgbutSelect_com.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            if (holder instanceof MyBodyViewHolder) {

                // Body rows read their item straight from the list at the bound position, so the
                // header item never shows up as a body row.
                objArtZoo = artzoolist.get(position);
                ((MyBodyViewHolder) holder).tv.setText(objArtZoo.getTitle());
                ((MyBodyViewHolder) holder).tv_bottom.setText(objArtZoo.getR_usernickname());
                ((MyBodyViewHolder) holder).tv_bottom_right.setText("浏览    " + new DecimalFormat("#,###").format(objArtZoo.getViewtimes()));
                ((MyBodyViewHolder) holder).tv_ID.setText(String.valueOf(objArtZoo.getId()));
                mURL = objArtZoo.getBanner();
                ((MyBodyViewHolder) holder).iv_Banner.setScaleType(ImageView.ScaleType.FIT_XY);
                ((MyBodyViewHolder) holder).iv_Banner.setMinimumWidth(ScreenWidth / 4);
                ((MyBodyViewHolder) holder).iv_Banner.setMinimumHeight(ScreenWidth / 8);

                new NormalLoadPictrue().getPicture(mURL, ((MyBodyViewHolder) holder).iv_Banner, false, false);

                View v = ((MyBodyViewHolder) holder).v;
                // The click handler reads the product ID from the row's own hidden ID text, not
                // from objArtZoo. That field holds whichever row was bound last, while the text
                // belongs to this row.
                v.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(FragmentActCommonActivity.this, ContentActivity.class);
                        Bundle bundle = new Bundle();

                        // Tells ContentActivity which kind of content to show. The ID under
                        // "productID" is the item ID bound into txtID_Com.
                        bundle.putString("ViewType", "2");
                        bundle.putString("productID", String.valueOf(((TextView) v.findViewById(R.id.txtID_Com)).getText()));

                        intent.putExtras(bundle);

                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the header too, so a list of n items gives one header and n - 1 body rows.
            return artzoolist.size();
        }
    }

    class ReviewedZooTask extends AsyncTask<String, Void, List<mArtZooItem>> {
        /**
         * Each refresh runs a new task, so this list starts empty each time and rows never pile up
         * across refreshes.
         */
        private List<mArtZooItem> list = new ArrayList<>();//用于存放最终得到的数据

        @Override
        protected List<mArtZooItem> doInBackground(String... params) {
            // 短暂延时后再加载数据
            try {
                // Waits 1.5 seconds before querying, so the refresh spinner always shows for at
                // least that long. An interrupt only prints a stack trace and carries on.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connectionClass = new ConnectionClass();
            // Try-with-resources closes the connection on every path. A null connection returns
            // null, which leaves the current adapter unchanged.
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    return null;
                } else {
                    // The procedure takes movie, art and user IDs, bound by parameter name. It can
                    // return two result sets, and both are read below.
                    CallableStatement cstmt = con.prepareCall("{call proc_getVoteAndArtZooByMovieIDAndArtID(?,?,?)}");
                    cstmt.setString("@movieID", params[0]);
                    cstmt.setString("@artID", params[1]);
                    cstmt.setString("@userID", params[2]);

                    cstmt.execute();

                    ResultSet rsVote = cstmt.getResultSet();
                    // Maps columns 1 to 13 by position into an item. Integer.parseInt throws on a
                    // null or non-numeric cell, and that exception lands in the catch below.
                    while (rsVote.next()) {
                        mArtZooItem mArtZoo = new mArtZooItem();
                        mArtZoo.setId(Integer.parseInt(rsVote.getString(1)));
                        mArtZoo.setArtID(Integer.parseInt(rsVote.getString(2)));
                        mArtZoo.setR_artname(rsVote.getString(3));
                        mArtZoo.setTitle(rsVote.getString(4));
                        mArtZoo.setUserID(Integer.parseInt(rsVote.getString(5)));
                        mArtZoo.setR_usernickname(rsVote.getString(6));
                        mArtZoo.setCreatetime(rsVote.getString(7));
                        mArtZoo.setViewtimes(Integer.parseInt(rsVote.getString(8)));
                        mArtZoo.setCategory(Integer.parseInt(rsVote.getString(9)));
                        mArtZoo.setMovieid(Integer.parseInt(rsVote.getString(10)));
                        mArtZoo.setR_moviename(rsVote.getString(11));
                        mArtZoo.setBanner(rsVote.getString(12));
                        mArtZoo.setContent(rsVote.getString(13));

                        list.add(mArtZoo);
                    }
                    // Rows from the second result set are appended after the first set's rows. The
                    // header is therefore the first row of the first set, or of the second set
                    // when the first is empty.
                    if (cstmt.getMoreResults()) {
                        ResultSet rsZoo = cstmt.getResultSet();
                        while (rsZoo.next()) {
                            mArtZooItem mArtZoo = new mArtZooItem();

                            mArtZoo.setId(Integer.parseInt(rsZoo.getString(1)));
                            mArtZoo.setArtID(Integer.parseInt(rsZoo.getString(2)));
                            mArtZoo.setR_artname(rsZoo.getString(3));
                            mArtZoo.setTitle(rsZoo.getString(4));
                            mArtZoo.setUserID(Integer.parseInt(rsZoo.getString(5)));
                            mArtZoo.setR_usernickname(rsZoo.getString(6));
                            mArtZoo.setCreatetime(rsZoo.getString(7));
                            mArtZoo.setViewtimes(Integer.parseInt(rsZoo.getString(8)));
                            mArtZoo.setCategory(Integer.parseInt(rsZoo.getString(9)));
                            mArtZoo.setMovieid(Integer.parseInt(rsZoo.getString(10)));
                            mArtZoo.setR_moviename(rsZoo.getString(11));
                            mArtZoo.setBanner(rsZoo.getString(12));
                            mArtZoo.setContent(rsZoo.getString(13));

                            list.add(mArtZoo);

                        }
                    }
                    return list;
                }
            } catch (Exception e) {
                // Toast 只能在主线程显示
                runOnUiThread(new Runnable() {
                    // Runs the toast on the UI thread, because doInBackground runs on a worker
                    // thread.
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                    }
                });
                // Any exception, including a parse failure, ends the load with null. onPostExecute
                // then keeps whatever list was already shown.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<mArtZooItem> mArtZooItemList) {
            // A null or empty result leaves the old adapter in place. The spinner is stopped in
            // every case.
            if (mArtZooItemList != null && mArtZooItemList.size() > 0) {
                mRecyclerView.setAdapter(new MyAdapter(mArtZooItemList));
            }
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Saves a follow or unfollow. The item's ID picks the action: 0 inserts and -1 deletes.
     */
    public class UpdateGuanzhuInfo extends AsyncTask<mGuanzhuItem, String, String> {
        String message = "";
        /**
         * Stays false unless the connection opens and no exception occurs. onPostExecute reads it
         * to decide on a rollback.
         */
        Boolean isSuccess = false;
        ConnectionClass connectionClass;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
            if (!isSuccess) {
                // Undoes the optimistic toggle. A category of 1 becomes 0 and 0 becomes 1, which
                // works because the click handlers only ever set it to 0 or 1. The header is then
                // rebound so icon, label and listener match again.
                objArtZooFirst.setCategory(1 - objArtZooFirst.getCategory());   //没有存下,按钮回到点之前的状态
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            // Shows the task's message. If the ID was neither 0 nor -1, no statement runs,
            // isSuccess still becomes true, and the message is empty.
            Toast.makeText(FragmentActCommonActivity.this, r, Toast.LENGTH_SHORT).show();

        }

        @Override
        protected String doInBackground(mGuanzhuItem... objGuanzhuItems) {
            // A null item leaves isSuccess false, so onPostExecute rolls the toggle back.
            if (objGuanzhuItems[0] == null) {
                message = "未获得正确的信息";
            } else {
                connectionClass = new ConnectionClass();
                try (Connection con = connectionClass.CONN()) {
                    if (con == null) {
                        // A missing connection also leaves isSuccess false, so the toggle is
                        // rolled back.
                        message = "Error in connection with SQL server";
                    } else {
                        if (objGuanzhuItems[0].getId() == 0) {

                            String query = " INSERT INTO [QuickDeal].[dbo].[tb_GuanZhu] "
                                    + " ([ArtID],[R_ArtName],[R_ArtHeadimgurl],[UserID],[R_UserNickName],[R_Headimgurl],[GuanzhuTime]) "
                                    + " VALUES "
                                    + "(?,?,?,?,?,?,?)";

                            PreparedStatement preparedStatement = con.prepareStatement(query);
                            // Every value is bound as a string, including the numeric art and user
                            // IDs.
                            preparedStatement.setString(1, String.valueOf(objGuanzhuItems[0].getArtid()));
                            preparedStatement.setString(2, objGuanzhuItems[0].getR_artname());
                            preparedStatement.setString(3, objGuanzhuItems[0].getR_ArtHeadimgurl());
                            preparedStatement.setString(4, String.valueOf(objGuanzhuItems[0].getUserid()));
                            preparedStatement.setString(5, objGuanzhuItems[0].getR_UserNickName());
                            preparedStatement.setString(6, objGuanzhuItems[0].getR_Headimgurl());
                            preparedStatement.setString(7, objGuanzhuItems[0].getGuanzhuTime());
                            preparedStatement.executeUpdate();
                            message = "已关注成功";
                        } else if (objGuanzhuItems[0].getId() == -1) {

                            // Deletes every follow row for this art and user pair, not just a
                            // single row.
                            String query = " delete dbo.tb_GuanZhu where ArtID = ? and UserID = ?";

                            PreparedStatement preparedStatement = con.prepareStatement(query);
                            preparedStatement.setString(1, String.valueOf(objGuanzhuItems[0].getArtid()));
                            preparedStatement.setString(2, String.valueOf(objGuanzhuItems[0].getUserid()));
                            preparedStatement.executeUpdate();
                            message = "已取消关注";
                        }
                        // Set whenever an open connection got through without an exception,
                        // whichever branch ran.
                        isSuccess = true;
                    }
                } catch (Exception ex) {
                    // Toast 只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Together with the "Exceptions" message, this makes onPostExecute roll back
                    // and toast. The no-network toast from runOnUiThread is also shown.
                    isSuccess = false;
                    message = "Exceptions";
                }
            }
            return message;
        }
    }

    /**
     * Dialog button handler. The positive button opens EquipmentActivity, and the negative button
     * and any other button do nothing.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()

    {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Intent intent = new Intent();
                    intent.setClass(FragmentActCommonActivity.this, EquipmentActivity.class);
                    startActivity(intent);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    break;
            }
        }
    };

}
