/*
 * Carries one competition entry that links a movie, an actor and a role with a slogan, as a
 * mutable bean. The no-argument constructor leaves ints at 0 and Strings at null, and the full
 * constructor copies nine values in declaration order. Each getter or setter reads or overwrites
 * one field with no checks.
 */
package com.galnelia.android.quickdeal.model;

public class mArtCompete {
    private int id;
    private int movieid;//电影ID
    private String r_moviename;  //电影名称
    private int artid; //演员ID
    private String r_artname;  //演员名
    private int roleid;        //角色
    private String r_rolename; //角色名
    private String r_roledescription; //角色描述
    private String word;        //口号

    /**
     * Constructor
     */

    public mArtCompete() {
        //default
    }

    /**
     * full Constructor
     */
    public mArtCompete(int id, int movieid, String r_moviename, int artid, String r_artname,
                       int roleid, String r_rolename, String r_roledescription, String word) {
        // Arguments are assigned by position, and five of the nine are Strings, so swapping
        // r_artname and r_rolename in a call still compiles but stores each in the other's field.
        this.id = id;
        this.movieid = movieid;
        this.r_moviename = r_moviename;
        this.artid = artid;
        this.r_artname = r_artname;
        this.roleid = roleid;
        this.r_rolename = r_rolename;
        this.r_roledescription = r_roledescription;
        this.word = word;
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
     * The roleid field is reached through getRoleID/setRoleID and r_rolename through
     * getR_Rolename/setR_Rolename. Their case differs from the field names, and anything matching
     * properties by accessor name sees those spellings.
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

}
