// Stand-in for the jTDS SQL Server driver: accepts jdbc:standin: URLs and hands on to the H2
// database of StandInDatabase, doing itself the T-SQL batches and procedure calls H2 does not.
// Like a server, it keeps each connection open until the app closes it.
package standin.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class StandInDriver implements Driver {
    /** The connections not closed yet (H2 would close one that the app only dropped). */
    private static final Set<Connection> OPEN = Collections.synchronizedSet(new HashSet<Connection>());

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        if (!url.equals(StandInDatabase.URL)) {
            // Any other jdbc:standin: URL fails at once with SQLState 08S01, the state jTDS also
            // gives for a network error.
            throw new SQLException("Network error IOException: server out of reach (" + url + ")", "08S01");
        }
        final Connection h2 = StandInDatabase.openH2(true);
        OPEN.add(h2);
        return (Connection) Proxy.newProxyInstance(StandInDriver.class.getClassLoader(),
                new Class<?>[]{Connection.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("prepareCall")) {
                            return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(),
                                    new Class<?>[]{CallableStatement.class}, StandInStatement.call(h2, (String) args[0]));
                        }
                        // Only the one-argument prepareStatement is split into SELECTs; a batch
                        // given to createStatement, or to prepareStatement with more arguments,
                        // reaches H2 as it is, unlike SQL Server, which answers every SELECT.
                        if (m.getName().equals("prepareStatement") && args.length == 1 && isSelectBatch((String) args[0])) {
                            return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(),
                                    new Class<?>[]{PreparedStatement.class}, StandInStatement.batch(h2, (String) args[0]));
                        }
                        if (m.getName().equals("close")) {
                            OPEN.remove(h2);
                        }
                        return handOn(h2, m, args);
                    }
                });
    }

    /** Several SELECTs separated by ';' (H2 would answer only the first). */
    static boolean isSelectBatch(String sql) {
        String[] parts = sql.split(";");
        int selects = 0;
        for (String part : parts) {
            String p = part.trim();
            if (p.isEmpty()) {
                continue;
            }
            if (!p.regionMatches(true, 0, "select", 0, 6)) {
                return false;
            }
            selects++;
        }
        return selects > 1;
    }

    static Object handOn(Object target, Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:standin:");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
