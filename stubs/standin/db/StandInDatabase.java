// Stand-in for the QuickDeal SQL Server: an in-memory H2 database (schema.sql, data.sql) reached
// through StandInDriver; start() points ConnectionClass's URL setting (quickdeal.jdbc.url) at it.
package standin.db;

import org.h2.tools.RunScript;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public final class StandInDatabase {
    public static final String URL_PROPERTY = "quickdeal.jdbc.url";
    public static final String URL = "jdbc:standin:QuickDeal";
    /** Accepted by the driver but never connects: the server out of reach. */
    public static final String OFFLINE_URL = "jdbc:standin:offline";
    static final String H2_URL = "jdbc:h2:mem:QuickDeal;MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;"
            + "CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";

    private static boolean registered;

    private StandInDatabase() {
    }

    /** Registers the driver, (re)creates the database with the sample data and sets the URL setting. */
    public static synchronized void start() throws SQLException {
        if (!registered) {
            DriverManager.registerDriver(new StandInDriver());
            registered = true;
        }
        try (Connection con = openH2(false); Statement st = con.createStatement()) {
            // Unlike a real server, each start() drops every table and reloads the sample rows, so
            // anything written before is lost.
            st.execute("DROP ALL OBJECTS");
            runScript(con, "schema.sql");
            runScript(con, "data.sql");
        }
        System.setProperty(URL_PROPERTY, URL);
    }

    /** From now on ConnectionClass.CONN() cannot connect (returns null) until start() is called again. */
    public static void stop() {
        System.setProperty(URL_PROPERTY, OFFLINE_URL);
    }

    static Connection openH2(boolean dbo) throws SQLException {
        return new org.h2.Driver().connect(dbo ? H2_URL + ";SCHEMA=dbo" : H2_URL, new Properties());
    }

    private static void runScript(Connection con, String name) throws SQLException {
        try (InputStreamReader in = new InputStreamReader(StandInDatabase.class.getResourceAsStream(name), "UTF-8")) {
            RunScript.execute(con, in);
        } catch (java.io.IOException e) {
            throw new SQLException("cannot read " + name, e);
        }
    }
}
