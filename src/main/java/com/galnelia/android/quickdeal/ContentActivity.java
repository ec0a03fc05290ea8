/*
 * Shows one article, either an art-zoo item or a news item chosen by the launching intent, above a
 * list of its newest comments, and lets the user post a comment. onCreate reads the ViewType and
 * id extras and starts two background tasks. The first loads the article and renders it into the
 * title, info line and WebView. The second fills the RecyclerView through MyAdapter with up to six
 * comments. Posting runs AddComment, which inserts a row and, on success, reruns the comment task
 * so the list refreshes. Each task opens its own database connection through ConnectionClass and
 * shows the same toast on any exception.
 */
package com.galnelia.android.quickdeal;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import anetwork.channel.http.NetworkSdkSetting;

import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.model.mArtZooItem;
import com.galnelia.android.quickdeal.model.mCommentItem;
import com.galnelia.android.quickdeal.model.mNewsItem;
import com.galnelia.android.quickdeal.pic.NormalLoadPictrue;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ContentActivity extends Activity {

    /**
     * Parsed from the "ViewType" extra. Only 2 and 3 trigger loading. Any other value leaves the
     * article area and comment list unfilled and gives the submit image no click listener.
     */
    private int ViewType = 0;
    private int ScreenWidth = 0;
    /**
     * Comment category passed to AddComment and ReviewedCommentTask. onCreate replaces the default
     * 1 with 2 or 3 before a click listener exists, and the listeners read it at click time.
     */
    private int newsCategory = 1;
    private RecyclerView mRecyclerView;
    /**
     * Overwritten on every bind in MyAdapter with the head picture URL of the comment being bound.
     * It carries nothing from one bind to the next.
     */
    private String mURL;
    /**
     * Each background task replaces this with a new instance before opening its connection. Tasks
     * share the field, but each keeps its own Connection in a try-with-resources.
     */
    ConnectionClass connectionClass;
    URL url;
    /**
     * Raw string extras. The one matching ViewType must hold a number, because onCreate passes it
     * to Integer.parseInt.
     */
    String productID;
    String newsID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //推送SDK统计应用启动
        PushAgent.getInstance(NetworkSdkSetting.context).onAppStart();

        setContentView(R.layout.activity_content);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_Content_Comment);
        // Vertical and not reversed, so the first row is the newest comment, since the comment
        // query orders by CreateTime DESC.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        //获取发送过来的ViewType，通过ViewType决定显示哪个view及推荐项的类别
        Bundle bundle = getIntent().getExtras();
        // Integer.parseInt throws NumberFormatException when the extra is missing or not numeric,
        // so callers must pass ViewType as a digit string such as "2".
        ViewType = Integer.parseInt(bundle.getString("ViewType"));
        productID = bundle.getString("productID");
        newsID = bundle.getString("newsID");
        if (ViewType == 2&& productID!=null) { //美艺圈
            // The article load and the comment load are started back to back and run
            // independently, so either may finish first.
            new ReviewedArtZooTask().execute(Integer.parseInt(productID));
            newsCategory = 2;//1:场景    2:美艺圈    3:新闻
            ImageView bt_Add = (ImageView) findViewById(R.id.imgview_ContentCommentSubmit);
            bt_Add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et_ContentComment = (EditText)findViewById(R.id.et_Content_Comment);
                    String comment = et_ContentComment.getText().toString();
                    // Input that is only whitespace is ignored. Any other input is sent as typed,
                    // without trimming.
                    if(!comment.trim().equals("")){
                        AddComment addComment = new AddComment();
                        // The three arguments are category, item id and text, in the order
                        // AddComment reads params[0..2]. For example, "2", "15" and the text
                        // become a row with ProductID 15.
                        addComment.execute( String.valueOf(newsCategory),String.valueOf(productID),comment);
                        // The field is cleared by a lookup through the clicked view's parent, so
                        // the EditText must share a parent with the submit image. It is cleared as
                        // soon as the task starts, whether or not the insert later succeeds.
                        View l = (View) v.getParent();
                        EditText ettest = (EditText) l.findViewById(R.id.et_Content_Comment);
                        ettest.setText("");
                    }
                }
            });
            // The third argument becomes the TOP count, so at most six comments for this product
            // are shown.
            new ReviewedCommentTask().execute(newsCategory,Integer.parseInt(productID),6);
        }
        if (ViewType == 3&& newsID!=null) { //新闻
            // Same flow as the art-zoo branch, keyed by the news id and comment category 3.
            new ReviewedNewsTask().execute(Integer.parseInt(newsID));
            newsCategory = 3;//1:场景    2:美艺圈    3:新闻
            ImageView bt_Add = (ImageView) findViewById(R.id.imgview_ContentCommentSubmit);
            bt_Add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText et_ContentComment = (EditText)findViewById(R.id.et_Content_Comment);
                    String comment = et_ContentComment.getText().toString();
                    if(!comment.trim().equals("")){
                        AddComment addComment = new AddComment();
                        addComment.execute( String.valueOf(newsCategory),String.valueOf(newsID),comment);
                        View l = (View) v.getParent();
                        EditText ettest = (EditText) l.findViewById(R.id.et_Content_Comment);
                        ettest.setText("");
                    }
                }
            });
            new ReviewedCommentTask().execute(newsCategory,Integer.parseInt(newsID),6);
        }

        //返回按钮
        ImageButton imgback = (ImageButton) findViewById(R.id.imageButtonBack);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Creates the shared activity list on first use. onDestroy removes this instance, so the
        // list holds it only between onCreate and onDestroy.
        if (ImApplication.activitys == null)
            ImApplication.activitys = new ArrayList();
        ImApplication.activitys.add(this);
    }

    //数据加载
    class ReviewedCommentTask extends AsyncTask<Integer, Void, List<mCommentItem>> {

        /**
         * Starts empty for every load, because each load builds a new ReviewedCommentTask. Rows
         * collect here and are returned only when a connection was opened and every row parsed.
         */
        private List<mCommentItem> list = new ArrayList<mCommentItem>();
        @Override
        protected List<mCommentItem> doInBackground(Integer ...params ) {
            try {
                // Fixed 1.5 second delay before querying, longer than the 0.5 second delay in the
                // article tasks.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // This local shadows the field. It stays null when the connection is null or anything
            // throws, and onPostExecute treats null as nothing to show.
            List<mCommentItem> list = null;
            connectionClass = new ConnectionClass();
            try (Connection con = connectionClass.CONN()) {
                if (con != null) {
                    // params[0] is the category, params[1] the item id and params[2] the row
                    // limit. Trace: (3, 42, 6) builds "SELECT TOP 6 ... WHERE Category = 3 AND
                    // NewsID = 42 AND DeleteSign = 1 ORDER BY CreateTime DESC". A category outside
                    // 1–3 adds no id filter.
                    String query = "SELECT  TOP " + params[2].toString()+" [ID],[Category],[SceneID],[ProductID],"
                            + "[NewsID],[UserID],[R_UserNickName],[R_UserHeadPic],[Content],[Pictrues],[CreateTime],"
                            + "[DeleteSign] FROM [QuickDeal].[dbo].[tb_Comment] WHERE Category = " + params[0].toString();
                    if (params[0] == 1) { //场景
                        query += " AND SceneID = " + params[1].toString();
                    }
                    else if (params[0] == 2) { //美艺圈
                        query += " AND ProductID = " + params[1].toString();
                    }
                    else if (params[0] == 3) { //新闻
                        query += " AND NewsID = " + params[1].toString();
                    }
                    query += " AND DeleteSign = 1 ORDER BY CreateTime DESC ";
                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        mCommentItem mComment = new mCommentItem();
                        //获取评论数据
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

                        this.list.add(mComment);
                    }
                    list = this.list;
                }
            } catch (Exception ex) {
                // doInBackground runs on a worker thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<mCommentItem> mmCommentItemList) {
            //更新UI
            if (mmCommentItemList != null) {
                // A null or empty result leaves any existing adapter in place, so a failed or
                // empty refresh keeps the comments already on screen.
                if (mmCommentItemList.size() > 0) {
                    mRecyclerView.setAdapter(new MyAdapter(mmCommentItemList));
                }
            }
        }
    }

    //适配器
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * These constants are only returned by getItemViewType. onCreateViewHolder does not branch
         * on them.
         */
        private static final int HEAD_VIEW = 0;
        private static final int BODY_VIEW = 1;
        private List<mCommentItem> commentlist;
        /**
         * Reassigned on each bind to the comment at the bound position.
         */
        private mCommentItem obj;

        public MyAdapter(List<mCommentItem> list) {
            this.commentlist = list;
        }

        //判断当前item是否为HeadView
        @Override
        public int getItemViewType(int position) {
            //第一项应显示HeadView
            if (position == 0)
                return HEAD_VIEW;
            return BODY_VIEW;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //LayoutInflater.from指定写法
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_movie_index_comment, parent, false);
            MyBodyViewHolder viewHolder = new MyBodyViewHolder(view);

            return viewHolder;
        }

        //设置布局中的内容
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //如果是BodyView
            if (holder instanceof MyBodyViewHolder) {
                // Position indexes commentlist directly, which matches getItemCount returning the
                // list size with no extra header row.
                obj = commentlist.get(position);

                // 加载评论者头像
                mURL = obj.getR_Userheadpic();
                ((MyBodyViewHolder) holder).iv_Scene_Head.setScaleType(ImageView.ScaleType.FIT_XY);
                NormalLoadPictrue np = new NormalLoadPictrue();
                // Loads the commenter's head picture into this row's image view. A new loader is
                // built for every bind.
                np.getPicture(mURL,((MyBodyViewHolder) holder).iv_Scene_Head,true,false);

                ((MyBodyViewHolder) holder).tv_UserName.setText(obj.getR_usernickname());
                ((MyBodyViewHolder) holder).tv_time.setText(obj.getCreatetime().substring(5,16));
                ((MyBodyViewHolder) holder).tv_comment_content.setText(obj.getContent());
            }
        }

        @Override
        public int getItemCount() {
            return commentlist.size();
        }
    }

    /**
     * Looks up the four row views once per inflated row, so rebinding a recycled row only sets
     * values.
     */
    class MyBodyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_UserName;
        TextView tv_time;
        TextView tv_comment_content;
        ImageView iv_Scene_Head;

        public MyBodyViewHolder(View itemView){
            super(itemView);
            tv_UserName = (TextView)itemView.findViewById(R.id.recycle_tv_UserName_movie_index);
            tv_time = (TextView)itemView.findViewById(R.id.recycle_tv_time_movie_index);
            tv_comment_content = (TextView) itemView.findViewById(R.id.recycle_tv_Comment_Content_index);
            iv_Scene_Head = (ImageView)itemView.findViewById(R.id.imageViewHeadIndex);
        }
    }

    //添加评论
    public class AddComment extends AsyncTask<String, String, Integer[] > {
        String message = "";
        /**
         * Set to true only after executeUpdate returns. onPostExecute reads the result array only
         * when this flag is true.
         */
        Boolean isSuccess = false;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Integer[] ret) {
            //1:场景    2:美艺圈    3:新闻
            if (isSuccess) {
                // ret holds [category, sceneid, productid, newsid], and only the slot for the
                // category holds a real id. Trace: category "2" with id "15" gives {2, -1, 15,
                // -1}, so case 2 reloads with ReviewedCommentTask(2, 15, 6).
                switch (ret[0]) {
                    case 1:
                        new ReviewedCommentTask().execute(1,ret[1],6);
                        break;
                    case 2:
                        new ReviewedCommentTask().execute(2,ret[2],6);
                        break;
                    case 3:
                        new ReviewedCommentTask().execute(3,ret[3],6);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        protected Integer[] doInBackground(String... params) {
            // All four slots stay null unless the insert succeeds. That is acceptable only because
            // onPostExecute checks isSuccess before unboxing them.
            Integer[] ret = new Integer[4];
            // The click handlers pass String.valueOf(newsCategory), which is "2" or "3" when a
            // listener exists, so they never reach this branch.
            if (params[0].equals("")) {
                message = "Please enter User Id and Password";
            } else {
                connectionClass = new ConnectionClass();        // Connect to database
                try (Connection con = connectionClass.CONN()) {
                    if (con == null) {
                        message = "Error in connection with SQL server";
                    } else {
                        Date curDate = Calendar.getInstance().getTime();
                        // Local time as "yyyy-MM-dd HH:mm:ss". This is the shape that the comment
                        // list cuts with substring(5,16).
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String dates = sdf.format(curDate);
                        int category = Integer.parseInt(params[0]);
                        // Ids that do not match the category stay -1, so each row points at
                        // exactly one target.
                        int sceneid = -1;
                        int productid = -1;
                        int newsid = -1;
                        if (params[0].equals("1")) {
                            sceneid = Integer.parseInt(params[1]);
                        } else if (params[0].equals("2")) {
                            productid = Integer.parseInt(params[1]);
                        } else if (params[0].equals("3")) {
                            newsid = Integer.parseInt(params[1]);
                        }
                        // Guest defaults: user id -1, a fixed nickname and a default head picture.
                        // All three are replaced by the logged-in user's values when
                        // ImApplication.userItem is set.
                        int userid = -1;
                        String nickname = "游客";
                        String headpicurl = "http://203.0.113.10:8858/20170106/emptyuserheadurl.png";
                        if (ImApplication.userItem != null) {
                            userid = ImApplication.userItem.getmId();
                            nickname = ImApplication.userItem.getmNickName();
                            headpicurl = ImApplication.userItem.getmHeadimgurl();
                        }
                        // Values are positional, with no column list. In order they match the
                        // select's columns after ID: Category, SceneID, ProductID, NewsID, UserID,
                        // R_UserNickName, R_UserHeadPic and Content, then '' for Pictrues, the
                        // time for CreateTime and 1 for DeleteSign. That 1 matches the DeleteSign
                        // = 1 filter, so the reload includes the new comment.
                        String query = "insert into tb_Comment values(?,?,?,?,?,?,?,?,'',?,1)";
                        PreparedStatement preparedStatement = con.prepareStatement(query);
                        preparedStatement.setInt(1, category);
                        preparedStatement.setInt(2, sceneid);
                        preparedStatement.setInt(3, productid);
                        preparedStatement.setInt(4, newsid);
                        preparedStatement.setInt(5, userid);
                        preparedStatement.setString(6, nickname);
                        preparedStatement.setString(7, headpicurl);
                        preparedStatement.setString(8, params[2]);
                        preparedStatement.setString(9, dates);
                        preparedStatement.executeUpdate();
                        message = "Added Successfully";
                        // Ids are recorded only after the insert, so a failed insert leaves ret
                        // unset.
                        ret[0] = category;
                        ret[1] = sceneid;
                        ret[2] = productid;
                        ret[3] = newsid;
                        isSuccess = true;
                    }
                } catch (Exception ex) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                        }
                    });
                    // On any exception isSuccess stays false and ret keeps its nulls, so no reload
                    // is started.
                    isSuccess = false;
                    message = "Exceptions";
                }
            }
            return ret;
        }
    }

    class ReviewedNewsTask extends AsyncTask<Integer, Void, mNewsItem> {

        @Override
        protected mNewsItem doInBackground(Integer ...params ) {
            try {
                // Half-second delay before querying, shorter than the comment task's 1.5 seconds.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mNewsItem news = null;
            connectionClass = new ConnectionClass();
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    news = null;
                } else {
                    // One batch for the given ID. The select reads the row, restricted to MovieID
                    // = 1, and the update then raises ViewTimes. The result set comes from the
                    // select, so the displayed count is the value from before this visit's
                    // increment.
                    String query = "Select ID,Title,R_UserNickName,CreateTime,ViewTimes,Category,Banner,[Content] from tb_News where MovieID =1 and ID = "+ params[0].toString()
                            +";update tb_News set ViewTimes = ViewTimes+1 where ID="+ params[0].toString();
                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    // If several rows match, the last one wins. With no match, news stays null and
                    // onPostExecute leaves the views unchanged.
                    while (rs.next()) {
                        news = new mNewsItem();
                        //获取新闻数据
                        news.setId(Integer.parseInt(rs.getString(1)));
                        news.setTitle(rs.getString(2));
                        news.setR_usernickname(rs.getString(3));
                        news.setCreatetime(rs.getString(4));
                        news.setViewtimes(Integer.parseInt(rs.getString(5)));
                        news.setCategory(Integer.parseInt(rs.getString(6)));
                        news.setBanner(rs.getString(7));
                        news.setContent(rs.getString(8));

                    }
                }
            } catch (Exception ex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                    }
                });
                news = null;
            }
            return news;
        }

        @Override
        protected void onPostExecute(mNewsItem news) {
            if (news != null) {
                TextView txt_Title = (TextView) findViewById(R.id.txt_SceneContent_Index_Title);
                TextView txt_CreatInfo = (TextView) findViewById(R.id.txtCreatInfo);
                WebView webViewContent = (WebView) findViewById(R.id.webviewContent);
                txt_Title.setText(news.getTitle());
                // The info line is the first 10 characters of the create time (the yyyy-MM-dd
                // part), then the nickname and the view count, separated by four spaces.
                txt_CreatInfo.setText(news.getCreatetime().substring(0,10) + "    " +news.getR_usernickname() + "    浏览 "+String.valueOf(news.getViewtimes()));

                webViewContent.getSettings().setDefaultTextEncodingName("UTF-8");
                // The content is treated as HTML. UTF-8 is set both as the WebView's default
                // encoding and as the encoding argument of this call.
                webViewContent.loadDataWithBaseURL("",news.getContent(),"text/html","utf-8",null);
            }
        }
    }

    /**
     * Same flow as ReviewedNewsTask, but reads tb_ArtZoo and fills the same title, info and
     * WebView views.
     */
    class ReviewedArtZooTask extends AsyncTask<Integer, Void, mArtZooItem> {

        @Override
        protected mArtZooItem doInBackground(Integer ...params ) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mArtZooItem martzoo = null;
            connectionClass = new ConnectionClass();
            try (Connection con = connectionClass.CONN()) {
                if (con == null) {
                    martzoo = null;
                } else {
                    // Same select-then-increment batch as the news query: the shown view count
                    // excludes this visit, and only rows with MovieID = 1 are found.
                    String query = "Select ID,Title,R_UserNickName,CreateTime,ViewTimes,Category,Banner,[Content] from tb_ArtZoo where MovieID =1 and ID = "+ params[0].toString()
                            +";update tb_ArtZoo set ViewTimes = ViewTimes+1 where ID="+ params[0].toString();
                    PreparedStatement ps = con.prepareStatement(query);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        // The last matching row wins. With no match, the result stays null and
                        // nothing on screen changes.
                        martzoo = new mArtZooItem();
                        //获取美艺圈数据
                        martzoo.setId(Integer.parseInt(rs.getString(1)));
                        martzoo.setTitle(rs.getString(2));
                        martzoo.setR_usernickname(rs.getString(3));
                        martzoo.setCreatetime(rs.getString(4));
                        martzoo.setViewtimes(Integer.parseInt(rs.getString(5)));
                        martzoo.setCategory(Integer.parseInt(rs.getString(6)));
                        martzoo.setBanner(rs.getString(7));
                        martzoo.setContent(rs.getString(8));

                    }
                }
            } catch (Exception ex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "您已进入没有网络的异次元", Toast.LENGTH_LONG).show();
                    }
                });
                martzoo = null;
            }
            return martzoo;
        }

        @Override
        protected void onPostExecute(mArtZooItem martzoo) {
            if (martzoo != null) {
                TextView txt_Title = (TextView) findViewById(R.id.txt_SceneContent_Index_Title);
                TextView txt_CreatInfo = (TextView) findViewById(R.id.txtCreatInfo);
                WebView webViewContent = (WebView) findViewById(R.id.webviewContent);
                txt_Title.setText(martzoo.getTitle());
                // The date is cut the same way as for news, so CreateTime must be at least 10
                // characters.
                txt_CreatInfo.setText(martzoo.getCreatetime().substring(0,10) + "    " +martzoo.getR_usernickname() + "    浏览 "+String.valueOf(martzoo.getViewtimes()));

                webViewContent.getSettings().setDefaultTextEncodingName("UTF-8");
                webViewContent.loadDataWithBaseURL("",martzoo.getContent(),"text/html","utf-8",null);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the analytics session timing. It must stay paired with the MobclickAgent.onPause
        // call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added at the end of onCreate, so finished activities do not stay in
        // the shared list.
        ImApplication.activitys.remove(this);
    }
}
