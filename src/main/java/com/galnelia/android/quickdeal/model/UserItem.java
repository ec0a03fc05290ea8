/*
 * Holds one user account record as a plain mutable bean: login and identity data, profile text,
 * level and category codes, money, rebate and point balances, status flags, a ten-level referrer
 * chain and a postal address. All state sits in private fields. Each field is reached through a
 * matching getmX/setmX pair that reads or overwrites it with no checks, conversion or side
 * effects, so the calls may come in any order. The single no-argument constructor seeds only the
 * referrer and post fields, and every other field starts at the Java default of 0, 0.0 or null.
 */
package com.galnelia.android.quickdeal.model;

/**
 * Code fields such as mRegisterCategory, mSex, mDaoLevel and mUserCategory are raw ints, and
 * nothing here limits them to the values listed beside the fields, so setmSex(7) is stored exactly
 * like setmSex(1).
 */
public class UserItem {
    /**
     * mID is read and written through getmId/setmId, whose lower-case d does not match the field
     * name, so anything that pairs fields with accessors by spelling must allow for it.
     */
    private  int mID;                //id,序号
    private  String mNickName;       //呢称
    private  int mRegisterCategory;  ////注册类别 0--手机注册，1--qq，2--微信，3--新浪微博
    private  String mPhoneNo;        //手机号
    private  String mPassword;       //密码
    private  String mWXOpenid;       //微信openid
    private  String mQQOpenid;       //qqopenid
    private  String mSinaOpenid;     //新浪openid
    private  int mIsFullFile;        //资料是否补全 0--没有，1--完成
    private  int mSex;               //性别 0--女1--男
    private  String mCountry;        //国家：中国 或 其它国家
    private  String mHeadimgurl;     //头像
    private  String mCity;          //城市
    /**
     * mBirthday is plain text that is never parsed or checked here, so a value such as 2016/8/9 is
     * kept and returned unchanged.
     */
    private  String mBirthday;      //格式：2016-08-09
    private  String mSign;          //个性签名
    private  String mProvince;      //省份:广东省
    private  int  mDaoLevel;        //道的级别，0--桃花 1-- 楠香 2  雷鸣 3  佛眼 4 嗔怪 5 智者 6 禅道 7 圣灵 8 菩提 9 阿罗汉 10 天尊
    private  int  mUserCategory; //用户类别,0--粉丝，1--影迷 2--影星
    /**
     * mRoles is one String; any splitting of the several roles it may hold happens outside this
     * class.
     */
    private String mRoles;       //用多个${QuickDealRole}
    /**
     * The money and rebate amounts are independent doubles with no link kept between them. Setting
     * mTransferInvestment, for example, leaves mSurplusInvestment unchanged, so any balance
     * arithmetic has to be done before the setters are called.
     */
    private double mIncome;          //佣金结算后累计收入
    private double mReturnOfInvestment; //投资回报
    private double  mSurplusInvestment; //可用佣金
    /**
     * The sign convention noted for the transfer amounts is not enforced:
     * setmTransferInvestment(5.0) and setmTransferRebate(5.0) are stored as given.
     */
    private double  mTransferInvestment;//转出佣金，为负数
    /**
     * mDeleteSign and mIsFrozen, like mIsFullFile, are int flags rather than booleans, so a value
     * other than 0 or 1 is kept unchanged and readers must decide how to treat it.
     */
    private int mDeleteSign;        //0正常使用，1此记录已作废
    private int mPoint;             //修心值，道典社区积分
    private double mTransferRebate;     //转到宝贝积分，负数
    private double mSurplusRebate;  //剩余总宝贝积分：可用宝贝积分
    private int mIsFrozen;         //是否冻结
    /**
     * Ten numbered id/nickname pairs make up the referrer chain. On a freshly built object -1, not
     * 0, marks an id level that has not been set, because the constructor writes -1 to every id.
     */
    private int mRefereeUserID;       //介绍人用户id  默认值为-1
    private String mR_RefereeUserNickName; //介绍人呢称
    private int mRefereeUserID2;       //介绍人的介绍人用户id  默认值为-1
    private String mR_RefereeUserNickName2; //介绍人的介绍人呢称
    private int mRefereeUserID3;       //默认值为-1
    private String mR_RefereeUserNickName3;  //默认为空
    private int mRefereeUserID4;       //默认值为-1
    private String mR_RefereeUserNickName4;  //默认为空
    private int mRefereeUserID5;       //默认值为-1
    private String mR_RefereeUserNickName5;  //默认为空
    private int mRefereeUserID6;       //默认值为-1
    private String mR_RefereeUserNickName6;  //默认为空
    private int mRefereeUserID7;       //默认值为-1
    private String mR_RefereeUserNickName7;  //默认为空
    private int mRefereeUserID8;       //默认值为-1
    private String mR_RefereeUserNickName8;  //默认为空
    private int mRefereeUserID9;       //默认值为-1
    private String mR_RefereeUserNickName9;  //默认为空
    private int mRefereeUserID10;       //默认值为-1
    private String mR_RefereeUserNickName10;  //默认为空
    /**
     * The two post fields start as empty strings rather than null, so on a new object they can be
     * concatenated or measured without a null check, unlike mNickName or mPhoneNo, which start
     * null.
     */
    private String mPostAdd;   //Post地址
    private String mPostContactMan;   //Post收货人


