// Stand-in for what SQL Server answers and H2 does not: a prepared batch of several SELECTs with
// one result each, and {call proc(?,...)} with @Name parameters, OUT parameters and several results.
package standin.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StandInStatement implements InvocationHandler {
    private final Connection h2;
    private final String batch;      // the SELECTs of a batch, or null for a call
    private final String procedure;  // the called procedure, or null for a batch
    private final Map<String, Object> in = new HashMap<>();
    private final Map<String, Object> out = new HashMap<>();
    private final List<ResultSet> results = new ArrayList<>();
    private int current;

    private StandInStatement(Connection h2, String batch, String procedure) {
        this.h2 = h2;
        this.batch = batch;
        this.procedure = procedure;
    }

    static StandInStatement batch(Connection h2, String sql) {
        return new StandInStatement(h2, sql, null);
    }

    /** sql is "{call name(?,...)}". */
    static StandInStatement call(Connection h2, String sql) {
        String s = sql.trim();
        int start = s.toLowerCase(Locale.ROOT).indexOf("call") + 4;
        int end = s.indexOf('(', start);
        return new StandInStatement(h2, null, s.substring(start, end < 0 ? s.lastIndexOf('}') : end).trim());
    }

    static String key(Object name) {
        return name.toString().replace("@", "").toLowerCase(Locale.ROOT);
    }

    @Override
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        String name = m.getName();
        switch (name) {
            case "execute":
                run();
                return !results.isEmpty();
            case "executeQuery":
                run();
                if (results.isEmpty()) {
                    throw new SQLException("The statement did not return a result set.");
                }
                return results.get(0);
            case "getResultSet":
                return current < results.size() ? results.get(current) : null;
            case "getMoreResults":
                // Unlike JDBC's getMoreResults, this does not close the current result set; all of
                // them stay open until the next execute or close.
                current++;
                return current < results.size();
            // Always -1, so no update count is ever reported, unlike jTDS, which passes on the
            // counts a procedure sends.
            case "getUpdateCount":
                return -1;
            case "registerOutParameter":
                out.put(key(args[0]), null);
                return null;
            case "close":
                closeResults();
                return null;
            default:
                break;
        }
        if (name.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof String) {
            in.put(key(args[0]), args[1]);
            return null;
        }
        if (name.startsWith("get") && args != null && args.length == 1 && args[0] instanceof String) {
            Object v = out.get(key(args[0]));
            if (m.getReturnType() == int.class) {
                return v == null ? 0 : ((Number) v).intValue();
            }
            return m.getReturnType() == String.class && v != null ? v.toString() : v;
        }
        // Positional setters and getters, executeUpdate and anything else not handled above throw
        // here, while jTDS supports them.
        throw new SQLFeatureNotSupportedException("not done by the stand-in: " + name);
    }

    private void run() throws SQLException {
        closeResults();
        if (batch != null) {
            for (String part : batch.split(";")) {
                if (!part.trim().isEmpty()) {
                    results.add(h2.createStatement().executeQuery(part));
                }
            }
        } else {
            StandInProcedures.call(h2, procedure, in, out, results);
        }
    }

    private void closeResults() throws SQLException {
        for (ResultSet rs : results) {
            rs.getStatement().close();
        }
        results.clear();
        current = 0;
    }
}
