/*
 * A TextView that calls the two-argument FontUtils.applyFont from every constructor, so the font
 * comes from FontUtils itself. The call is skipped in edit mode.
 */
package com.talvoza.cpanel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TxtViewScreenTitle extends TextView {
    public TxtViewScreenTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(context);
    }

    public TxtViewScreenTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public TxtViewScreenTitle(Context context) {
        super(context);
        applyFont(context);
    }

    public void applyFont(final Context context) {
        if (!isInEditMode()) {
            FontUtils.applyFont(this, context);
        }
    }
}
