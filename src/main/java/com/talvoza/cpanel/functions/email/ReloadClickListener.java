/*
 * Reloads the email filter list on click by calling the fragment's loadFilters.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final EmailFilterListFragment owner;

    ReloadClickListener(EmailFilterListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadFilters();
    }
}
