/*
 * Connects LoginActivity's annotated fields and handlers to the views in the layout, and undoes
 * that wiring on unbind. The constructor looks up each view by id and assigns it to the activity
 * field. For views with handlers it keeps a reference and installs a listener that forwards to the
 * activity: focus and after-text-changed for the two text fields, checked changes for the box, and
 * debounced clicks for the rest. unbind may run only once; it clears the activity fields, then
 * detaches every listener through the stored view references.
 */
package com.torvotix.container.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * Views that received listeners are kept so unbind can detach them after the activity fields are
   * cleared.
   */
  private View phoneView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher phoneTextWatcher;

  private View codeView;

  private TextWatcher codeTextWatcher;

  private View loginView;

  private View checkBoxView;

  private View agreementView;

  private View getCodeView;

  private View phoneDelView;

  private View codeDelView;

  private View cbLayoutView;

  private View countryView;

  /**
   * source is the view tree searched by id; a missing required view makes the lookup throw, with a
   * message naming the field and methods.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.layoutLogo = Utils.findRequiredViewAsType(source, R.id.layout_logo, "field 'layoutLogo'", FrameLayout.class);
    // One lookup serves both the field and its handlers; the view is cast to EditText for the
    // field and to TextView to attach the watcher.
    view = Utils.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone', method 'onPhoneFocusChange', and method 'onPhoneTextChanged'");
    target.etLoginPhone = Utils.castView(view, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    phoneView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onPhoneFocusChange(hasFocus);
      }
    });
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on the
    // activity.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onPhoneTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_login_code, "field 'etLoginCode', method 'onCodeFocusChange', and method 'onCodeTextChanged'");
    target.etLoginCode = Utils.castView(view, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
    codeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onCodeFocusChange(hasFocus);
      }
    });
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCodeTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    // Every clickable view routes through DebouncingOnClickListener, which drops clicks in quick
    // succession, to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_login, "field 'cbLogin' and method 'checkChange'");
    target.cbLogin = Utils.castView(view, R.id.cb_login, "field 'cbLogin'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.checkChange(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onClick'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without handlers are looked up and cast in one step and are not kept.
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_phone_del, "field 'layoutPhoneDel' and method 'onClick'");
    target.layoutPhoneDel = Utils.castView(view, R.id.layout_phone_del, "field 'layoutPhoneDel'", RelativeLayout.class);
    phoneDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_code_del, "field 'layoutCodeDel' and method 'onClick'");
    target.layoutCodeDel = Utils.castView(view, R.id.layout_code_del, "field 'layoutCodeDel'", RelativeLayout.class);
    codeDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cb, "field 'layoutCb' and method 'onClick'");
    target.layoutCb = Utils.castView(view, R.id.layout_cb, "field 'layoutCb'", FrameLayout.class);
    cbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_country, "field 'layoutCountry' and method 'onClick'");
    target.layoutCountry = Utils.castView(view, R.id.layout_country, "field 'layoutCountry'", RelativeLayout.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared first, so the activity no longer holds any of the views.
    target.layoutLogo = null;
    target.etLoginPhone = null;
    target.etLoginCode = null;
    target.tvLogin = null;
    target.cbLogin = null;
    target.tvLoginAgreement = null;
    target.layoutInput = null;
    target.tvGetCode = null;
    target.layoutLogin = null;
    target.layoutPhoneDel = null;
    target.layoutCodeDel = null;
    target.layoutCb = null;
    target.tvCountry = null;
    target.layoutCountry = null;

    // Listeners are detached from the retained views so they stop calling into the activity, then
    // each reference is dropped.
    phoneView.setOnFocusChangeListener(null);
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    codeView.setOnFocusChangeListener(null);
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    phoneDelView.setOnClickListener(null);
    phoneDelView = null;
    codeDelView.setOnClickListener(null);
    codeDelView = null;
    cbLayoutView.setOnClickListener(null);
    cbLayoutView = null;
    countryView.setOnClickListener(null);
    countryView = null;
  }
}
