/*
 * Widens the competition entry shape with display data for a view: the same nine movie, actor,
 * role and slogan fields plus cover pictures, vote and follower counts, a nickname, about text and
 * pictures. It is a plain mutable bean; the full constructor copies fifteen values in declaration
 * order, and every accessor reads or overwrites one field with no checks. A no-argument instance
 * starts with ints at 0 and Strings at null.
 */
package com.galnelia.android.quickdeal.model;

public class mArtCompeteView {
    private int  id;  //id
    private int  movieid;    //电影id
    private String  r_moviename; //表存电影名称
    /**
     * Nothing in this class records which table artid points into, so the caller has to know that
     * from context.
     */
    private int  artid;      //演员id 或 对应的表id
    private String  r_artname;    //关联那张表的
    private int  roleid;     //角色id
    private String r_rolename;   //关联那张表的
    private String r_roledescription;//关联那张表的
    private String word;             // 参赛口号
    /**
     * The six display fields start with capital letters, unlike the first nine, and their
     * accessors such as getBannerPics and getVote use the same capitalised names.
     */
    private String BannerPics;       //封面照
    private int Vote;                //票数
    private int GuanzhuNum;          //关注数量FOR 当面演员信息
    private String NickName;         //当面演员信息
    private String About;            //当面演员信息
    private String Pics;             //视频相关

    /**
     * Constructor
     */

    public mArtCompeteView() {
        //default
    }

    /**
     * full Constructor
     */
    public mArtCompeteView(int id, int movieid, String r_moviename, int artid, String r_artname,
                           int roleid, String r_rolename, String r_roledescription, String word,
                           String BannerPics, int Vote, int GuanzhuNum,
                           String NickName, String About, String Pics) {
        // Assignment is by position across fifteen parameters, with runs of adjacent Strings
        // (r_rolename, r_roledescription, word, BannerPics) and ints (Vote, GuanzhuNum); swapping
        // two of the same type compiles and silently stores them crosswise.
        this.id = id;
        this.movieid = movieid;
        this.r_moviename = r_moviename;
        this.artid = artid;
        this.r_artname = r_artname;
        this.roleid = roleid;
        this.r_rolename = r_rolename;
        this.r_roledescription = r_roledescription;
        this.word = word;
        this.BannerPics=BannerPics;
        // Vote and GuanzhuNum are stored as given; nothing here keeps them non-negative or
        // recounts them.
        this.Vote=Vote;
        this.GuanzhuNum=GuanzhuNum;
        this.NickName=NickName;
        this.About=About;
        this.Pics=Pics;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getArtid() {
        return artid;
    }

    public void setArtid(int artid) {
        this.artid = artid;
    }

    public String getR_artname() {
        return r_artname;
    }

    public void setR_artname(String r_artname) {
        this.r_artname = r_artname;
    }

    /**
     * As in the entry class, roleid is exposed as getRoleID/setRoleID and r_rolename as
     * getR_Rolename/setR_Rolename.
     */
    public int getRoleID() {
        return roleid;
    }

    public void setRoleID(int roleid) {
        this.roleid = roleid;
    }

    public String getR_Rolename() {
        return r_rolename;
    }

    public void setR_Rolename(String r_rolename) {
        this.r_rolename = r_rolename;
    }

    public String getR_roledescription() {
        return r_roledescription;
    }

    public void setR_roledescription(String r_roledescription) {
        this.r_roledescription = r_roledescription;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getBannerPics() {
        return BannerPics;
    }

    public void setBannerPics(String BannerPics) {
        this.BannerPics = BannerPics;
    }

    /**
     * getVote returns the stored count only; it does not total votes from anywhere else.
     */
    public int getVote() {
        return Vote;
    }

    public void setVote(int Vote) {
        this.Vote = Vote;
    }

    public int getGuanzhuNum() {
        return GuanzhuNum;
    }

    public void setGuanzhuNum(int GuanzhuNum) {
        this.GuanzhuNum = GuanzhuNum;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getAbout() {
        return About;
    }

    public void setAbout(String About) {
        this.About = About;
    }
    public String getPics() {
        return Pics;
    }

    public void setPics(String Pics) {
        this.Pics = Pics;
    }
}
