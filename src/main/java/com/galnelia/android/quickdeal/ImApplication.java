/*
 * Holds the app-wide state in static fields that every screen reads and writes, and signs a user
 * in from the tb_User table over JDBC. At start, onCreate reads the saved user id from preferences
 * and, when one is there, calls InitUserInfo with it. InitUserInfo picks a select by id or by
 * phone/openid, and when nothing matches and a new user is given, calls insertUser and runs the
 * select again. It then builds a UserItem with readUser, stores it in userItem and saves its id.
 * Activities add themselves to activitys and read userItem, CurrentProduct and the purchase fields
 * directly.
 */
package com.galnelia.android.quickdeal;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.galnelia.android.quickdeal.database.ConnectionClass;
import com.galnelia.android.quickdeal.model.UserItem;
import com.galnelia.android.quickdeal.model.mProduct;
import com.umeng.message.PushAgent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's state shared by every screen: the open activities, the chosen main tab, the signed-in
 * user and the product being bought. The signed-in user's id is kept under "user_id" in the
 * "user" preferences, so the next start signs the same user back in.
 */
public class ImApplication extends Application {
    /**
     * Each activity shown here adds itself in its onCreate; being static, the list lives as long
     * as the process.
     */
    public static List<Activity> activitys = new ArrayList<>();
    public static int mainIndex = 2;                //主页当前标签 1..4，2 为首页
    public static UserItem userItem;                //登录用户，null 为未登录
    public static UserItem refereeUserItem;         //介绍人
    public static String WXOpenID;
    public static int CurrentProductID;
    /**
     * Read by the product detail page when its view is made; while it is null that page keeps its
     * empty layout.
     */
    public static mProduct CurrentProduct;
    public static int buyNum;                       //购买数量
    public static double payMoney;                  //支付金额

    // tb_User's openid or phone column for each registration category: 0 手机, 1 qq, 2 微信, 3 新浪
    private static final String[] KEY_COLUMNS = {"PhoneNo", "QQOpenid", "WXOpenid", "SinaOpenid"};

    @Override
    public void onCreate() {
        super.onCreate();
        // sets NetworkSdkSetting.context, which the activities start the push SDK with
        PushAgent.getInstance(this).onAppStart();

        // The default -1 means no id was saved; only an id of 0 or more starts a lookup.
        int userId = getSharedPreferences("user", MODE_PRIVATE).getInt("user_id", -1);
        if (userId >= 0) {
            // userId selects the by-ID query, so the category and key strings are ignored; newUser
            // is null, so a row that no longer exists leaves the user signed out.
            InitUserInfo(0, "", "", "", "", userId, null);
        }
    }

    /**
     * Signs a user in: the tb_User row of userId when it is 0 or more, else the row whose phone or
     * openid the category names; when there is none and newUser is given, newUser is inserted and
     * read back. Nothing changes when the database is out of reach or no row is found.
     */
    public void InitUserInfo(int category, String phone, String wxOpenid, String qqOpenid, String sinaOpenid, int userId, UserItem newUser) {
        // try-with-resources closes the connection on every exit, including the early returns; a
        // null resource is allowed and simply not closed.
        try (Connection con = new ConnectionClass().CONN()) {
            if (con == null) {
                return;
            }
            PreparedStatement ps;
            // userId takes priority: any value of 0 or more skips category and the key strings
            // entirely.
            if (userId >= 0) {
                ps = con.prepareStatement("select * from tb_User where ID = ?");
                ps.setInt(1, userId);
            } else {
                // The column comes from KEY_COLUMNS and the value from an array built in the same
                // order, so the method's own parameter order does not matter; category 2 gives
                // "where WXOpenid = ?" bound to wxOpenid. A category outside 0..3 throws here, the
                // catch swallows it and userItem is unchanged.
                ps = con.prepareStatement("select * from tb_User where " + KEY_COLUMNS[category] + " = ?");
                ps.setString(1, new String[]{phone, qqOpenid, wxOpenid, sinaOpenid}[category]);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                if (newUser == null) {
                    return;
                }
                // The same statement runs again, so the inserted row is found through the key the
                // lookup used; if it still finds nothing the method returns without signing in.
                insertUser(con, newUser);
                rs = ps.executeQuery();
                if (!rs.next()) {
                    return;
                }
            }
            // Only the first matching row is used when several share the key.
            userItem = readUser(rs);
            // Saving the id lets onCreate restore this user on the next start; commit writes
            // synchronously, before the method returns.
            SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
            editor.putInt("user_id", userItem.getmId());
            editor.commit();
        } catch (Exception e) {
            // Any failure only prints the trace; callers get no signal and can only check
            // userItem.
            e.printStackTrace();
        }
    }

