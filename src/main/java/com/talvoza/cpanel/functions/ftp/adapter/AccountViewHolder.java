/*
 * Caches the child views of one FTP account row, so that FTPAccountAdapter.getView can reuse an
 * inflated row without looking up its children again.
 */
package com.talvoza.cpanel.functions.ftp.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.util.CustomProgressBar;

class AccountViewHolder {
    TextView loginText;
    TextView progressText;
    LinearLayout progressHolder;

    final FTPAccountAdapter adapter;

    CheckBox checkBox;

    CustomProgressBar progressBar;

    AccountViewHolder(FTPAccountAdapter ftpAccountAdapter) {
        adapter = ftpAccountAdapter;
    }
}
