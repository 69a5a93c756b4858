package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

/**
 * Handler used to show toast message
 */
class ToastHandler extends Handler {

  final PostgresDbListFragment fragment;

  ToastHandler(PostgresDbListFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * (non-Javadoc)
   * @see android.os.Handler#handleMessage(android.os.Message)
   */
  @Override
  public void handleMessage(Message msg) {

    // Close progress dialog
    fragment.progressDialog.dismiss();
    // The dialog is dismissed for every message. Only what == 0 shows the toast, reloads the list
    // and flags the dashboard for reload.
    switch (msg.what) {

      case 0:
        Toast.makeText(fragment.context, fragment.message, Toast.LENGTH_LONG).show();
        // loadAccounts clears the filter text and selection before fetching again.
        fragment.loadAccounts(); // Refresh current list of accounts
        DashboardFragment.reloadNeeded = true;
        break;
    }
  }
}
