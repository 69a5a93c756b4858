/*
 * Checks the database name typed on the create screen before asking the fragment to send the
 * create request. An invalid name gets an error on the field and the focus instead.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

class CreateDbClickListener implements View.OnClickListener {
    final MySqlDbCreateFragment fragment;

    CreateDbClickListener(MySqlDbCreateFragment mySqlDbCreateFragment) {
        this.fragment = mySqlDbCreateFragment;
    }

    public void onClick(View v) {
        if (TextUtils.isEmpty(this.fragment.dbNameInput.getText())) {
            this.fragment.dbNameInput.setError(this.fragment.getActivity().getString(R.string.database_name_cannot_be_empty));
            this.fragment.focusView(this.fragment.dbNameInput);
        } else if (!Pattern.matches("^[a-zA-Z0-9_-]{3,64}$", this.fragment.dbNameInput.getText())) {
            this.fragment.dbNameInput.setError(this.fragment.getActivity().getString(R.string.please_enter_valid_database_name));
            this.fragment.focusView(this.fragment.dbNameInput);
        } else {
            this.fragment.createDatabase();
        }
    }
}
