/*
 * Carries one record linking a user (userid, nickname, head image url) to an art entry (artid,
 * r_artname, head image url), together with a GuanzhuTime string, exposed only through getters and
 * setters with no checks. It has no explicit constructor, so the default one leaves ids at 0 and
 * strings at null until they are set.
 */
package com.galnelia.android.quickdeal.model;

public class mGuanzhuItem {
    private int id;
    private int artid;
    private String r_artname;
    private String R_ArtHeadimgurl;
    private int userid;
    private String R_UserNickName;
    private String R_Headimgurl;
    private String GuanzhuTime;

    public int getId() {
        return id;
    }

    public void setId(int Id) {
        this.id = Id;
    }

    public int getArtid () {
        return artid;
    }

    public void setArtid (int artid) {
        this.artid = artid;
    }

    public String getR_artname () {
        return r_artname;
    }

    public void setR_artname (String r_artname) {
        this.r_artname = r_artname;
    }

    public String getR_ArtHeadimgurl() {
        return R_ArtHeadimgurl;
    }

    public void setR_ArtHeadimgurl(String R_ArtHeadimgurl) {
        this.R_ArtHeadimgurl = R_ArtHeadimgurl;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getR_UserNickName() {
        return R_UserNickName;
    }

    /**
     * Assigns without this because the parameter r_UserNickName differs from the field
     * R_UserNickName in case only; the two setters below use the same pattern.
     */
    public void setR_UserNickName(String r_UserNickName) {
        R_UserNickName = r_UserNickName;
    }

    public String getR_Headimgurl() {
        return R_Headimgurl;
    }

    public void setR_Headimgurl(String r_Headimgurl) {
        R_Headimgurl = r_Headimgurl;
    }

    public String getGuanzhuTime() {
        return GuanzhuTime;
    }

    public void setGuanzhuTime(String guanzhuTime) {
        GuanzhuTime = guanzhuTime;
    }
}
