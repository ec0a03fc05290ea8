/*
 * Holds one rebate record: the receiving user's id, nickname and head image url, a movie, an order
 * id, the money amount, a referee level, a rate, the rebate amount, the buyer's id, nickname and
 * head image url, a rebate time, a status and a category. Only the default constructor exists, so
 * the record is filled through setters and starts with numbers at zero and strings at null. Money,
 * rate and rebate are separate doubles, and no method computes one from the others; each keeps
 * whatever its setter was given.
 */
package com.galnelia.android.quickdeal.model;

public class mRebateDetailItem {
    private int id;
    private int userid;
    private String R_UserNickName;
    private String R_Headimgurl;
    private int movieid;
    private String r_moviename;
    private int mOrderid;
    private double mMoney;
    private int mRefereeLevel;
    private double mRate;
    private double mRebate;
    private int mBuyeruserid;
    private String mR_BuyerUserNickName;
    private String mR_BuyerHeadimgurl;
    private String mRebateTime;
    private int mStatus;
    private int mCategory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setR_UserNickName(String r_UserNickName) {
        R_UserNickName = r_UserNickName;
    }

    public String getR_Headimgurl() {
        return R_Headimgurl;
    }

    public void setR_Headimgurl(String r_Headimgurl) {
        R_Headimgurl = r_Headimgurl;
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

    /**
     * Accessors for the m-prefixed fields drop the prefix here (getOrderid for mOrderid), while
     * the referee level, rate and rebate accessors below keep it as getmRefereeLevel, getmRate and
     * getmRebate.
     */
    public int getOrderid() {
        return mOrderid;
    }

    /**
     * Writes mOrderid, not the record's own id, despite the parameter name.
     */
    public void setOrderid(int id) {
        this.mOrderid = id;
    }

    /**
     * Returned as a double, so a sum such as 0.1 plus 0.2 is not exact; any rounding for display
     * is left to the caller.
     */
    public double getMoney() {
        return mMoney;
    }

    public void setMoney(double mMoney) {
        this.mMoney = mMoney;
    }

    public int getmRefereeLevel() {
        return mRefereeLevel;
    }

    public void setmRefereeLevel(int mRefereeLevel) {
        this.mRefereeLevel = mRefereeLevel;
    }

    public double getmRate() {
        return mRate;
    }

    public void setmRate(double mRate) {
        this.mRate = mRate;
    }

    public double getmRebate() {
        return mRebate;
    }

    public void setmRebate(double mRebate) {
        this.mRebate = mRebate;
    }

    public int getBuyeruserid() {
        return mBuyeruserid;
    }

    public void setBuyeruserid(int buyeruserid) {
        mBuyeruserid = buyeruserid;
    }

    public String getR_BuyerUserNickName() {
        return mR_BuyerUserNickName;
    }

    public void setR_BuyerUserNickName(String r_BuyerUserNickName) {
        mR_BuyerUserNickName = r_BuyerUserNickName;
    }

    public String getR_BuyerHeadimgurl() {
        return mR_BuyerHeadimgurl;
    }

    public void setR_BuyerHeadimgurl(String r_BuyerHeadimgurl) {
        mR_BuyerHeadimgurl = r_BuyerHeadimgurl;
    }

    public String getRebateTime() {
        return mRebateTime;
    }

    public void setRebateTime(String rebateTime) {
        mRebateTime = rebateTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
    }
}