    /**
     * Builds one insert with a placeholder per value, so column names and values must stay in the
     * same order: 27 base columns, then 10 referee pairs, 47 in all.
     */
    private static void insertUser(Connection con, UserItem u) throws Exception {
        String columns = "NickName,RegisterCategory,PhoneNo,Password,WXOpenid,QQOpenid,SinaOpenid,IsFullFile,Sex,Country,"
                + "Headimgurl,City,Birthday,Sign,Province,DaoLevel,UserCategory,Roles,Income,ReturnOfInvestment,"
                + "DeleteSign,Point,TransferRebate,SurplusRebate,IsFrozen,PostAdd,PostContactMan";
        List<Object> values = new ArrayList<>(Arrays.asList(u.getmNickName(), u.getmRegisterCategory(), u.getmPhoneNo(), u.getmPassword(), u.getmWXOpenid(),
                u.getmQQOpenid(), u.getmSinaOpenid(), u.getmIsFullFile(), u.getmSex(), u.getmCountry(),
                u.getmHeadimgurl(), u.getmCity(), u.getmBirthday(), u.getmSign(), u.getmProvince(),
                u.getmDaoLevel(), u.getmUserCategory(), u.getmRoles(), u.getmIncome(), u.getmReturnOfInvestment(),
                u.getmDeleteSign(), u.getmPoint(), u.getmTransferRebate(), u.getmSurplusRebate(), u.getmIsFrozen(),
                u.getmPostAdd(), u.getmPostContactMan()));
        // the ten referee levels: RefereeUserID, R_RefereeUserNickName, RefereeUserID2, ... 10
        int[] refereeIds = {u.getmRefereeUserID(), u.getmRefereeUserID2(), u.getmRefereeUserID3(), u.getmRefereeUserID4(),
                u.getmRefereeUserID5(), u.getmRefereeUserID6(), u.getmRefereeUserID7(), u.getmRefereeUserID8(),
                u.getmRefereeUserID9(), u.getmRefereeUserID10()};
        String[] refereeNames = {u.getmR_RefereeUserNickName(), u.getmR_RefereeUserNickName2(), u.getmR_RefereeUserNickName3(),
                u.getmR_RefereeUserNickName4(), u.getmR_RefereeUserNickName5(), u.getmR_RefereeUserNickName6(),
                u.getmR_RefereeUserNickName7(), u.getmR_RefereeUserNickName8(), u.getmR_RefereeUserNickName9(),
                u.getmR_RefereeUserNickName10()};
        // Level 1 has no suffix and later levels use their number: i = 0 adds
        // RefereeUserID,R_RefereeUserNickName and i = 1 adds
        // RefereeUserID2,R_RefereeUserNickName2, each time the id value before the nickname.
        for (int i = 0; i < 10; i++) {
            String level = i == 0 ? "" : String.valueOf(i + 1);
            columns += ",RefereeUserID" + level + ",R_RefereeUserNickName" + level;
            values.add(refereeIds[i]);
            values.add(refereeNames[i]);
        }
        // One mark per value: 47 values give "?" followed by 46 ",?".
        String marks = "?";
        for (int i = 1; i < values.size(); i++) {
            marks += ",?";
        }
        PreparedStatement ps = con.prepareStatement("insert into tb_User (" + columns + ") values (" + marks + ")");
        for (int i = 0; i < values.size(); i++) {
            // setObject lets the driver choose the SQL type from each boxed value; JDBC parameter
            // indexes start at 1.
            ps.setObject(i + 1, values.get(i));
        }
        ps.executeUpdate();
    }

