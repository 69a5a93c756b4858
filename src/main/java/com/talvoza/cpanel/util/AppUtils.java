/*
 * Two static helpers: one shows a rate-the-app dialog, the other reads a whole file into a byte
 * array.
 */
package com.talvoza.cpanel.util;

import android.app.AlertDialog;
import android.content.Context;

import com.talvoza.cpanel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {
    /**
     * Title and message are built from the app_name string resource. The positive button passes
     * the package name to RateAppClickListener, and the negative button only dismisses. The
     * context must be able to host an AlertDialog.
     */
    public static void showRateDialog(final Context context) {
        final String appTitle = context.getString(R.string.app_name);
        final String appPackage = context.getPackageName();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Rate " + appTitle);
        builder.setMessage("If you enjoy using " + appTitle + ", please take a moment to rate it. Thanks for your support!");
        builder.setPositiveButton("Rate " + appTitle, new RateAppClickListener(context, appPackage));

        builder.setNegativeButton("No, thanks", new DismissClickListener());
        builder.create().show();
    }

    /**
     * Returns the file's full contents, or null if opening or reading throws an IOException. The
     * error is printed, not rethrown. An empty file gives an empty array, not null.
     */
    public static byte[] readFileBytes(final File file) {
        byte[] result = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int read = 0;
            int length = 8192;
            byte[] bytes = new byte[length];
            // Copies in chunks of up to 8192 bytes, writing only the count actually read, so a
            // short final read adds no stale bytes.
            while ((read = is.read(bytes)) != -1) {
                buffer.write(bytes, 0, read);
            }
            result = buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether reading succeeded or not. is stays null when the file could not be
            // opened, so close is skipped.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
