/*
 * Shows text in the DUT801DB.TTF font from the app's fonts asset folder. Each of the three
 * constructors calls init after the TextView is set up, and init loads the font and sets it as the
 * typeface, so every instance creates its own Typeface.
 */
package com.torvotix.container.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

public class DutTextView extends TextView {

    public DutTextView(Context context) {
        super(context);
        init(context);
    }

    public DutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        AssetManager assetManager = context.getAssets();
        String fontPath = "fonts" + File.separator + "DUT801DB.TTF";
        Typeface typeface = Typeface.createFromAsset(assetManager,fontPath);
        setTypeface(typeface);
    }



}
