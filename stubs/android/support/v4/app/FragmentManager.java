// Stand-in for the support library's android.support.v4.app.FragmentManager: the fragments added
// to one FragmentActivity. Adding a fragment makes its view at once (like commitNow).
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity mActivity;
    private final List<Fragment> mAdded = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /** The fragments added and not removed, in the order they were added. */
    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    /** Attaches the fragment, makes its view with onCreateView and adds that view to the container. */
    void addFragment(ViewGroup container, Fragment fragment) {
        fragment.mActivity = mActivity;
        mAdded.add(fragment);
        fragment.mView = fragment.onCreateView(mActivity.getLayoutInflater(), container, null);
        if (fragment.mView != null) {
            container.addView(fragment.mView);
        }
    }

    /** Takes the fragment's view out of its container and forgets the fragment. */
    void removeFragment(Fragment fragment) {
        mAdded.remove(fragment);
        if (fragment.mView != null && fragment.mView.getParent() != null) {
            ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
        }
        fragment.mView = null;
    }
}
