/*
 * Holds one news-style post tied to an actor, a movie and a posting user, with a title, creation
 * time, view count, category, banner and content. A full constructor copies thirteen values in
 * order, and plain accessors read or overwrite single fields. toString renders every field into
 * one line of text.
 */
package com.galnelia.android.quickdeal.model;

public class mArtZooItem {
    private int id;//id
    private int artid; //相关演员id
    private String r_artname; //相关演员
    private String title; //标题
    private int userid; //用户id
    private String r_usernickname;//用户昵称
    /**
     * createtime is kept as plain text; it is not parsed or format-checked here.
     */
    private String createtime; //创建时间
    /**
     * viewtimes is only stored; no method here increments it, so the count changes only through
     * setViewtimes or the constructor.
     */
    private int viewtimes; //浏览次数
    private int category; //ZooNewsCategory
    private int movieid; //关联的电影id
    private String r_moviename;   //相关电影
    private String banner;//新闻的封面
    private String content;   //简介


    public mArtZooItem() {
    }

    public mArtZooItem(int id, int artid, String r_artname, String title,
                       int userid, String r_usernickname, String createtime,
                       int viewtimes, int category, int movieid,
                       String r_moviename, String banner, String content
                        ) {
        this.id = id;
        this.artid = artid;
        this.r_artname = r_artname;
        this.title = title;
        this.userid = userid;
        this.r_usernickname = r_usernickname;
        this.createtime = createtime;
        this.viewtimes = viewtimes;
        this.category = category;
        this.movieid = movieid;
        this.r_moviename = r_moviename;
        this.banner = banner;
        this.content = content;
    }


    /**
     * Builds the text by String concatenation, so a null String field prints as null, and the
     * string fields are wrapped in single quotes. An item with id 3 and artid 7 begins
     * NewsItem{id=3, artid=7, r_artname=' and the NewsItem prefix is fixed text, not taken from
     * the class name.
     */
    @Override
    public String toString() {
        return "NewsItem{" +
                "id=" + id +
                ", artid=" + artid +
                ", r_artname='" + r_artname + '\'' +
                ", title='" + title +
                "', userid=" + userid +
                ", r_usernickname='" + r_usernickname + '\'' +
                ", createtime='" + createtime +
                "', viewtimes=" + viewtimes +
                ", category='" + category +
                ", movieid=" + movieid +
                ", r_moviename='" + r_moviename +
                "', banner='" + banner +
                "', content='" + content +
                '\'' +
                '}';
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * artid and userid are exposed as getArtID/setArtID and getUserID/setUserID, with capitals the
     * field names lack.
     */
    public int getArtID() {
        return artid;
    }

    public void setArtID(int artid) {
        this.artid = artid;
    }

    public String getR_artname() {
        return r_artname;
    }

    public void setR_artname(String r_artname) {
        this.r_artname = r_artname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserID() {
        return userid;
    }

    public void setUserID(int userid) {
        this.userid = userid;
    }

    public String getR_usernickname() {
        return r_usernickname;
    }

    public void setR_usernickname(String r_usernickname) {
        this.r_usernickname = r_usernickname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getViewtimes() {
        return viewtimes;
    }

    public void setViewtimes(int viewtimes) {
        this.viewtimes = viewtimes;
    }


    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getMovieid() {
        return movieid;
    }

    public void setMovieid(int movieid) {
        this.movieid = movieid;
    }

    public String getR_moviename() {
        return r_moviename;
    }

    public void setR_moviename(String r_moviename) {
        this.r_moviename = r_moviename;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
    /**
     * content has no length limit or formatting applied here; whatever is set is returned
     * unchanged and printed whole by toString.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
