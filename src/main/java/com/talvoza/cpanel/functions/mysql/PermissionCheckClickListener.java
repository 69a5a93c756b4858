/*
 * Keeps a permission row's selection in step with its checkbox: the view's tag is parsed as the
 * row position, with 0 as fallback, the adapter is updated, then the select-all state and the list
 * are refreshed.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class PermissionCheckClickListener implements View.OnClickListener
{
    final AddUserPrivilegesFragment fragment;

    PermissionCheckClickListener(AddUserPrivilegesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        int position = CommonUtils.parseInteger(v.getTag().toString(), 0);
        fragment.permissionAdapter.setSelected(position, ((CheckBox)v).isChecked());
        fragment.updateSelectAllState();
        fragment.permissionAdapter.notifyDataSetChanged();
    }
}
