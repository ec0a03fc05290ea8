/*
 * Holds one comment record as plain fields: numeric ids tying it to a category, scene, product,
 * news item and user, text fields for the nickname, head picture, content, pictrues and creation
 * time, and a deletesign value. Callers either build it in one step through the twelve-argument
 * constructor or start from the empty constructor and fill it with setters. No method checks or
 * derives anything, so each value comes back exactly as last stored.
 */
package com.galnelia.android.quickdeal.model;

public class mCommentItem {
    private int id;
    private int category;
    private int sceneid;
    private int productid;
    private int newsid;
    private int userid;
    private String r_usernickname;
    private String r_userheadpic;
    private String content;
    private String pictrues;
    private String createtime;

    /**
     * Leaves every int at 0 and every String at null until a setter runs, so readers of a freshly
     * built object must allow for null text.
     */
    public mCommentItem(){
    }

    /**
     * Assigns all twelve arguments, including deletesign, which is declared further down; Java
     * allows this because fields exist before any constructor body runs.
     */
    public mCommentItem(int id, int category, int sceneid, int productid, int newsid, int userid, String r_usernickname, String r_userheadpic, String content, String pictrues, String createtime, int deletesign) {
        this.id = id;
        this.category = category;
        this.sceneid = sceneid;
        this.productid = productid;
        this.newsid = newsid;
        this.userid = userid;
        this.r_usernickname = r_usernickname;
        this.r_userheadpic = r_userheadpic;
        this.content = content;
        this.pictrues = pictrues;
        this.createtime = createtime;
        this.deletesign = deletesign;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Written only by the constructor and setDeleteSign; no other method in the class reads it.
     */
    private int deletesign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;

    }
    public int getCategory() {
        return category;
    }

    public void setCategory(int category){
        this.category = category;
    }

    /**
     * The accessor spells the property SceneID while the field is sceneid, and ProductID, NewsID
     * and UserID below follow the same pattern, so a search by field name won't find these
     * methods.
     */
    public int getSceneID() {
        return sceneid;
    }

    public void setSceneID(int sceneid) {
        this.sceneid = sceneid;
    }

    public int getProductID() {
        return productid;
    }

    public void setProductID(int productid) {
        this.productid = productid;
    }

    public int getNewsID() {
        return newsid;
    }

    public void setNewsID(int newsid) {
        this.newsid = newsid;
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

    public String getR_Userheadpic() {
        return r_userheadpic;
    }

    public void setR_Userheadpic(String r_userheadpic) {
        this.r_userheadpic = r_userheadpic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictrues() {
        return pictrues;
    }

    public void setPictrues(String pictrues) {
        this.pictrues = pictrues;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getDeleteSign(){return deletesign;}

    public void setDeleteSign(int deleteSign) {
        this.deletesign = deleteSign;
    }
}
