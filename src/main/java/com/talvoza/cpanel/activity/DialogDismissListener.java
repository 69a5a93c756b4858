/*
 * Dialog button handler tied to the home activity whose onClick does nothing, so on an AlertDialog
 * button the dialog's built-in dismissal is the only effect.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{
    final HomeScreenSlideActivity activity;

    DialogDismissListener(HomeScreenSlideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
