/*
 * Validates the database name before PostgresCreateDbFragment.createDatabase runs. The name must
 * be non-empty and 3 to 64 characters of letters, digits, underscore or hyphen.
 */
package com.talvoza.cpanel.functions.postrges;

import android.text.TextUtils;
import android.view.View;

import java.util.regex.Pattern;

class DatabaseNameClickListener implements View.OnClickListener {
    final PostgresCreateDbFragment fragment;

    DatabaseNameClickListener(PostgresCreateDbFragment ref) {
        fragment = ref;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.dbNameField.getText())) {
            fragment.dbNameField.setError("Database name cannot be empty");
            fragment.focusView(fragment.dbNameField);
        } else if (!Pattern.matches("^[a-zA-Z0-9_-]{3,64}$",
                fragment.dbNameField.getText())) {
            // For example, "db" fails on length and "my db" fails on the space, while "shop_db"
            // passes.
            fragment.dbNameField
                    .setError("Please enter valid Database name");
            fragment.focusView(fragment.dbNameField);
        } else {
            fragment.createDatabase();
        }
    }
}
