package com.talvoza.cpanel.functions.ftp;

import android.widget.CompoundButton;

/**
 * When checked it disables the quota field and fills in "unlimited"; when unchecked it enables and
 * empties the field, which ValidateFormListener rejects until a quota is typed.
 */
class UnlimitedQuotaListener implements CompoundButton.OnCheckedChangeListener {

    final FtpAccountCreateFragment owner;

    UnlimitedQuotaListener(FtpAccountCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.quotaField.setEnabled(!isChecked);
        if (isChecked) {
            owner.quotaField.setText("unlimited");
        } else {
            owner.quotaField.setText("");
        }
    }

}
