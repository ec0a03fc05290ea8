/*
 * Holds a movie id and name, an art entry's id and name, and its vote count, built either empty or
 * from all six values, with toString for logging.
 */
package com.galnelia.android.quickdeal.model;

public class mVoteItem {
    private int id;
    private int movieid;
    private String r_moviename;
    private int artid;
    private String r_artname;
    private int vote;

    public mVoteItem() {

    }

    public mVoteItem(int id, int movieid, String r_moviename, int artid, String r_artname, int vote) {
        this.id = id;
        this.movieid = movieid;
        this.r_moviename = r_moviename;
        this.artid = artid;
        this.r_artname = r_artname;
        this.vote = vote;

    }

    @Override
    public String toString() {
        // Prints fields in declaration order with String fields in single quotes; id 1, movieid 2,
        // r_moviename "A", artid 3, r_artname "B" and vote 5 give VoteItem{id=1, movieid=2,
        // r_moviename='A', artid=3, r_artname='B', vote=5}, and a null name shows as 'null'.
        return "VoteItem{" + "id=" + id + ", movieid=" + movieid + ", r_moviename='" + r_moviename + '\'' + ", artid=" + artid + ", r_artname='" + r_artname + '\'' + ", vote=" + vote + '}';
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

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }
}
