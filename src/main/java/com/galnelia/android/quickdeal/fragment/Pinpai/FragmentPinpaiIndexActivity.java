/*
 * Shows the six newest comments whose category and scene are both 1, and lets the user post a new
 * comment to that same category and scene. onCreateView starts a ReviewedMovieTask at once. It
 * waits 1.5 s, reads the comments through ConnectionClass on a background thread, and its
 * onPostExecute installs a new MyAdapter. The add button starts an AddComment task that inserts
 * one row, and on success that task starts another ReviewedMovieTask so the new comment appears.
 * Both task types reassign the shared connectionClass field and show a toast on any exception.
 */
package com.galnelia.android.quickdeal.fragment.Pinpai;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelia.android.quickdeal.ImApplication;
import com.galnelia.android.quickdeal.R;
import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.model.mCommentItem;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FragmentPinpaiIndexActivity extends Fragment {

    ConnectionClass connectionClass;
    URL url;
    private ArrayList<ImageView> imageList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private String mURL;
    private int ScreenWidth =0;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_fragment_movie_index, container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_movie_index);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),  LinearLayoutManager.VERTICAL, false));

        // Loads straight away, with no refresh layout; results arrive after this view has been
        // returned.
        ReviewedMovieTask Rta = new ReviewedMovieTask();
        Rta.execute(-1);

        // The add button is looked up inside the mainHead_Movie header view, not the fragment
        // root.
        ImageView bt_Add = (ImageView)view.findViewById(R.id.mainHead_Movie).findViewById(R.id.button_Add_Movie_Comment);
        bt_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The EditText is found through the clicked button's parent, so both must share
                // one parent in the layout.
                String comment = ((EditText)((View)view.getParent()).findViewById(R.id.editText_Comment)).getText().toString();
                // Blank or whitespace-only input is dropped, so AddComment never receives an empty
                // string from here.
                if (!comment.trim().equals("")){
                    // The field is cleared right after execute, before the insert finishes; the
                    // text already handed to the task is not affected.
                    AddComment addComment = new AddComment();
                    addComment.execute(comment);
                    ((EditText)((View)view.getParent()).findViewById(R.id.editText_Comment)).setText("");
                }
            }
        });

        return view;
    }

    /**
     * Inserts one comment; its result flag isSuccess is read by onPostExecute on the UI thread.
     */
    public class AddComment extends AsyncTask<String,String,String> {
        String message = "";
        Boolean isSuccess = false;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String r) {
           // A new read task is started only after a successful insert, so the list shows the new
           // comment at the top.
           if(isSuccess){
                ReviewedMovieTask Rta = new ReviewedMovieTask();
                Rta.execute(-1);
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            // params[0] must not be null; an empty string skips the insert and leaves isSuccess
            // false.
            if(params[0].equals(""))
                message = "Please enter User Id and Password";
            else
            {
                connectionClass = new ConnectionClass();
                // try-with-resources closes the connection; a null connection leaves isSuccess
                // false, so no reload follows.
                try (Connection con = connectionClass.CONN()) {
                    if (con == null) {
                        message = "Error in connection with SQL server";
                    }
                    else{
                        // The time comes from the device clock as "yyyy-MM-dd HH:mm:ss";
                        // Locale.ENGLISH keeps the digits ASCII. The list later cuts this text to
                        // "MM-dd HH:mm".
                        String dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH) .format(Calendar.getInstance() .getTime());

                        // Category and scene 1 match the filter in ReviewedMovieTask's query,
                        // which is what makes a new comment show up after the reload.
                        int category  =1;
                        int sceneid =1;
                        int productid =-1;
                        int newsid =-1;
                        int userid =-1;
                        String nickname = "游客";
                        String headpicurl ="http://203.0.113.10:8858/20170106/emptyuserheadurl.png";

                        // Uses the logged-in user from the static ImApplication.userItem when it
                        // is set; otherwise user ID -1 and fixed default nickname and head
                        // picture.
                        if(ImApplication.userItem != null){
                            userid =ImApplication.userItem.getmId();
                            nickname =ImApplication.userItem.getmNickName();
                            headpicurl =ImApplication.userItem.getmHeadimgurl();
                        }


                        // Supplies 11 values by position: nine bound parameters plus the literal
                        // '' and 1. The statement therefore depends on the table's column order.
                        String query = "insert into tb_Comment values(?,?,?,?,?,?,?,?,'',?,1)";

                        PreparedStatement preparedStatement = con.prepareStatement( query);
                        preparedStatement.setInt(1, category);
                        preparedStatement.setInt(2, sceneid);
                        preparedStatement.setInt(3, productid);
                        preparedStatement.setInt(4, newsid);
                        preparedStatement.setInt(5, userid);
                        preparedStatement.setString(6, nickname);
                        preparedStatement.setString(7, headpicurl);
                        preparedStatement.setString(8, params[0]);
                        preparedStatement.setString(9, dates);
                        // Throws on failure, which jumps to the catch before isSuccess is set.
                        preparedStatement.executeUpdate();

                        message = "Added Successfully";
                        isSuccess=true;

                    }
                }
                catch (Exception ex)
                {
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
                    // Any exception, including a connection failure, leaves no reload.
                    isSuccess = false;
                    message = "Exceptions";
                }
            }
            // The message is passed to onPostExecute, which decides only by isSuccess.
            return message;
        }

    }
    /**
     * Loads the six newest comments off the UI thread; a new instance is made per load because an
     * AsyncTask runs once.
     */
    class ReviewedMovieTask extends AsyncTask<Integer, Void, List<mCommentItem>> {

        private List<mCommentItem> list = new ArrayList<>();

        @Override
        protected List<mCommentItem> doInBackground(Integer... params) {

            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            connectionClass = new ConnectionClass();
            try (Connection con = connectionClass.CONN()) {

                if (con == null) {
                    return null;
                } else {
                    // TOP 6 is SQL Server syntax, and the table is named with its full database
                    // and schema. The columns are listed so the positional reads below have a
                    // fixed order.
                    String query = " SELECT TOP 6 [ID],[Category],[SceneID],[ProductID],[NewsID],[UserID],[R_UserNickName],[R_UserHeadPic],[Content],[Pictrues],[CreateTime],[DeleteSign]" +
                            "  FROM [QuickDeal].[dbo].[tb_Comment]" +
                            "  WHERE Category = 1 AND SceneID = 1" +
                            "  ORDER BY CreateTime DESC " ;

                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    while(rs.next())
                    {
                        mCommentItem mComment= new mCommentItem();
                        // parseInt throws on a null or non-numeric cell, which ends in the toast
                        // and a null result.
                        mComment.setId(Integer.parseInt(rs.getString(1)));
                        mComment.setCategory(Integer.parseInt(rs.getString(2)));
                        mComment.setSceneID(Integer.parseInt(rs.getString(3)));
                        mComment.setProductID(Integer.parseInt(rs.getString(4)));
                        mComment.setNewsID(Integer.parseInt(rs.getString(5)));
                        mComment.setUserID(Integer.parseInt(rs.getString(6)));
                        mComment.setR_usernickname(rs.getString(7));
                        mComment.setR_Userheadpic(rs.getString(8));
                        mComment.setContent(rs.getString(9));
                        mComment.setPictrues(rs.getString(10));
                        mComment.setCreatetime(rs.getString(11));
                        mComment.setDeleteSign(Integer.parseInt(rs.getString(12)));

                        list.add(mComment);
                    }

                }
                return list;
            } catch (Exception e) {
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

            // Reached only after an exception; a null connection returns null earlier.
            return null;
        }

        @Override
        protected void onPostExecute(List<mCommentItem> mmCommentItemList) {
            // A null or empty result keeps whatever adapter was there before; otherwise the
            // adapter is replaced.
            if (mmCommentItemList!= null && mmCommentItemList.size() > 0) {

                mRecyclerView.setAdapter(new MyAdapter(mmCommentItemList));
            }

        }
    }
    /**
     * Holds one comment row: nickname, time, text and the author's head picture.
     */
    class MyBodyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_UserName;
        TextView tv_time;
        TextView tv_comment_content;

        ImageView iv_Scene_Head;

        public MyBodyViewHolder(final View itemView) {

            super(itemView);
            tv_UserName = (TextView) itemView.findViewById(R.id.recycle_tv_UserName_movie_index);
            tv_time = (TextView) itemView.findViewById(R.id.recycle_tv_time_movie_index);
            tv_comment_content= (TextView) itemView.findViewById(R.id.recycle_tv_Comment_Content_index);

            iv_Scene_Head = (ImageView) itemView.findViewById(R.id.imageViewHeadIndex);

        }
    }
    /**
     * Binds a fixed list of comments; every row is a MyBodyViewHolder.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEAD_VIEW = 0;

        private static final int BODY_VIEW = 1;
        private List<mCommentItem> commentlist;
        private mCommentItem obj;

        public MyAdapter(List<mCommentItem> list) {
            this.commentlist = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

                // viewType is ignored; every row uses the comment item layout.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_movie_index_comment, parent, false);
                MyBodyViewHolder viewHolder = new MyBodyViewHolder(view);

                return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


                // The shared obj field is overwritten on each bind, and the cast below relies on
                // onCreateViewHolder building only MyBodyViewHolder.
                obj = commentlist.get(position);

                mURL = obj.getR_Userheadpic();

                ((MyBodyViewHolder) holder).iv_Scene_Head.setScaleType(ImageView.ScaleType.FIT_XY);

            NormalLoadPictrue NLP = new NormalLoadPictrue();
                // The loader is called with different flag values than the news banner uses.
                // Below, substring(5,16) turns "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm"; it throws
                // if the stored time is shorter than 16 characters.
                NLP.getPicture(mURL,((MyBodyViewHolder) holder).iv_Scene_Head,true,false);

                ((MyBodyViewHolder) holder).tv_UserName.setText(obj.getR_usernickname());
                ((MyBodyViewHolder) holder).tv_time.setText(obj.getCreatetime().substring(5,16));
                ((MyBodyViewHolder) holder).tv_comment_content.setText(obj.getContent());

        }

        @Override
        public int getItemCount() {
            // One row per comment, at most six given the query.
            return commentlist.size();
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type for every position.
            return BODY_VIEW;
        }

    }


}
