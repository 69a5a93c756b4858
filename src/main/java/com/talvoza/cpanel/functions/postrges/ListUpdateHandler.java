/*
 * Handles message code 0 by sorting the fragment's loaded accounts, building a fresh adapter wired
 * to the shared checkbox listener, and switching the flipper and the visibility of list, filter,
 * empty text and select-all box by whether any accounts came back. It reads and writes the owning
 * fragment's fields directly, so allAccounts must already be filled before message 0 is sent;
 * other codes are ignored.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.postrges.adapters.DbAccountAdapter;
import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcctList;

import java.util.Collections;

/**
 * Handler used to fill the list after the databases are loaded
 */
class ListUpdateHandler extends Handler {

  final PostgresDbListFragment fragment;

  ListUpdateHandler(PostgresDbListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {

    switch (msg.what) {

      case 0:
        // Select-all stays hidden unless the list turns out non-empty, where it is shown again.
        fragment.selectAllBox.setVisibility(View.INVISIBLE);
        // Sorting before building the adapter keeps adapter positions aligned with allAccounts,
        // which DbItemClickListener indexes when no filter is active.
        Collections.sort(fragment.allAccounts.getAccounts(), new PostgresDBAcctList());

        // Set the adapter with fetched accounts
        fragment.adapter = new DbAccountAdapter(fragment.context, fragment.allAccounts, fragment.checkBoxListener);

        if (fragment.adapter != null) {

          // Show final list
          fragment.flipper.setDisplayedChild(3);
          fragment.adapter.notifyDataSetChanged();

          // Set adapter in list
          fragment.listView.setAdapter(fragment.adapter);

          // Show if list is empty
          if (fragment.adapter.getCount() == 0) {
            // An empty result replaces the child 3 chosen above with child 1.
            fragment.flipper.setDisplayedChild(1);
            ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
            fragment.filterHolder.setVisibility(View.GONE);
          } else {
            ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.filterHolder.setVisibility(View.VISIBLE);
            fragment.selectAllBox.setVisibility(View.VISIBLE);
          }
        } else {

          // Show retry
          fragment.flipper.setDisplayedChild(2);
          ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
          fragment.listView.setVisibility(View.GONE);
          fragment.filterHolder.setVisibility(View.GONE);
        }
        break;


    }
  }
}
