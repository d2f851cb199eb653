/*
 * Binds BusinessCooperationActivity's eight view fields from a layout root. Three containers
 * (back, contact phone, email) get debounced click listeners that call the activity's onClickView.
 * unbind nulls the activity reference and all eight fields, then detaches the three listeners. A
 * second unbind throws.
 */
package com.zalmebex.wolo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmebex.wolo.R;

public class BusinessCooperationActivity_ViewBinding<T extends BusinessCooperationActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept apart from the activity's field, because unbind nulls the fields
   * before detaching these listeners.
   */
  private View backView;

  private View contactsPhoneView;

  private View emailView;

  /**
   * Every lookup is required: an absent id or a wrong widget type throws, with the quoted
   * description in the message.
   */
  public BusinessCooperationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // view is reused for each clickable container, because it feeds both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'onClickView'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_companyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tv_companyName'", TextView.class);
    target.tv_contacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tv_contacts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_contactsPhone, "field 'll_contactsPhone' and method 'onClickView'");
    target.ll_contactsPhone = Utils.castView(view, R.id.ll_contactsPhone, "field 'll_contactsPhone'", LinearLayout.class);
    contactsPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_contactsPhone = Utils.findRequiredViewAsType(source, R.id.tv_contactsPhone, "field 'tv_contactsPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_email, "field 'll_email' and method 'onClickView'");
    target.ll_email = Utils.castView(view, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before anything is cleared, so a second call leaves the already-nulled state
    // untouched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.tv_title = null;
    target.tv_companyName = null;
    target.tv_contacts = null;
    target.ll_contactsPhone = null;
    target.tv_contactsPhone = null;
    target.ll_email = null;
    target.tv_email = null;

    // Removing the listeners drops the references from the views to the activity that the
    // anonymous classes captured.
    backView.setOnClickListener(null);
    backView = null;
    contactsPhoneView.setOnClickListener(null);
    contactsPhoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
  }
}
