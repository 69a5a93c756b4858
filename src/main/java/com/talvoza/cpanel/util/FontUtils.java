/*
 * Sets typefaces on text widgets from font files in the app's assets. The fixed-font overloads all
 * use one bundled font, and each call loads a new Typeface from assets instead of reusing one.
 */
package com.talvoza.cpanel.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FontUtils {

    public static Typeface createTypeface(Context context, String fontAsset) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontAsset);
        return tf;
    }

    public static void applyFont(TextView v, Context context) {
        String fontAsset = "HelveticaNeueLTCom-Md.ttf";
        Typeface tf = createTypeface(context, fontAsset);
        v.setTypeface(tf);
    }

    public static void applyFont(EditText v, Context context) {
        String fontAsset = "HelveticaNeueLTCom-Md.ttf";
        Typeface tf = createTypeface(context, fontAsset);
        v.setTypeface(tf);
    }

    public static void applyFont(Button v, Context context) {
        String fontAsset = "HelveticaNeueLTCom-Md.ttf";
        Typeface tf = createTypeface(context, fontAsset);
        v.setTypeface(tf);
    }

    /**
     * style is applied on top of the loaded font, for example Typeface.BOLD.
     */
    public static void applyFontWithStyle(Button v, Context context, String fontAsset, int style) {
        Typeface tf = createTypeface(context, fontAsset);
        v.setTypeface(tf, style);
    }

    /**
     * Keeps the view's current style, such as bold or italic, when the view has a typeface; a view
     * without one gets the new font in its default style.
     */
    public static void applyFont(TextView v, Context context, String fontAsset) {
        if (v.getTypeface() != null) {
            Typeface tf = createTypeface(context, fontAsset);
            v.setTypeface(tf, v.getTypeface().getStyle());
        } else {
            Typeface tf = createTypeface(context, fontAsset);
            v.setTypeface(tf);
        }

    }
}
