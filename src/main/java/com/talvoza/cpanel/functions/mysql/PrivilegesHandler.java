/*
 * Runs on the main thread as the privilege screen's loading step after LoadPrivilegesTask. Message
 * 0 arrives once the available privilege names are parsed: it sorts them, builds the adapter and
 * either attaches the list or, for a preset user, first requests that user's granted privileges.
 * Message 1 follows that request: it marks the granted entries on the same permissions list and
 * then attaches the adapter, so the list appears already ticked. Message 1 relies on message 0
 * having set permissions and the adapter.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talvoza.cpanel.functions.mysql.adapter.PermissionsAdapter;
import com.talvoza.cpanel.functions.mysql.model.MySqlPermissionList;

import java.util.Collections;

class PrivilegesHandler extends Handler
{
    final AddUserPrivilegesFragment fragment;

    PrivilegesHandler(AddUserPrivilegesFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                // A MySqlPermissionList instance serves as the comparator, and the sort reorders
                // the list in place before the adapter is built on it.
                Collections.sort(fragment.permissions.getPermissions(), new MySqlPermissionList());
                fragment.permissionAdapter = new PermissionsAdapter(fragment.context, fragment.permissions, fragment.permissionCheckListener);
                if (!TextUtils.isEmpty(fragment.user))
                {
                    // The list is not attached yet here; message 1 attaches it after the ticks are
                    // applied.
                    fragment.loadUserPrivileges();
                }
                else
                {
                    if (fragment.permissionAdapter != null)
                    {
                        fragment.permissionAdapter.notifyDataSetChanged();
                        fragment.permissionList.setAdapter(fragment.permissionAdapter);
                    }
                }
                break;

            // Ticks rows whose tag equals a granted privilege name. An ALLPRIVILEGES entry only
            // ticks select-all and ends the scan, so later entries are not applied. With no
            // granted privileges nothing is ticked, and the list is attached all the same.
            case 1:
                if (fragment.grantedPrivileges.getPermissions().size() > 0)
                {
                    for (int i = 0; i < fragment.grantedPrivileges.getPermissions().size(); i++)
                    {
                        if (fragment.grantedPrivileges.getPermissions().get(i).getName().equals("ALLPRIVILEGES"))
                        {
                            fragment.selectAllBox.setChecked(true);
                            break;
                        }
                        else
                        {
                            for (int j = 0; j < fragment.permissions.getPermissions().size(); j++)
                            {
                                if (fragment.grantedPrivileges.getPermissions().get(i).getName().equals(fragment.permissions.getPermissions().get(j).getTag()))
                                {
                                    fragment.permissions.getPermissions().get(j).setSelected(true);
                                    // Each granted name ticks at most the first row with that tag.
                                    break;
                                }
                            }
                        }
                    }
                }
                if (fragment.permissionAdapter != null)
                {
                    fragment.permissionAdapter.notifyDataSetChanged();
                    fragment.permissionList.setAdapter(fragment.permissionAdapter);
                }
                break;

            default:
                break;
        }
    }
}
