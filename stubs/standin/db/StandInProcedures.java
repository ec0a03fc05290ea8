// Stand-in for the QuickDeal server's stored procedures, written in Java over the stand-in tables.
package standin.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StandInProcedures {

    private StandInProcedures() {
    }

    static void call(Connection h2, String name, Map<String, Object> in, Map<String, Object> out,
                     List<ResultSet> results) throws SQLException {
        switch (name.toLowerCase(Locale.ROOT)) {
            case "proc_getvoteandartzoobymovieidandartid":
                getVoteAndArtZoo(h2, number(in, "movieID"), number(in, "artID"), number(in, "userID"), results);
                break;
            case "proc_dosaveartcompete":
                out.put("isaccess", doSaveArtCompete(h2, in) ? 1 : 0);
                break;
            case "proc_setrebateinfobybuyinfo":
                setRebateInfo(h2, in);
                break;
            default:
                throw new SQLException("Could not find stored procedure '" + name + "'.");
        }
    }

    /** The art's head row in the 13 columns of tb_ArtZoo, then its tb_ArtZoo rows for the movie. */
    static void getVoteAndArtZoo(Connection h2, int movieId, int artId, int userId, List<ResultSet> results)
            throws SQLException {
        results.add(prepare(h2, "SELECT (SELECT COALESCE(SUM(Vote), 0) FROM tb_Vote WHERE MovieID = ? AND ArtID = a.ID) AS ID,"
                + " a.ID AS ArtID, a.ActName AS R_ArtName, a.ActName AS Title, ? AS UserID, a.NickName AS R_UserNickName,"
                + " FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss') AS CreateTime, a.GuanzhuNum AS ViewTimes,"
                + " (SELECT COUNT(*) FROM tb_GuanZhu WHERE ArtID = a.ID AND UserID = ?) AS Category, ? AS MovieID,"
                + " COALESCE((SELECT MAX(R_MovieName) FROM tb_ActCompete WHERE MovieID = ? AND ArtID = a.ID), '') AS R_MovieName,"
                + " a.BannerPics AS Banner, a.Pics AS Content FROM tb_Act a WHERE a.ID = ?",
                movieId, userId, userId, movieId, movieId, artId).executeQuery());
        results.add(prepare(h2, "SELECT * FROM tb_ArtZoo WHERE MovieID = ? AND ArtID = ? ORDER BY CreateTime DESC",
                movieId, artId).executeQuery());
    }

    /** Saves the art and its role for the movie when @ArtID is the art of @UserID. */
    static boolean doSaveArtCompete(Connection h2, Map<String, Object> in) throws SQLException {
        int artId = number(in, "ArtID");
        int movieId = number(in, "MovieID");
        ResultSet own = prepare(h2, "SELECT COUNT(*) FROM tb_User u JOIN tb_Act a ON a.ID = u.ArtID WHERE u.ID = ? AND u.ArtID = ?",
                number(in, "UserID"), artId).executeQuery();
        own.next();
        if (own.getInt(1) == 0) {
            return false;
        }
        prepare(h2, "UPDATE tb_Act SET ActName = ?, NickName = ?, About = ?, Pics = ? WHERE ID = ?",
                in.get("artname"), in.get("nickname"), in.get("about"), in.get("pics"), artId).executeUpdate();
        int roleId = -1;
        String roleDescription = "";
        ResultSet role = prepare(h2, "SELECT ID, RoleDescription FROM tb_Roles WHERE MovieID = ? AND RoleName = ?",
                movieId, in.get("rolename")).executeQuery();
        if (role.next()) {
            roleId = role.getInt(1);
            roleDescription = role.getString(2);
        }
        Object[] values = {in.get("moviename"), in.get("artname"), roleId, in.get("rolename"), roleDescription,
                in.get("word"), movieId, artId};
        if (prepare(h2, "UPDATE tb_ActCompete SET R_MovieName = ?, R_ArtName = ?, RoleID = ?, R_RoleName = ?,"
                + " R_RoleDescription = ?, Word = ? WHERE MovieID = ? AND ArtID = ?", values).executeUpdate() == 0) {
            prepare(h2, "INSERT INTO tb_ActCompete (R_MovieName, R_ArtName, RoleID, R_RoleName, R_RoleDescription, Word,"
                    + " MovieID, ArtID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", values).executeUpdate();
        }
        return true;
    }

    /** Records the order and a rebate for each referee level of the buyer. */
    static void setRebateInfo(Connection h2, Map<String, Object> in) throws SQLException {
        int buyerId = number(in, "BuyerId");
        int productId = number(in, "ProductID");
        double money = Double.parseDouble(String.valueOf(in.get("paymoney")));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        PreparedStatement order = prepare(h2, "INSERT INTO tb_Order (BuyerID, BuyerName, ProductID, R_ProductName, BuyNum,"
                + " PayMoney, PayType, PostAdd, PostContactMan, PostContactPhone, CreateTime)"
                + " VALUES (?, ?, ?, COALESCE((SELECT Name FROM tb_Product WHERE ID = ?), ''), ?, ?, ?, ?, ?, ?, ?)",
                buyerId, in.get("buyername"), productId, productId, number(in, "BuyNum"), money, number(in, "PayType"),
                in.get("postadd"), in.get("postcontactman"), in.get("postcontactphone"), now);
        order.executeUpdate();
        ResultSet keys = order.getGeneratedKeys();
        keys.next();
        int orderId = keys.getInt(1);
        ResultSet buyer = prepare(h2, "SELECT RefereeUserID, RefereeUserID2, RefereeUserID3, RefereeUserID4, RefereeUserID5,"
                + " RefereeUserID6, RefereeUserID7, RefereeUserID8, RefereeUserID9, RefereeUserID10 FROM tb_User WHERE ID = ?",
                buyerId).executeQuery();
        if (!buyer.next()) {
            return;
        }
        for (int level = 1; level <= 10; level++) {
            int referee = buyer.getInt(level);
            if (referee == -1) {
                continue;
            }
            prepare(h2, "INSERT INTO tb_RebateDetail (UserID, R_UserNickName, R_Headimgurl, OrderID, Money, RefereeLevel, Rate,"
                    + " Rebate, BuyerUserID, R_BuyerUserNickName, R_BuyerHeadimgurl, RebateTime, Status, Category)"
                    + " SELECT u.ID, u.NickName, u.Headimgurl, ?, ?, r.Level, r.Rate, ROUND(? * r.Rate, 2), b.ID, b.NickName, b.Headimgurl, ?, 1, 1"
                    + " FROM tb_User u, tb_User b, tb_RebateRate r WHERE u.ID = ? AND b.ID = ? AND r.Level = ?",
                    orderId, money, money, now, referee, buyerId, level).executeUpdate();
        }
    }

    static int number(Map<String, Object> in, String name) {
        // A parameter never set, or not a whole number, throws NumberFormatException here, where a
        // JDBC driver reports a server error as SQLException.
        return Integer.parseInt(String.valueOf(in.get(StandInStatement.key(name))).trim());
    }

    static PreparedStatement prepare(Connection h2, String sql, Object... values) throws SQLException {
        PreparedStatement ps = h2.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
        for (int i = 0; i < values.length; i++) {
            ps.setObject(i + 1, values[i]);
        }
        return ps;
    }
}
