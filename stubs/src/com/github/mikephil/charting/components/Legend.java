/*
 * Stand-in for MPAndroidChart 3.x's Legend: its settings are taken and LineChart draws no
 * legend (the app's data set has no label and the form is NONE).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE
    }

    /**
     * Ignored here, where the library stores the form for its legend entries.
     */
    public void setForm(LegendForm shape) {
    }
}
