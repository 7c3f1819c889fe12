/*
 * Stand-in for MPAndroidChart 3.x's Description: the small text LineChart draws at its bottom
 * right while enabled.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        mTextSize = 8f;
    }

    public String getText() {
        return text;
    }
}
