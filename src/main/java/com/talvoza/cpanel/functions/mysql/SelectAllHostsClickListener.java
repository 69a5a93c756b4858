/*
 * Passes the select-all checkbox state to the adapter's setAllSelected, then redraws the list and
 * the selection views.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

class SelectAllHostsClickListener implements View.OnClickListener{

    final MysqlHostListFragment fragment;
    SelectAllHostsClickListener(MysqlHostListFragment fragment){this.fragment = fragment;}


@Override
public void onClick(View v) {
        fragment.hostsAdapter.setAllSelected(fragment.selectAllBox.isChecked());
        fragment.hostsAdapter.notifyDataSetChanged();
        fragment.updateSelectionViews();
        }
        }