    /**
     * Reads only the current row, so the caller must already have moved rs onto a row with next().
     * Every column named here must be in the result, which the select * queries above provide.
     */
    private static UserItem readUser(ResultSet rs) throws Exception {
        UserItem u = new UserItem();
        u.setmId(rs.getInt("ID"));
        u.setmNickName(rs.getString("NickName"));
        u.setmRegisterCategory(rs.getInt("RegisterCategory"));
        u.setmPhoneNo(rs.getString("PhoneNo"));
        u.setmPassword(rs.getString("Password"));
        u.setmWXOpenid(rs.getString("WXOpenid"));
        u.setmQQOpenid(rs.getString("QQOpenid"));
        u.setmSinaOpenid(rs.getString("SinaOpenid"));
        u.setmIsFullFile(rs.getInt("IsFullFile"));
        u.setmSex(rs.getInt("Sex"));
        u.setmCountry(rs.getString("Country"));
        u.setmHeadimgurl(rs.getString("Headimgurl"));
        u.setmCity(rs.getString("City"));
        u.setmBirthday(rs.getString("Birthday"));
        u.setmSign(rs.getString("Sign"));
        u.setmProvince(rs.getString("Province"));
        u.setmDaoLevel(rs.getInt("DaoLevel"));
        u.setmUserCategory(rs.getInt("UserCategory"));
        u.setmRoles(rs.getString("Roles"));
        u.setmIncome(rs.getDouble("Income"));
        u.setmReturnOfInvestment(rs.getDouble("ReturnOfInvestment"));
        u.setmDeleteSign(rs.getInt("DeleteSign"));
        u.setmPoint(rs.getInt("Point"));
        u.setmTransferRebate(rs.getDouble("TransferRebate"));
        u.setmSurplusRebate(rs.getDouble("SurplusRebate"));
        u.setmIsFrozen(rs.getInt("IsFrozen"));
        u.setmRefereeUserID(rs.getInt("RefereeUserID"));      u.setmR_RefereeUserNickName(rs.getString("R_RefereeUserNickName"));
        u.setmRefereeUserID2(rs.getInt("RefereeUserID2"));    u.setmR_RefereeUserNickName2(rs.getString("R_RefereeUserNickName2"));
        u.setmRefereeUserID3(rs.getInt("RefereeUserID3"));    u.setmR_RefereeUserNickName3(rs.getString("R_RefereeUserNickName3"));
        u.setmRefereeUserID4(rs.getInt("RefereeUserID4"));    u.setmR_RefereeUserNickName4(rs.getString("R_RefereeUserNickName4"));
        u.setmRefereeUserID5(rs.getInt("RefereeUserID5"));    u.setmR_RefereeUserNickName5(rs.getString("R_RefereeUserNickName5"));
        u.setmRefereeUserID6(rs.getInt("RefereeUserID6"));    u.setmR_RefereeUserNickName6(rs.getString("R_RefereeUserNickName6"));
        u.setmRefereeUserID7(rs.getInt("RefereeUserID7"));    u.setmR_RefereeUserNickName7(rs.getString("R_RefereeUserNickName7"));
        u.setmRefereeUserID8(rs.getInt("RefereeUserID8"));    u.setmR_RefereeUserNickName8(rs.getString("R_RefereeUserNickName8"));
        u.setmRefereeUserID9(rs.getInt("RefereeUserID9"));    u.setmR_RefereeUserNickName9(rs.getString("R_RefereeUserNickName9"));
        u.setmRefereeUserID10(rs.getInt("RefereeUserID10"));  u.setmR_RefereeUserNickName10(rs.getString("R_RefereeUserNickName10"));
        u.setmPostAdd(rs.getString("PostAdd"));
        u.setmPostContactMan(rs.getString("PostContactMan"));
        return u;
    }
}
