/*
 * Stand-in for Android-PickerView's OptionsPickerView: one wheel of options in the bottom dialog;
 * returnData() (the submit button) passes the chosen index to OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheelOptions1;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheelOptions1 = addWheel(pickerOptions.cyclic1, pickerOptions.label1);
    }

    public void setPicker(List<T> optionsItems) {
        wheelOptions1.setAdapter(new ArrayWheelAdapter<T>(optionsItems));
        wheelOptions1.setCurrentItem(0);
    }

    public void setSelectOptions(int option1) {
        wheelOptions1.setCurrentItem(option1);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The view argument is always null here, while the library passes the clicked submit
            // view.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheelOptions1.getCurrentItem(), 0, 0, null);
        }
    }
}
