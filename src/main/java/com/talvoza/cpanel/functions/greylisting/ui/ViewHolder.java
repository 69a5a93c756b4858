package com.talvoza.cpanel.functions.greylisting.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * This is the viewholder class so we dont have to keep on calling find item by id when need view
 * pointers
 */
class ViewHolder {

    // The text view pointer for the title
    TextView title;

    // The image view pointer for the toggle icon
    ImageView toggleIcon;

    // Reference to the main base class
    final GreyListAdapter adapter;

    /**
     * The constructor for the viewholder class
     */
    ViewHolder(GreyListAdapter adapter) {
        // One holder is created per inflated row and stored as the row's tag. Its fields therefore
        // stay tied to that row while the row is recycled.
        this.adapter = adapter;
    }

}
