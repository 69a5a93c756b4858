/*
 * Click listener that tells the archive configuration fragment to save its configuration when its
 * button is pressed.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class ListButtonClickListener implements View.OnClickListener {
    final ArchiveConfigFragment listFragment;

    ListButtonClickListener(ArchiveConfigFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onClick(View v) {

        listFragment.saveConfiguration();
    }
}
