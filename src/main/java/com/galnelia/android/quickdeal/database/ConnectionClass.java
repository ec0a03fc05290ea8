package com.galnelia.android.quickdeal.database;

import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens a connection to the QuickDeal database on SQL Server through the jTDS driver.
 * The JDBC URL is the system property quickdeal.jdbc.url; its default names the real server.
 */
public class ConnectionClass {
    public static final String URL_PROPERTY = "quickdeal.jdbc.url";
    public static final String DEFAULT_URL = "jdbc:jtds:sqlserver://YOUR_SQL_SERVER_HOST:1433/QuickDeal;user=YOUR_SQL_USER;password=YOUR_SQL_PASSWORD";

    // Returns null when the database cannot be reached; callers test for it.
    public Connection CONN() {
        // 允许在调用线程上访问网络（有的界面在主线程中调用）
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The policy applies to the calling thread from now on, not just to this call.
        StrictMode.setThreadPolicy(policy);
        Connection conn = null;
        try {
            // Loading the driver class registers it with DriverManager.
            Class.forName("net.sourceforge.jtds.jdbc.Driver");
            // The property is read on every call, so setting it redirects later connections.
            conn = DriverManager.getConnection(System.getProperty(URL_PROPERTY, DEFAULT_URL));
        } catch (Exception e) {
            // Every failure is only logged, and the method returns null.
            Log.e("ConnectionClass", "cannot connect: " + e.getMessage());
        }
        return conn;
    }
}
