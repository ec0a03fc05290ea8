/*
 * Holds one user's record for one product: the user's id and nickname, the product's id and
 * r_productname, five counts (buytotalnum, usednum, unuseunm, getnum, ungetnum) and an updatetime
 * string. Only the default constructor exists, so all counts start at 0 and all strings at null
 * until set.
 */
package com.galnelia.android.quickdeal.model;

public class mUserProductInfoItem {
    private int id;
    private int userid;
    private String r_usernickname;
    private int productid;
    private String r_productname;
    /**
     * The five counts are set independently; no method derives one from another or checks that
     * they add up, so a caller that changes one count must update the others itself if they are
     * meant to agree.
     */
    private int buytotalnum;
    private int usednum;
    private int unuseunm;
    private int getnum;
    private int ungetnum;
    private String updatetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;

    }

    public int getUserID() {
        return userid;
    }

    public void setUserID(int userid){
        this.userid = userid;
    }

    public String getR_UserNickName() {
        return r_usernickname;
    }

    public void setR_UserNickName(String r_usernickname) {
        this.r_usernickname = r_usernickname;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    /**
     * The getter is spelled getR_productName and the setter setR_productname, so a search for one
     * spelling misses the other.
     */
    public String getR_productName() {
        return r_productname;
    }

    public void setR_productname(String r_productname) {
        this.r_productname = r_productname;
    }

    public int getBuyTotalNum() {
        return buytotalnum;
    }

    public void setBuyTotalNum(int buytotalnum) {
        this.buytotalnum = buytotalnum;
    }

    public int getUsednum() {
        return usednum;
    }

    public void setUsednum(int usednum) {
        this.usednum = usednum;
    }

    public int getUnuseunm(){
        return unuseunm;
    }

    public void setUnuseunm(int unuseunm){
        this.unuseunm = unuseunm;
    }

    public int getGetnum(){
        return getnum;
    }

    public void setGetnum(int getnum){
        this.getnum = getnum;
    }

    public int getUngetnum(){
        return ungetnum;
    }

    public void setUngetnum(int ungetnum) {
        this.ungetnum = ungetnum;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
