/*
 * Keeps the adapter's selection in step with a row checkbox, then refreshes the selection views
 * and the list after each tap.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class HostCheckClickListener implements View.OnClickListener{


    final MysqlHostListFragment fragment;
    HostCheckClickListener(MysqlHostListFragment fragment){
        this.fragment = fragment;
    }
@Override
public void onClick(View v) {

        // the row position is stored in the checkbox tag
        int position = CommonUtils.parseInteger(v.getTag().toString(), 0);

        // A CheckBox has already toggled when its click listener runs, so isChecked holds the new
        // state and is copied straight into the adapter.
        fragment.hostsAdapter.setSelected(position, ((CheckBox) v).isChecked());
        fragment.updateSelectionViews();
        fragment.hostsAdapter.notifyDataSetChanged();}}
