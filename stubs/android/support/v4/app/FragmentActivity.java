// Stand-in for the support library's android.support.v4.app.FragmentActivity: a platform
// Activity that keeps one FragmentManager for the fragments shown in it.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager mFragmentManager;

    /** Made on first use, so it also works from field initialisers before onCreate. */
    public FragmentManager getSupportFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(this);
        }
        return mFragmentManager;
    }
}
