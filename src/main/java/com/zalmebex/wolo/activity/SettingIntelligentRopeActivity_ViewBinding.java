/*
 * Connects SettingIntelligentRopeActivity to its layout. The constructor finds each view by id in
 * source and stores it in one of the activity's fields. Seven rows get a listener that passes the
 * click to the activity's onClickView: back, tutorial, help, count down, metronome, background
 * rhythm and show info. Their View references are kept here as well. unbind sets all 21 fields to
 * null, removes those seven listeners and clears target, so a second call throws.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class SettingIntelligentRopeActivity_ViewBinding<T extends SettingIntelligentRopeActivity> implements Unbinder {

    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * One field for each clickable view, kept so unbind can detach its listener after the
     * activity's fields are cleared.
     */
    private View backView;
    private View tutorialView;
    private View helpView;
    private View countDownView;
    private View metronomeView;
    private View rhythmView;
    private View showInfoView;

    public SettingIntelligentRopeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from this description when the id is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
        target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        backView = view;
        // All clickable rows forward to the same onClickView, which has to tell them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // Display-only views are looked up and cast in one call, with no click listener and no
        // kept reference.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_using_the_tutorial, "field 'll_using_the_tutorial' and method 'onClickView'");
        target.ll_using_the_tutorial = Utils.castView(view, R.id.ll_using_the_tutorial, "field 'll_using_the_tutorial'", LinearLayout.class);
        tutorialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_use_help, "field 'll_use_help' and method 'onClickView'");
        target.ll_use_help = Utils.castView(view, R.id.ll_use_help, "field 'll_use_help'", LinearLayout.class);
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The count down, metronome and background rhythm rows are clickable, while their matching
        // text views further down are bound only as fields.
        view = Utils.findRequiredView(source, R.id.ll_count_down, "field 'll_count_down' and method 'onClickView'");
        target.ll_count_down = Utils.castView(view, R.id.ll_count_down, "field 'll_count_down'", LinearLayout.class);
        countDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_metronome, "field 'll_metronome' and method 'onClickView'");
        target.ll_metronome = Utils.castView(view, R.id.ll_metronome, "field 'll_metronome'", LinearLayout.class);
        metronomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_background_rhythm, "field 'll_background_rhythm' and method 'onClickView'");
        target.ll_background_rhythm = Utils.castView(view, R.id.ll_background_rhythm, "field 'll_background_rhythm'", LinearLayout.class);
        rhythmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // These TextViews sit beside the clickable rows above; the binding only assigns them and
        // leaves their content to the activity.
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
        target.tv_metronome = Utils.findRequiredViewAsType(source, R.id.tv_metronome, "field 'tv_metronome'", TextView.class);
        target.tv_rhythm = Utils.findRequiredViewAsType(source, R.id.tv_rhythm, "field 'tv_rhythm'", TextView.class);
        // Both switches are bound without listeners, so any change handling for them has to be set
        // by the activity.
        target.sc_display_power = Utils.findRequiredViewAsType(source, R.id.sc_display_power, "field 'sc_display_power'", Switch.class);
        target.sc_upgrade_reminder = Utils.findRequiredViewAsType(source, R.id.sc_upgrade_reminder, "field 'sc_upgrade_reminder'", Switch.class);
        // Bound as a plain View with no type check, because the field is typed as View.
        target.line_metronome = Utils.findRequiredView(source, R.id.line_metronome, "field 'line_metronome'");
        target.tv_metronome_show = Utils.findRequiredViewAsType(source, R.id.tv_metronome_show, "field 'tv_metronome_show'", TextView.class);
        target.ll_music_details = Utils.findRequiredViewAsType(source, R.id.ll_music_details, "field 'll_music_details'", LinearLayout.class);
        target.tv_music_title = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'tv_music_title'", TextView.class);
        target.tv_music_brand = Utils.findRequiredViewAsType(source, R.id.tv_music_brand, "field 'tv_music_brand'", TextView.class);
        target.tv_music_link = Utils.findRequiredViewAsType(source, R.id.tv_music_link, "field 'tv_music_link'", TextView.class);
        // The last clickable row; it follows the music detail views in binding order, but the
        // order has no effect on behavior.
        view = Utils.findRequiredView(source, R.id.ll_show_info, "field 'll_show_info' and method 'onClickView'");
        target.ll_show_info = Utils.castView(view, R.id.ll_show_info, "field 'll_show_info'", LinearLayout.class);
        showInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The image beside the show-info row is bound only as a field; clicks reach onClickView
        // through the row.
        target.iv_show_info = Utils.findRequiredViewAsType(source, R.id.iv_show_info, "field 'iv_show_info'", ImageView.class);
        // The last field bound; unbind clears it too, for a total of 21 fields.
        target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind already ran, since target was set to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Sets every field assigned in the constructor to null, in the same order.
        target.ll_back = null;
        target.tv_title = null;
        target.ll_using_the_tutorial = null;
        target.ll_use_help = null;
        target.ll_count_down = null;
        target.ll_metronome = null;
        target.ll_background_rhythm = null;
        target.tv_count_down = null;
        target.tv_metronome = null;
        target.tv_rhythm = null;
        target.sc_display_power = null;
        target.sc_upgrade_reminder = null;
        target.line_metronome = null;
        target.tv_metronome_show = null;
        target.ll_music_details = null;
        target.tv_music_title = null;
        target.tv_music_brand = null;
        target.tv_music_link = null;
        target.ll_show_info = null;
        target.iv_show_info = null;
        target.ll_other = null;

        // Only the seven views that got listeners are detached here; display-only views had none.
        backView.setOnClickListener(null);
        backView = null;
        tutorialView.setOnClickListener(null);
        tutorialView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        countDownView.setOnClickListener(null);
        countDownView = null;
        metronomeView.setOnClickListener(null);
        metronomeView = null;
        rhythmView.setOnClickListener(null);
        rhythmView = null;
        showInfoView.setOnClickListener(null);
        showInfoView = null;

        // Set last, so a second unbind fails the check at the top.
        this.target = null;
    }
}