    /**
     * Only the referrer and post fields are set here; if "" became null or -1 became 0,
     * getmRefereeUserID() would return 0 for a user with no referrer and the nickname getters
     * would return null.
     */
    public UserItem() {
        // Each level gets the same pair of defaults, -1 for the id and "" for the nickname, from
        // level 1 through level 10.
        mRefereeUserID =-1;
        mR_RefereeUserNickName ="";

        mRefereeUserID2=-1;
        mR_RefereeUserNickName2="";

        mRefereeUserID3=-1;
        mR_RefereeUserNickName3="";

        mRefereeUserID4=-1;
        mR_RefereeUserNickName4="";

        mRefereeUserID5=-1;
        mR_RefereeUserNickName5="";

        mRefereeUserID6=-1;
        mR_RefereeUserNickName6="";

        mRefereeUserID7=-1;
        mR_RefereeUserNickName7="";

        mRefereeUserID8=-1;
        mR_RefereeUserNickName8="";

        mRefereeUserID9=-1;
        mR_RefereeUserNickName9="";

        mRefereeUserID10=-1;
        mR_RefereeUserNickName10="";
        // These are the last explicit defaults; the balances, flags and codes that follow in the
        // accessors stay at 0 or 0.0 until set.
        mPostAdd="";
        mPostContactMan="";

    }


    public int getmId() {
        return mID;
    }

    public void setmId(int mId) {
        this.mID = mId;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public int getmRegisterCategory() {
        return mRegisterCategory;
    }

    public void setmRegisterCategory(int mRegisterCategory) {
        this.mRegisterCategory = mRegisterCategory;
    }

    public String getmPhoneNo() {
        return mPhoneNo;
    }

    public void setmPhoneNo(String mPhoneNo) {
        this.mPhoneNo = mPhoneNo;
    }

    public String getmPassword() {
        return mPassword;
    }

    public void setmPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public String getmWXOpenid() {
        return mWXOpenid;
    }

    public void setmWXOpenid(String mWXOpenid) {
        this.mWXOpenid = mWXOpenid;
    }

    public String getmQQOpenid() {
        return mQQOpenid;
    }

    public void setmQQOpenid(String mQQOpenid) {
        this.mQQOpenid = mQQOpenid;
    }

    public String getmSinaOpenid() {
        return mSinaOpenid;
    }

    public void setmSinaOpenid(String mSinaOpenid) {
        this.mSinaOpenid = mSinaOpenid;
    }

    public int getmIsFullFile() {
        return mIsFullFile;
    }

    public void setmIsFullFile(int mIsFullFile) {
        this.mIsFullFile = mIsFullFile;
    }

    public int getmSex() {
        return mSex;
    }

    public void setmSex(int mSex) {
        this.mSex = mSex;
    }

    public String getmCountry() {
        return mCountry;
    }

    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public String getmHeadimgurl() {
        return mHeadimgurl;
    }

    public void setmHeadimgurl(String mHeadimgurl) {
        this.mHeadimgurl = mHeadimgurl;
    }


    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
    }


    public String getmBirthday() {
        return mBirthday;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }



    public String getmSign() {
        return mSign;
    }

    public void setmSign(String mSign) {
        this.mSign = mSign;
    }

    public String getmProvince() {
        return mProvince;
    }

