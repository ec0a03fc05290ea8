/*
 * Holds one vote event: which user (id, nickname, head image url) voted for which art entry
 * (artid, r_artname) under which movie (movieid, r_moviename), with TotalVote, Vote, a VoteTime
 * string and a Message. It has only getters and setters over private fields and no explicit
 * constructor, so ints start at 0 and strings at null.
 */
package com.galnelia.android.quickdeal.model;

public class mVoteDetailItem {
    private int id;
    private int movieid;
    private String r_moviename;
    private int artid;
    private String r_artname;
    private int userid;
    private String R_UserNickName;
    private String R_Headimgurl;
    /**
     * TotalVote and Vote are separate ints stored as given; nothing here adds Vote into TotalVote
     * or checks that one stays within the other.
     */
    private int TotalVote;
    private int Vote;
    private String VoteTime;
    private String Message;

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
     * Several setters assign without this because each parameter differs from its capitalised
     * field in case only, as r_UserNickName does from R_UserNickName.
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

    public int getTotalVote() {
        return TotalVote;
    }

    public void setTotalVote(int totalVote) {
        TotalVote = totalVote;
    }

    public int getVote() {
        return Vote;
    }

    public void setVote(int vote) {
        Vote = vote;
    }

    public String getVoteTime() {
        return VoteTime;
    }

    public void setVoteTime(String voteTime) {
        VoteTime = voteTime;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
