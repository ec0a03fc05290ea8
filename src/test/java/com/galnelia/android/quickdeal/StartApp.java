/*
 * Builds MainActivity, keeps pumping pending work for about four seconds, then prints the title,
 * the tab labels (the checked one in brackets) and the rows of every RecyclerView that is on
 * screen.
 */
package com.galnelia.android.quickdeal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): starts the launcher activity through
 * ImApplication with the stand-ins running, lets the background loads finish and prints the screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pass lets waitUntil run the work already queued (its condition is true at once),
        // then sleeps 100 ms so background loads can post their results before the next pass.
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            waitUntil(() -> true);
            Thread.sleep(100);
        }
        StringBuilder out = new StringBuilder("\n=== " + main.getTitle() + " ===\ntabs:");
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_menu);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            out.append(tab.isChecked() ? "  [" + tab.getText() + "]" : "  " + tab.getText());
        }
        printLists(main.findViewById(R.id.mHomeContent), out);
        System.out.println(out);
    }

    private static void printLists(View view, StringBuilder out) {
        // Only RecyclerViews that are shown get printed, and their children are not searched any
        // further. Other ViewGroups are walked recursively, so lists inside tabs that are hidden
        // are skipped.
        if (view instanceof RecyclerView && view.isShown()) {
            ViewGroup list = (ViewGroup) view;
            out.append("\nlist:");
            for (int i = 0; i < list.getChildCount(); i++) {
                out.append("\n  ").append(String.join(" | ", texts(list.getChildAt(i))));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLists(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
