/*
 * Stand-in for MPAndroidChart 3.x's Legend: LineChart draws, at its bottom left, each labelled
 * data set's colour in the legend's form followed by the label; form NONE leaves the form out.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, SQUARE, CIRCLE, LINE
    }

    private LegendForm mShape = LegendForm.SQUARE;

    public void setForm(LegendForm shape) {
        mShape = shape;
    }

    public LegendForm getForm() {
        return mShape;
    }
}
