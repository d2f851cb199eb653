// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's calls.
package me.yokeyword.fragmentation.anim;

/**
 * Horizontal slide animator (see FragmentAnimator).
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