    public void setmProvince(String mProvince) {
        this.mProvince = mProvince;
    }

    public int getmDaoLevel() {
        return mDaoLevel;
    }

    public void setmDaoLevel(int mDaoLevel) {
        this.mDaoLevel = mDaoLevel;
    }

    public int getmUserCategory() {
        return mUserCategory;
    }

    public void setmUserCategory(int mUserCategory) {
        this.mUserCategory = mUserCategory;
    }

    public String getmRoles() {
        return mRoles;
    }

    public void setmRoles(String mRoles) {
        this.mRoles = mRoles;
    }

    /**
     * mIncome starts at 0.0 and is returned exactly as last set; nothing here adds to it.
     */
    public double getmIncome() {
        return mIncome;
    }

    public void setmIncome(double mIncome) {
        this.mIncome = mIncome;
    }

    public double getmReturnOfInvestment() {
        return mReturnOfInvestment;
    }

    public void setmReturnOfInvestment(double mReturnOfInvestment) {
        this.mReturnOfInvestment = mReturnOfInvestment;
    }

    /**
     * A nonzero mDeleteSign does not stop any getter or setter from working, so filtering out such
     * records is up to the caller.
     */
    public int getmDeleteSign() {
        return mDeleteSign;
    }

    public void setmDeleteSign(int mDeleteSign) {
        this.mDeleteSign = mDeleteSign;
    }

    public int getmPoint() {
        return mPoint;
    }

    public void setmPoint(int mPoint) {
        this.mPoint = mPoint;
    }

    public double getmTransferRebate() {
        return mTransferRebate;
    }

    public void setmTransferRebate(double mTransferRebate) {
        this.mTransferRebate = mTransferRebate;
    }

    public double getmSurplusRebate() {
        return mSurplusRebate;
    }

    public void setmSurplusRebate(double mSurplusRebate) {
        this.mSurplusRebate = mSurplusRebate;
    }

    public int getmIsFrozen() {
        return mIsFrozen;
    }

    public void setmIsFrozen(int mIsFrozen) {
        this.mIsFrozen = mIsFrozen;
    }

    /**
     * Each referrer accessor touches only its own level. Setting level 1 does not shift or clear
     * levels 2 to 10, so code that rebuilds the chain must set every level it wants changed, id
     * and nickname alike.
     */
    public int getmRefereeUserID() {
        return mRefereeUserID;
    }

    public void setmRefereeUserID(int mRefereeUserID) {
        this.mRefereeUserID = mRefereeUserID;
    }

    public String getmR_RefereeUserNickName() {
        return mR_RefereeUserNickName;
    }

    /**
     * Passing null here replaces the constructor's "" default, so after that the getter returns
     * null rather than an empty string.
     */
    public void setmR_RefereeUserNickName(String mR_RefereeUserNickName) {
        this.mR_RefereeUserNickName = mR_RefereeUserNickName;
    }

    public int getmRefereeUserID2() {
        return mRefereeUserID2;
    }

    public void setmRefereeUserID2(int mRefereeUserID2) {
        this.mRefereeUserID2 = mRefereeUserID2;
    }

    public String getmR_RefereeUserNickName2() {
        return mR_RefereeUserNickName2;
    }

    public void setmR_RefereeUserNickName2(String mR_RefereeUserNickName2) {
        this.mR_RefereeUserNickName2 = mR_RefereeUserNickName2;
    }

    public int getmRefereeUserID3() {
        return mRefereeUserID3;
    }

    public void setmRefereeUserID3(int mRefereeUserID3) {
        this.mRefereeUserID3 = mRefereeUserID3;
    }

    public String getmR_RefereeUserNickName3() {
        return mR_RefereeUserNickName3;
    }

    public void setmR_RefereeUserNickName3(String mR_RefereeUserNickName3) {
        this.mR_RefereeUserNickName3 = mR_RefereeUserNickName3;
    }

    public int getmRefereeUserID4() {
        return mRefereeUserID4;
    }

    public void setmRefereeUserID4(int mRefereeUserID4) {
        this.mRefereeUserID4 = mRefereeUserID4;
    }

    public String getmR_RefereeUserNickName4() {
        return mR_RefereeUserNickName4;
    }

