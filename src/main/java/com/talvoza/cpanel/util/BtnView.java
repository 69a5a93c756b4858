/*
 * A Button that applies a fixed font asset in bold style through FontUtils from every constructor,
 * so buttons made in XML or code look the same.
 */
package com.talvoza.cpanel.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class BtnView extends Button {
    public BtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public BtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public BtnView(Context context) {
        super(context);
        applyFont(context);
    }

    public void applyFont(final Context context) {
        // Skipped in the layout editor's edit mode, so previews never call FontUtils.
        if (!isInEditMode()) {
            FontUtils.applyFontWithStyle(this, context, "HelveticaNeueLTCom-Md.ttf", Typeface.BOLD);
        }
    }
}
