// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's calls.
package me.yokeyword.fragmentation.anim;

/**
 * The animator an activity names for its fragment transitions. The app only loads root
 * fragments and shows/hides them, which run without animation, so it carries nothing.
 */
public class FragmentAnimator {
}
