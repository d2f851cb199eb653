// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment that loads its child fragments, shows/hides them and reports when it becomes
 * visible to the user (resumed and not hidden) or stops being so.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    protected FragmentActivity _mActivity;

    private Bundle savedState;
    private boolean lazyInitDone;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    private void dispatchSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (!visible) {
            onSupportInvisible();
            return;
        }
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
    }

    /**
     * Called once, the first time the fragment becomes visible, before onSupportVisible.
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * @return true when the fragment has handled the back press
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Adds all fragments to the container in the child FragmentManager (tagged with their class
     * names) and keeps only the one at showPosition shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * The child fragment of this class loaded by loadMultipleRootFragment, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Hides one child fragment, then shows the other (so the hidden one hears first).
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (hideFragment != showFragment) {
            transaction.hide((Fragment) hideFragment);
        }
        transaction.show((Fragment) showFragment).commit();
    }

    /**
     * Offers the back press to the top shown fragment of fm, its children first.
     */
    static boolean dispatchBackPressed(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isResumed() && !fragment.isHidden()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((SupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
