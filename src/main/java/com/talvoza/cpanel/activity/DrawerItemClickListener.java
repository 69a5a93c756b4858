/*
 * Routes taps in the home screen's navigation drawer. The first five positions are fixed actions:
 * settings, a rate prompt, sharing the app, a file picker and account export. Later positions open
 * external links in BrowserActivity. Every tap first calls toggleDrawer on the activity. Export
 * runs as a chain: ExportConfirmListener opens a FileBrowser, then FolderSelectedCallback passes
 * the chosen folder to the activity's exportAccounts.
 */
package com.talvoza.cpanel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.model.ExternalLinkList;
import com.talvoza.cpanel.util.AppUtils;

class DrawerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    DrawerItemClickListener(HomeScreenSlideActivity activity)
    {
        this.activity = activity;
    }

    final HomeScreenSlideActivity activity;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        activity.toggleDrawer();
        switch (position)
        {
        case 0:
        {
            Intent intent = new Intent();
            intent.putExtra("isFromHome", true);
            intent.setClass(activity.context, SettingActivity.class);
            // Shares request code 2333 with the browser launch below and the notification detail
            // screen, so results from all three arrive under one code.
            activity.startActivityForResult(intent, 2333);
            break;
        }

        case 1:
            AppUtils.showRateDialog(activity.context);
            break;

        case 2:
        {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "");
            // The share text is "Download <app name> :" followed by a Play Store details address
            // built from this app's package name.
            intent.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append("Download ").append(activity.getString(R.string.app_name)).append(" :https://play.google.com/store/apps/details?id=").append(activity.getApplication().getPackageName()).toString());
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)));
            break;
        }

        case 3:
        {
            // Wrapped in a chooser titled "Select a file"; the picked file comes back to the
            // activity under its fileChooserRequestCode.
            Intent intent = Intent.createChooser(FileUtils.createGetContentIntent(), "Select a file");
            activity.startActivityForResult(intent, activity.fileChooserRequestCode);
            break;
        }

        case 4:
        {
            activity.databaseHelper.open();
            Cursor cursor = activity.databaseHelper.query("cpanel", 0);
            // Export is offered only when the "cpanel" table query returns at least one row; a
            // null or empty cursor falls through to the toast below.
            if (cursor != null && cursor.getCount() > 0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Please confirm your action");
                builder.setMessage("You're trying to export all cPanel Accounts to an open file. This file will include cPanel Host / Domain, Port #, Username and Encrypted Password. This file will store in cPanel directory in SD Card or Internal Storage. Tap  on \"Export\" to select location and save file.");
                // Export continues in ExportConfirmListener, which opens a folder chooser; Cancel
                // only closes the dialog.
                builder.setPositiveButton("Export", new ExportConfirmListener(this));
                builder.setNegativeButton("Cancel", new CancelDialogListener(this));
                builder.create().show();
                break;
            }
            Toast.makeText(activity.context, "No cPanel Account found to export", Toast.LENGTH_LONG).show();
            break;
        }

        default:
            // Entries after the fixed drawer items are external links
            if (activity.linkList != null && activity.linkList.getLinks().size() > 0)
            {
                // Link entries follow the fixed drawer_list entries, so subtracting that array's
                // length gives the link index; with 5 fixed entries, position 6 maps to link 1.
                int linkIndex = position - activity.getResources().getStringArray(R.array.drawer_list).length;
                Intent intent = new Intent();
                // The chosen link's URL reaches BrowserActivity as the "url" extra.
                intent.putExtra("url", ((ExternalLinkList.Links)activity.linkList.getLinks().get(linkIndex)).getLink());
                intent.setClass(activity.getApplicationContext(), BrowserActivity.class);
                activity.startActivityForResult(intent, 2333);
            }
            break;
        }
    }
}
