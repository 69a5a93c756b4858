/*
 * Caches one add-on domain row's label and check box for getView.
 */
package com.talvoza.cpanel.functions.domains.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class AddOnDomainHolder {
    TextView label;
    CheckBox checkBox;
}
