/*
 * Handles the outcome of a filter deletion. It dismisses the progress dialog for every message.
 * Only for what 0 does it toast resultMessage, reload the list and set
 * DashboardFragment.reloadNeeded.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.functions.DashboardFragment;

class FilterDeleteResultHandler extends Handler {
  final EmailFilterListFragment fragment;

  FilterDeleteResultHandler(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }

  @Override
  public void handleMessage(Message msg) {
    fragment.progressDialog.dismiss();
    switch (msg.what) {
      case 0:

        Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG)
            .show();

        fragment.loadFilters();

        DashboardFragment.reloadNeeded = true;
        break;
    }
  }
}
