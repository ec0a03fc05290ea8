/*
 * Describes one actor profile as a mutable bean: names, sex, birthday and age, about text,
 * pictures, category, display order, a status marker, and follower and vote counts. A no-argument
 * constructor leaves ints at 0 and Strings at null, and a full constructor copies fourteen values
 * in declaration order. Each getter or setter reads or overwrites one field with no checks.
 */
package com.galnelia.android.quickdeal.model;

public class mArtItem {
    private int  id;                  //id
    private String  artname;         //演员NICK NAME
    private String  nickName;           //个人讯息标签 0美少女 1美少妇  美少爷 美少叔
    /**
     * sex is a String here, unlike the int mSex code on UserItem, so values from the two classes
     * cannot be compared directly.
     */
    private String  sex;            //性别
    private String  Birthday;       //生日
    /**
     * Age is stored independently of Birthday; nothing here derives one from the other, so they
     * agree only if the caller sets both consistently.
     */
    private int Age;                //年岁
    private String About;           //简介
    private String Pics;            //可供选择的视频
    private int Category;           //类别
    private int DeleteSign;         //屏蔽作废审核等标记
    private int ListNo;             //显示排序0为推荐至首页
    private int GuanzhuNum;         //专管我数量
    private String BannerPics;      //封面照:默认为本人的多张照片
    private int VoteNum;            //票数

    /**
     * Constructor
     */

    public mArtItem() {
        //default
    }

    /**
     * full Constructor
     */
    public mArtItem(int id, String artname, String nickName, String sex, String Birthday, int Age,
                    String About, String Pics, int Category, int DeleteSign, int ListNo, int GuanzhuNum,
                    String BannerPics, int VoteNum) {
        // Parameters are matched by position; About, Pics and BannerPics are all Strings, for
        // example, so a swapped argument compiles and lands in the wrong field.
        this.id = id;
        this.artname = artname;
        this.nickName = nickName;
        this.sex = sex;
        this.Birthday = Birthday;
        this.Age = Age;
        this.About = About;
        this.Pics = Pics;
        this.Category = Category;
        this.DeleteSign = DeleteSign;
        this.ListNo = ListNo;
        this.GuanzhuNum = GuanzhuNum;
        this.BannerPics = BannerPics;
        this.VoteNum = VoteNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * The artname field is exposed as getArtName/setArtName, with a capital N the field lacks.
     */
    public String getArtName() {
        return artname;
    }

    public void setArtName(String artname) {
        this.artname = artname;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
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

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        this.Category = category;
    }

    public int getDeleteSign() {
        return DeleteSign;
    }

    /**
     * Copies the given int into DeleteSign unchanged; no range of codes is enforced.
     */
    public void setDeleteSign(int movieid) {
        this.DeleteSign = movieid;
    }

    public int getListNo() {
        return ListNo;
    }

    /**
     * ListNo is only stored here; no sorting by it happens in this class.
     */
    public void setListNo(int ListNo) {
        this.ListNo = ListNo;
    }

    public int getGuanzhuNum() {
        return GuanzhuNum;
    }

    public void setGuanzhuNum(int GuanzhuNum) {
        this.GuanzhuNum = GuanzhuNum;
    }

    public String getBannerPics() {
        return BannerPics;
    }

    public void setBannerPics(String BannerPics) {
        this.BannerPics = BannerPics;
    }

    public int getVoteNum() {
        return VoteNum;
    }

    public void setVoteNum(int VoteNum) {
        this.VoteNum = VoteNum;
    }


}
