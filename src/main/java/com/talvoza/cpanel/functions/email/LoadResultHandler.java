/*
 * Turns a finished filter-list load into the displayed list. For message what 0, it sorts
 * allFilters using an EmailFilterLoader as the comparator. It then builds a fresh adapter over
 * allFilters with the shared checkbox listener and flips the view to the list or to the empty
 * notice. Other message codes are ignored.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.EmailFilterAdapter;
import com.talvoza.cpanel.functions.email.model.EmailFilterLoader;

import java.util.Collections;

class LoadResultHandler extends Handler {
  final EmailFilterListFragment fragment;

  LoadResultHandler(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        // Select-all is hidden first and shown again only when there are rows, so an empty result
        // offers no select-all.
        fragment.selectAllBox.setVisibility(View.INVISIBLE);
        Collections.sort(fragment.allFilters.getItems(), new EmailFilterLoader(fragment.context));
        fragment.adapter = new EmailFilterAdapter(fragment.context, fragment.allFilters, fragment.checkListener);

        if (fragment.adapter != null) {
          // Child 3 shows the list. When the adapter has no rows, child 1 replaces it straight
          // away.
          fragment.flipper.setDisplayedChild(3);
          fragment.adapter.notifyDataSetChanged();
          fragment.listView.setAdapter(fragment.adapter);

          if (fragment.adapter.getCount() == 0) {
            fragment.flipper.setDisplayedChild(1);
            ((TextView) fragment.view.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
            fragment.listContainer.setVisibility(View.GONE);
          }
          else {
            ((TextView) fragment.view.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.listContainer.setVisibility(View.VISIBLE);
            fragment.selectAllBox.setVisibility(View.VISIBLE);

          }
        }
        else {
          fragment.flipper.setDisplayedChild(2);
          ((TextView) fragment.view.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
          fragment.listView.setVisibility(View.GONE);
          fragment.listContainer.setVisibility(View.GONE);
        }
        break;
    }
  }
}
