// Stand-in for the support library's android.support.v4.app.FragmentManager: puts fragments into
// one FragmentActivity. Adding a fragment makes its view at once (like commitNow).
package android.support.v4.app;

import android.view.ViewGroup;

public class FragmentManager {
    private final FragmentActivity mActivity;

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    /** Attaches the fragment, makes its view with onCreateView and adds that view to the container. */
    void addFragment(ViewGroup container, Fragment fragment) {
        fragment.mActivity = mActivity;
        // Only onCreateView runs here, while the support library also calls onAttach, onCreate and
        // onActivityCreated.
        fragment.mView = fragment.onCreateView(mActivity.getLayoutInflater(), container, null);
        if (fragment.mView != null) {
            container.addView(fragment.mView);
        }
    }

    /** Takes the fragment's view out of its container. */
    void removeFragment(Fragment fragment) {
        if (fragment.mView != null && fragment.mView.getParent() != null) {
            ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
        }
        fragment.mView = null;
    }
}
