/*
 * Lets the user choose the temperature display unit, Fahrenheit or Celsius, and saves the choice
 * under the "unit_temp" preference key, which AirAdapter also reads. onCreate binds the views and
 * then calls loadUnitSetting, which builds the option list and shows the stored unit. Celsius is
 * the default when nothing is stored. showUnitPicker depends on that list and on selectedUnit, so
 * it only works after loading. A pick updates the label and the preference at once.
 */
package com.torvotix.container.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.view.RippleView;

import java.util.ArrayList;
import java.util.List;

public class UnitActivity extends BaseActivity {
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.layout_unit_temp) RippleView layoutUnitTemp;
  @BindView(R.id.tv_unit_temp) TextView tvUnitTemp;
  private OptionsPickerView pickerView;
  private List<String> unitOptions;
  private String selectedUnit;

  /**
   * Linear search by text. Returns 0, the Fahrenheit entry, when no option matches.
   */
  private int indexOfUnit(String unit) {
    int index = 0;
    for (int i = 0; i < unitOptions.size(); i++) {
      if (unit.equals(unitOptions.get(i))) {
        index = i;
        break;
      }
    }
    return index;
  }

  private void loadUnitSetting() {
    unitOptions = new ArrayList<>();
    // The order sets the picker indices: 0 is Fahrenheit and 1 is Celsius. The picker's selected
    // index is used directly as an index into this list.
    unitOptions.add(getString(R.string.fahrenheit));
    unitOptions.add(getString(R.string.centigrade));
    // The stored value is the displayed string itself, not a code, so indexOfUnit matches it by
    // text.
    selectedUnit = (String) SPUtils.getValue("unit_temp", getString(R.string.centigrade));
    tvUnitTemp.setText(selectedUnit);
  }

  private void showUnitPicker() {
    OptionsPickerBuilder builder =
        new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
          @Override public void onOptionsSelect(int unitIndex, int options2, int options3, View view) {
            // unitIndex indexes unitOptions because setPicker was given that same list.
            selectedUnit = unitOptions.get(unitIndex);
            tvUnitTemp.setText(selectedUnit);
            SPUtils.putValue("unit_temp", selectedUnit);
          }
        });
    builder.setCyclic(false, false, false);
    builder.setTitleSize(14);
    builder.setSubmitColor(getColorCompat(R.color.c_486CFB));
    builder.setCancelColor(getColorCompat(R.color.c_000000));
    builder.setContentTextSize(18);
    pickerView = builder.build();
    pickerView.setPicker(unitOptions);
    // Preselects the current unit; an unmatched stored string falls back to index 0.
    pickerView.setSelectOptions(indexOfUnit(selectedUnit));
    pickerView.show();
  }

  /**
   * Butter Knife routes both rows here: the title's left row closes the screen and the unit row
   * opens the picker.
   */
  @OnClick({ R.id.layout_title_left, R.id.layout_unit_temp }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_title_left:
        finish();
        break;
      case R.id.layout_unit_temp:
        showUnitPicker();
        break;
      default:
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_unit);
    ButterKnife.bind(this);
    setStatusBarDark(true);
    tvTitle.setText(getString(R.string.unit));
    // Must run after ButterKnife.bind, because it writes to tvUnitTemp.
    loadUnitSetting();
  }
}
