// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from the app's calls.
package me.yokeyword.fragmentation;

/**
 * The fragment type the loading and show/hide calls take; SupportFragment implements it.
 */
public interface ISupportFragment {
}
