/*
 * Checks the add-host input before submitting: an empty field gets a required-field error and
 * focus, otherwise submitHost sends the request. Text of only spaces passes this check and is
 * trimmed to empty in submitHost.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

class SubmitHostClickListener implements View.OnClickListener
{
    final AddMysqlHostFragment owner;

    SubmitHostClickListener(AddMysqlHostFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        if (TextUtils.isEmpty(owner.hostInput.getText()))
        {
            owner.hostInput.setError(owner.getActivity().getString(R.string.field_is_required));
            owner.focusView(owner.hostInput);
        }
        else
        {
            owner.submitHost();
        }
    }
}
