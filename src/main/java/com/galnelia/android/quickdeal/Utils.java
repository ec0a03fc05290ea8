/*
 * Keeps one process-wide theme choice in a static field: changeToTheme stores a new choice and
 * applies it at once, and onActivityCreateSetTheme applies the stored one. The value 2 selects
 * AppThemeNews, and every other value selects AppTheme.
 */
package com.galnelia.android.quickdeal;

import android.app.Activity;

public class Utils
{
    public final static int THEME_DEFAULT = 0;
    public final static int THEME_Black = 1;
    /**
     * Shared by every activity and starts at 0, so AppTheme is used until something stores 2.
     */
    private static int sTheme;

    public static void changeToTheme(Activity activity, int theme)
    {
        sTheme = theme;
        onActivityCreateSetTheme(activity);
    }

    public static void onActivityCreateSetTheme(Activity activity)
    {
        switch (sTheme)
        {
            default:
            case THEME_DEFAULT:
                activity.setTheme(R.style.AppTheme);
                break;
            case 2:
                activity.setTheme(R.style.AppThemeNews);
                break;
        }
    }
}
