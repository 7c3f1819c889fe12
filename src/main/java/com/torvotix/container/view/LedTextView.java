/*
 * A TextView that draws its text in the digital-7 TrueType font loaded from the app's assets.
 * Every constructor calls init, so views inflated from XML and views built in code look the same.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

/**
 * @Description led数码管字体控件
 */

public class LedTextView extends TextView {

    public LedTextView(Context context) {
        super(context);
        init(context);
    }

    public LedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        String ttfName="fonts"+ File.separator+"digital-7.ttf";
        // createFromAsset throws if the font file is missing, and each instance loads its own
        // Typeface.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),ttfName );
        this.setTypeface(typeface);
    }

}
