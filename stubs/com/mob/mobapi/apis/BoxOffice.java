// Stand-in for MobAPI's BoxOffice service: answers queryWeek (action 2) and queryWeekend
// (action 3) from the rows in boxoffice.json beside it, or from rows a test puts with putRows.
package com.mob.mobapi.apis;

import android.os.Handler;
import android.os.Looper;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BoxOffice extends API {

    public static final String NAME = "BoxOffice";
    public static final int ACTION_WEEK = 2;
    public static final int ACTION_WEEKEND = 3;

    private static final Map<String, JSONArray> putRows = new HashMap<>();

    /** Rows for an area that replace the data file's, e.g. an empty array for "no rows"; null gives the file's back. */
    public static void putRows(String area, boolean weekend, JSONArray rows) {
        putRows.put(key(area, weekend), rows);
    }

    private static String key(String area, boolean weekend) {
        return area + (weekend ? "/weekend" : "/week");
    }

    public void queryWeek(String area, APICallback callback) {
        query(area, false, ACTION_WEEK, callback);
    }

    public void queryWeekend(String area, APICallback callback) {
        query(area, true, ACTION_WEEKEND, callback);
    }

    private void query(String area, boolean weekend, final int action, final APICallback callback) {
        final Map<String, Object> result = new HashMap<>();
        Throwable error = null;
        try {
            JSONArray rows = rows(area, weekend);
            if (rows == null || rows.length() == 0) {
                throw new Exception("no box office rows for area " + area);
            }
            ArrayList<HashMap<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                HashMap<String, Object> item = new HashMap<>();
                Iterator<String> keys = row.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    item.put(key, row.get(key));
                }
                list.add(item);
            }
            result.put("result", list);
        } catch (Exception e) {
            error = e;
        }
        final Throwable details = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (details == null) {
                    callback.onSuccess(BoxOffice.this, action, result);
                } else {
                    callback.onError(BoxOffice.this, action, details);
                }
            }
        });
    }

    private static JSONArray rows(String area, boolean weekend) throws Exception {
        JSONArray put = putRows.get(key(area, weekend));
        if (put != null) {
            return put;
        }
        JSONObject areas;
        // The rows come from this file and no network request is made, unlike the MobAPI service,
        // which queries its web API.
        try (InputStream in = BoxOffice.class.getResourceAsStream("boxoffice.json")) {
            areas = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONObject forArea = areas.optJSONObject(area);
        return forArea == null ? null : forArea.optJSONArray(weekend ? "weekend" : "week");
    }
}