    public void setmR_RefereeUserNickName4(String mR_RefereeUserNickName4) {
        this.mR_RefereeUserNickName4 = mR_RefereeUserNickName4;
    }

    public int getmRefereeUserID5() {
        return mRefereeUserID5;
    }

    public void setmRefereeUserID5(int mRefereeUserID5) {
        this.mRefereeUserID5 = mRefereeUserID5;
    }

    public String getmR_RefereeUserNickName5() {
        return mR_RefereeUserNickName5;
    }

    public void setmR_RefereeUserNickName5(String mR_RefereeUserNickName5) {
        this.mR_RefereeUserNickName5 = mR_RefereeUserNickName5;
    }

    public int getmRefereeUserID6() {
        return mRefereeUserID6;
    }

    public void setmRefereeUserID6(int mRefereeUserID6) {
        this.mRefereeUserID6 = mRefereeUserID6;
    }

    public String getmR_RefereeUserNickName6() {
        return mR_RefereeUserNickName6;
    }

    public void setmR_RefereeUserNickName6(String mR_RefereeUserNickName6) {
        this.mR_RefereeUserNickName6 = mR_RefereeUserNickName6;
    }

    public int getmRefereeUserID7() {
        return mRefereeUserID7;
    }

    public void setmRefereeUserID7(int mRefereeUserID7) {
        this.mRefereeUserID7 = mRefereeUserID7;
    }

    public String getmR_RefereeUserNickName7() {
        return mR_RefereeUserNickName7;
    }

    public void setmR_RefereeUserNickName7(String mR_RefereeUserNickName7) {
        this.mR_RefereeUserNickName7 = mR_RefereeUserNickName7;
    }

    public int getmRefereeUserID8() {
        return mRefereeUserID8;
    }

    public void setmRefereeUserID8(int mRefereeUserID8) {
        this.mRefereeUserID8 = mRefereeUserID8;
    }

    public String getmR_RefereeUserNickName8() {
        return mR_RefereeUserNickName8;
    }

    public void setmR_RefereeUserNickName8(String mR_RefereeUserNickName8) {
        this.mR_RefereeUserNickName8 = mR_RefereeUserNickName8;
    }

    public int getmRefereeUserID9() {
        return mRefereeUserID9;
    }

    public void setmRefereeUserID9(int mRefereeUserID9) {
        this.mRefereeUserID9 = mRefereeUserID9;
    }

    public String getmR_RefereeUserNickName9() {
        return mR_RefereeUserNickName9;
    }

    public void setmR_RefereeUserNickName9(String mR_RefereeUserNickName9) {
        this.mR_RefereeUserNickName9 = mR_RefereeUserNickName9;
    }

    public int getmRefereeUserID10() {
        return mRefereeUserID10;
    }

    /**
     * Level 10 is the deepest stored; the class holds no eleventh level, so any referrer beyond it
     * is not represented here.
     */
    public void setmRefereeUserID10(int mRefereeUserID10) {
        this.mRefereeUserID10 = mRefereeUserID10;
    }

    public String getmR_RefereeUserNickName10() {
        return mR_RefereeUserNickName10;
    }

    public void setmR_RefereeUserNickName10(String mR_RefereeUserNickName10) {
        this.mR_RefereeUserNickName10 = mR_RefereeUserNickName10;
    }

    /**
     * getmPostAdd returns "" on a new object until setmPostAdd is called, and null only if null is
     * passed in.
     */
    public String getmPostAdd() {
        return mPostAdd;
    }

    public void setmPostAdd(String mPostAdd) {
        this.mPostAdd = mPostAdd;
    }

    public String getmPostContactMan() {
        return mPostContactMan;
    }

    public void setmPostContactMan(String mPostContactMan) {
        this.mPostContactMan = mPostContactMan;
    }

    /**
     * These investment accessors sit after the post ones but behave like the rest: a plain read or
     * overwrite of mTransferInvestment and mSurplusInvestment, which both start at 0.0.
     */
    public double getmTransferInvestment() {
        return mTransferInvestment;
    }

    public void setmTransferInvestment(double mTransferInvestment) {
        this.mTransferInvestment = mTransferInvestment;
    }

    public double getmSurplusInvestment() {
        return mSurplusInvestment;
    }

    public void setmSurplusInvestment(double mSurplusInvestment) {
        this.mSurplusInvestment = mSurplusInvestment;
    }
}
