/*
 * Holds one role record tied to a movie: movieid and r_moviename, the role name and
 * r_roledescription, a sex code, a RoleLevel and a Note. It is filled either by the eight-argument
 * constructor or by setters, and values are stored as given with no checks.
 */
package com.galnelia.android.quickdeal.model;

public class mRoleItem {
    private int id;
    private int movieid;
    private String r_moviename;
    private String rolename;
    private String r_roledescription;
    private int sex;
    private int RoleLevel;
    private String Note;

    public mRoleItem() {
    }

    /**
     * RoleLevel and Note are assigned without this because each parameter differs from its field
     * in case only.
     */
    public mRoleItem(int id, int movieid, String r_moviename, String rolename, String r_roledescription, int sex, int roleLevel, String note) {
        this.id = id;
        this.movieid = movieid;
        this.r_moviename = r_moviename;
        this.rolename = rolename;
        this.r_roledescription = r_roledescription;
        this.sex = sex;
        RoleLevel = roleLevel;
        Note = note;
    }

    public int getId() {
        return id;
    }

    /**
     * The parameter is named userid, but the method writes the role's own id.
     */
    public void setId(int userid) {
        this.id = userid;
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

    public String getRoleName() {
        return rolename;
    }

    public void setRoleName(String rolename) {
        this.rolename = rolename;
    }

    public String getR_roledescription() {
        return r_roledescription;
    }

    public void setR_roledescription(String r_roledescription){
        this.r_roledescription = r_roledescription;
    }

    /**
     * Returns the raw int as stored; this class attaches no meaning to particular values.
     */
    public int getSex(){
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getRoleLevel() {
        return RoleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        RoleLevel = roleLevel;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }
}
