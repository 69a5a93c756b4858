/*
 * Dialog button handler holding the home activity; onClick is empty, so on an AlertDialog button a
 * tap only closes the dialog.
 */
package com.talvoza.cpanel.activity;

import android.content.DialogInterface;

class DialogNoOpListener
    implements android.content.DialogInterface.OnClickListener
{
    final  HomeScreenSlideActivity activity;

    DialogNoOpListener(HomeScreenSlideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
