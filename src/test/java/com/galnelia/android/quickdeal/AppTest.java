package com.galnelia.android.quickdeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelia.android.quickdeal.database.ConnectionClass;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.db.StandInDatabase;
import standin.web.StandInServer;

/** Base of the app's tests: the stand-ins running with fresh data, and helpers to wait for loads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * ImApplication keeps the signed-in user and mainIndex in static fields that outlive a test,
     * so they are reset before each one.
     */
    @Before
    public void startStandIns() throws Exception {
        StandInDatabase.start();
        StandInServer.start();
        ImApplication.userItem = null;
        ImApplication.mainIndex = 2;
    }

    /** Saves the user's id as a sign-in does and runs the app's start, which signs the user back in. */
    public static void startWithSavedUser(int id) {
        // onCreate reads this id back. If sign-in fails, userItem stays null and the assert below
        // throws a NullPointerException.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("user_id", id).commit();
        app().onCreate();
        assertEquals(id, ImApplication.userItem.getmId());
    }

    /** Runs the main looper until the condition holds (background loads sleep 0.5 to 1.5 s). */
    public static void waitUntil(Callable<Boolean> condition) {
        // 15 s is many times the longest load, so a load that never finishes fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Background threads post their results to the main looper. Robolectric runs those
                // posts only when the looper is idled, so the condition is checked after each
                // idle.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // An exception inside the condition fails the test at once instead of waiting out the
            // timeout.
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** The activity that the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started. getNextStartedActivity also consumes the
        // intent, so a second call sees the activity started before it.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("did not start " + type.getSimpleName() + ": " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden views and everything below them are skipped, as are empty TextViews, so only what
        // a user sees is listed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static ImApplication app() {
        return (ImApplication) RuntimeEnvironment.getApplication();
    }

    /** Lets background work that might have been started run for a while. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The wait goes through the main looper, so results posted during the pause still land.
        waitUntil(() -> System.currentTimeMillis() >= end);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown texts of each row of a list, joined with " | ". */
    public static List<String> rows(View list) {
        List<String> out = new ArrayList<>();
        // Only laid-out rows are children, so for a RecyclerView this reads the visible rows, not
        // every item.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            out.add(String.join(" | ", texts(((ViewGroup) list).getChildAt(i))));
        }
        return out;
    }

    /** Clicks the shown TextView (a tab, a row) with this text. */
    public static void tap(View view, String text) {
        if (!clickText(view, text)) {
            fail("no " + text + " shown");
        }
    }

    private static boolean clickText(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        // The first shown match, depth first, is clicked. If it has no listener, performClick
        // returns false and the search goes on.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger pulling the view down from its top. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger ends 100 dp below where it started, beyond SwipeRefreshLayout's default
        // trigger distance on any screen density.
        float down = 10 + 100 * view.getResources().getDisplayMetrics().density;
        // All three events share downTime t. Their event times step by 50 ms, so they form one
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, down, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, down, 0));
    }

    /** Pulls the list down: its spinner shows, and the refresh runs until the spinner stops. */
    public static void refresh(SwipeRefreshLayout swipe) {
        pullDown(swipe);
        // The spinner must show as soon as the finger lifts, before the refresh work finishes.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
    }

    /** Runs an insert, update or delete on the stand-in database: an insert's new ID, else -1. */
    public static int update(String sql, Object... values) throws SQLException {
        try (Connection con = new ConnectionClass().CONN();
             PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
            ResultSet keys = ps.getGeneratedKeys();
            // An update or delete may give no keys or no key row; both cases return -1.
            return keys != null && keys.next() ? keys.getInt(1) : -1;
        }
    }

    /** Inserts one row of values for the given comma-separated columns. */
    public static void insert(String table, String columns, Object... values) throws SQLException {
        // Each run of non-commas becomes one placeholder: "A,B,C" gives "?,?,?". Values must
        // therefore match the columns in count and order.
        update("insert into " + table + " (" + columns + ") values (" + columns.replaceAll("[^,]+", "?") + ")", values);
    }

    /** The columns of a query's first row, or null when it has none. */
    public static List<String> query(String sql, Object... values) throws SQLException {
        try (Connection con = new ConnectionClass().CONN(); PreparedStatement ps = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, values[i]);
            }
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            List<String> out = new ArrayList<>();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                out.add(rs.getString(i));
            }
            return out;
        }
    }

    public static int count(String sql, Object... values) throws SQLException {
        // The query must always yield a row. Otherwise query returns null and this throws a
        // NullPointerException.
        return Integer.parseInt(query(sql, values).get(0));
    }

    /** The connections open on the stand-in database, less the one that asks. */
    public static int openConnections() throws SQLException {
        // The count includes the session this query itself opens, hence the minus one.
        return count("select count(*) from INFORMATION_SCHEMA.SESSIONS") - 1;
    }
}
