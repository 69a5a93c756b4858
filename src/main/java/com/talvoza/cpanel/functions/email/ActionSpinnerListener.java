/*
 * Shows or hides the value row of the action form, depending on which spinner position is chosen.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;
import android.widget.AdapterView;

class ActionSpinnerListener implements AdapterView.OnItemSelectedListener {
    final EmailFilterActionFragment owner;

    ActionSpinnerListener(EmailFilterActionFragment rulefragment) {
        this.owner = rulefragment;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Positions 0 and 3 hide the value row with INVISIBLE, which keeps its space in the
        // layout, and every other position shows it. Hiding the row does not clear valueEdit, so
        // any typed text stays in the field.
        if (position == 0) {
            this.owner.valueLayout.setVisibility(View.INVISIBLE);
        } else if (position == 3) {
            this.owner.valueLayout.setVisibility(View.INVISIBLE);
        } else {
            this.owner.valueLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
