package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class RopeSkippingSettingActivity_ViewBinding<T extends RopeSkippingSettingActivity>
    implements Unbinder {
  protected T target;

  private View leftTitleView;

  private View rightTitleView;

  private View firmwareUpdateView;

  private View countDownView;

  private View useHelpView;

  private View electricityView;

  private View usingTheTutorialView;

  private View metronomeView;

  private View backgroundRhythmView;

  private View showInfoView;

  public RopeSkippingSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_title, "field 'tv_left_title' and method 'onClickView'");
    target.tv_left_title = Utils.castView(view, R.id.tv_left_title, "field 'tv_left_title'", TextView.class);
    leftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_title, "field 'tv_right_title' and method 'onClickView'");
    target.tv_right_title = Utils.castView(view, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_firmware_update, "field 'll_firmware_update' and method 'onClickView'");
    target.ll_firmware_update = Utils.castView(view, R.id.ll_firmware_update, "field 'll_firmware_update'", LinearLayout.class);
    firmwareUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_count_down, "field 'll_count_down' and method 'onClickView'");
    target.ll_count_down = Utils.castView(view, R.id.ll_count_down, "field 'll_count_down'", LinearLayout.class);
    countDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_use_help, "field 'll_use_help' and method 'onClickView'");
    target.ll_use_help = Utils.castView(view, R.id.ll_use_help, "field 'll_use_help'", LinearLayout.class);
    useHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_electricity, "field 'll_electricity' and method 'onClickView'");
    target.ll_electricity = Utils.castView(view, R.id.ll_electricity, "field 'll_electricity'", LinearLayout.class);
    electricityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.iv_new_level = Utils.findRequiredViewAsType(source, R.id.iv_new_level, "field 'iv_new_level'", ImageView.class);
    target.tv_firmware_level = Utils.findRequiredViewAsType(source, R.id.tv_firmware_level, "field 'tv_firmware_level'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_using_the_tutorial, "field 'll_using_the_tutorial' and method 'onClickView'");
    target.ll_using_the_tutorial = Utils.castView(view, R.id.ll_using_the_tutorial, "field 'll_using_the_tutorial'", LinearLayout.class);
    usingTheTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_metronome, "field 'll_metronome' and method 'onClickView'");
    target.ll_metronome = Utils.castView(view, R.id.ll_metronome, "field 'll_metronome'", LinearLayout.class);
    metronomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_background_rhythm, "field 'll_background_rhythm' and method 'onClickView'");
    target.ll_background_rhythm = Utils.castView(view, R.id.ll_background_rhythm, "field 'll_background_rhythm'", LinearLayout.class);
    backgroundRhythmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_metronome = Utils.findRequiredViewAsType(source, R.id.tv_metronome, "field 'tv_metronome'", TextView.class);
    target.tv_rhythm = Utils.findRequiredViewAsType(source, R.id.tv_rhythm, "field 'tv_rhythm'", TextView.class);
    target.line_metronome = Utils.findRequiredView(source, R.id.line_metronome, "field 'line_metronome'");
    target.tv_metronome_show = Utils.findRequiredViewAsType(source, R.id.tv_metronome_show, "field 'tv_metronome_show'", TextView.class);
    target.ll_music_details = Utils.findRequiredViewAsType(source, R.id.ll_music_details, "field 'll_music_details'", LinearLayout.class);
    target.tv_music_title = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'tv_music_title'", TextView.class);
    target.tv_music_brand = Utils.findRequiredViewAsType(source, R.id.tv_music_brand, "field 'tv_music_brand'", TextView.class);
    target.tv_music_link = Utils.findRequiredViewAsType(source, R.id.tv_music_link, "field 'tv_music_link'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_show_info, "field 'll_show_info' and method 'onClickView'");
    target.ll_show_info = Utils.castView(view, R.id.ll_show_info, "field 'll_show_info'", LinearLayout.class);
    showInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.iv_show_info = Utils.findRequiredViewAsType(source, R.id.iv_show_info, "field 'iv_show_info'", ImageView.class);
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.tv_title = null;
    target.tv_left_title = null;
    target.tv_right_title = null;
    target.ll_firmware_update = null;
    target.ll_count_down = null;
    target.tv_count_down = null;
    target.ll_use_help = null;
    target.tv_electricity = null;
    target.ll_electricity = null;
    target.iv_new_level = null;
    target.tv_firmware_level = null;
    target.ll_using_the_tutorial = null;
    target.ll_metronome = null;
    target.ll_background_rhythm = null;
    target.tv_metronome = null;
    target.tv_rhythm = null;
    target.line_metronome = null;
    target.tv_metronome_show = null;
    target.ll_music_details = null;
    target.tv_music_title = null;
    target.tv_music_brand = null;
    target.tv_music_link = null;
    target.ll_show_info = null;
    target.iv_show_info = null;
    target.ll_other = null;

    leftTitleView.setOnClickListener(null);
    leftTitleView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    firmwareUpdateView.setOnClickListener(null);
    firmwareUpdateView = null;
    countDownView.setOnClickListener(null);
    countDownView = null;
    useHelpView.setOnClickListener(null);
    useHelpView = null;
    electricityView.setOnClickListener(null);
    electricityView = null;
    usingTheTutorialView.setOnClickListener(null);
    usingTheTutorialView = null;
    metronomeView.setOnClickListener(null);
    metronomeView = null;
    backgroundRhythmView.setOnClickListener(null);
    backgroundRhythmView = null;
    showInfoView.setOnClickListener(null);
    showInfoView = null;

    this.target = null;
  }
}
