// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Activity that hosts SupportFragments on its support FragmentManager.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Adds the fragment to the container, tagged with its class name so findFragment finds it.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commit();
    }

    /**
     * The fragment of this class loaded by loadRootFragment, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public FragmentAnimator getFragmentAnimator() {
        return new FragmentAnimator();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The shown fragments answer first (children before parents); if none takes the press, the
     * back stack pops or the activity finishes.
     */
    public void onBackPressedSupport() {
        if (!SupportFragment.dispatchBackPressed(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }
}
