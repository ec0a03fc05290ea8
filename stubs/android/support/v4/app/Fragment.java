// Stand-in for the support library's android.support.v4.app.Fragment: a piece of a screen whose
// view is made by onCreateView when its FragmentManager puts it in a container.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity mActivity;
    View mView;
    private FragmentManager mChildFragmentManager;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** The activity this fragment was added to; null before it is added. */
    public final FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    /** The manager of the fragments shown inside this fragment's view; made on first use. */
    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(mActivity);
        }
        return mChildFragmentManager;
    }

    /** The view onCreateView made; null before it runs. */
    public View getView() {
        return mView;
    }

    public final Resources getResources() {
        return mActivity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    /**
     * In this stub the result goes to the activity. The support library delivers it to this
     * fragment's onActivityResult instead.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Told by the pager adapter whether this fragment is the selected page. The fragments of this
     * app override it to show or hide their view; there is no options menu to change here.
     */
    public void setMenuVisibility(boolean menuVisible) {
    }
}
