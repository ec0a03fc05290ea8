/*
 * Holds one news record: id, title, author userid and nickname, creation time, view count,
 * category, a linked movieid and r_moviename, a banner string and the body content. It can be
 * built empty and filled by setters, or built in one call from all eleven values, and toString
 * renders every field for logging. Values are stored as given, with no range or null checks.
 */
package com.galnelia.android.quickdeal.model;

public class mNewsItem {
    private int id;
    private String title;
    private int userid;
    private String r_usernickname;
    private String createtime;
    private int viewtimes;
    private int category;
    private int movieid;
    private String r_moviename;
    private String banner;
    private String content;

    public mNewsItem(){
    }

    /**
     * Argument order matches field order, so swapping two int arguments such as viewtimes and
     * category still compiles but stores each value in the wrong field.
     */
    public mNewsItem(int id, String title, int userid, String r_usernickname, String createtime, int viewtimes, int category, int movieid, String r_moviename, String banner, String content) {
        this.id = id;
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

    @Override
    public String toString() {
        // Concatenates the fields in declaration order and wraps most String fields in single
        // quotes; for id 1 and title "Hi" the result starts NewsItem{id=1, title='Hi', and a null
        // String shows as 'null'. Content is printed whole, so a long body gives a long log line.
        return "NewsItem{" + "id=" + id + ", title='" + title + '\'' + ", userid=" + userid + ", r_usernickname='" + r_usernickname + '\'' + ", createtime='" + createtime + '\'' + ", viewtimes=" + viewtimes + ", category='" + category + ", movieid=" + movieid + ", r_moviename='" + r_moviename + '\'' + ", banner='" + banner + '\'' + ", content='" + content + '\'' + '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    /**
     * Stores the count as given; nothing here increments it or rejects a negative value.
     */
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
