/*
 * Validates the zone form in a fixed order and stops at the first problem, marking that field with
 * an error and focusing it. The order is name, then TTL, then the value field for the selected
 * type. When everything passes, it builds the type-specific query parameter and hands it to
 * submitRecord.
 */
package com.talvoza.cpanel.functions.dns;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;

class SubmitClickListener implements View.OnClickListener {
    final DnsZoneEditFragment owner;

    SubmitClickListener(DnsZoneEditFragment dnsZoneEditFragment) {
        owner = dnsZoneEditFragment;
    }

    public void onClick(View view) {
        // The name is trimmed everywhere, so text made only of spaces counts as empty.
        if (TextUtils.isEmpty(owner.nameField.getText().toString().trim())) {
            owner.nameField.setError(owner.getActivity().getString(R.string.name_cannot_be_empty));
            owner.focusView(owner.nameField);
        } else {

            String edNameTmp = "";
            // A trailing dot is stripped only for the pattern check. For example,
            // "mail.example.com." is checked as "mail.example.com", but submitRecord still reads
            // the field and sends it with the dot.
            if (owner.nameField.getText().toString().trim().charAt(owner.nameField.getText().toString().trim().length() - 1) == '.') {
                edNameTmp = owner.nameField.getText().toString().trim().substring(0, owner.nameField.getText().toString().trim().length() - 1);
                com.talvoza.cpanel.util.Logger.logError("edNameTmp==" + edNameTmp);
            }

            // An empty edNameTmp means either there was no trailing dot or the name was only ".".
            // In both cases the full trimmed name is what gets matched.
            if (TextUtils.isEmpty(edNameTmp)) {
                if (!Patterns.DOMAIN_NAME.matcher(owner.nameField.getText().toString().trim()).matches()) {
                    owner.nameField.setError(owner.getActivity().getString(R.string.invalid_name));
                    owner.focusView(owner.nameField);
                    return;
                }
            } else if (!Patterns.DOMAIN_NAME.matcher(edNameTmp).matches()) {
                owner.nameField.setError(owner.getActivity().getString(R.string.invalid_name));
                owner.focusView(owner.nameField);
                return;
            }

            // The TTL is only checked for being non-empty; its value is sent as typed, after
            // trimming.
            if (TextUtils.isEmpty(owner.ttlField.getText().toString().trim())) {
                owner.ttlField.setError(owner.getActivity().getString(R.string.ttl_cannot_be_empty));
                owner.focusView(owner.ttlField);
            } else {
                String data = "";
                // Positions follow the spinner order used by TypeSelectedListener: 0 is A, 1 is
                // CNAME, 2 is TXT. Any other position leaves data empty and submits without a
                // value parameter.
                switch (owner.typeSpinner.getSelectedItemPosition()) {
                    case 0:
                        if (TextUtils.isEmpty(owner.addressField.getText().toString().trim())) {
                            owner.addressField.setError(owner.getActivity().getString(R.string.address_cannot_be_empty));
                            owner.focusView(owner.addressField);
                            return;
                        }
                        // The match runs on the trimmed text, the same value that is sent.
                        if (!Patterns.IP_ADDRESS.matcher(owner.addressField.getText().toString().trim()).matches()) {
                            owner.addressField.setError(owner.getActivity().getString(R.string.invalid_ip_address));
                            owner.focusView(owner.addressField);
                            return;
                        }
                        data = "&address=" + owner.addressField.getText().toString().trim();
                        break;
                    case 1:
                        if (TextUtils.isEmpty(owner.cnameField.getText().toString().trim())) {
                            owner.cnameField.setError(owner.getActivity().getString(R.string.cname_cannot_be_empty));
                            owner.focusView(owner.cnameField);
                            return;
                        }
                        // The CNAME target is checked only for being non-empty and is sent without
                        // encoding.
                        data = "&cname=" + owner.cnameField.getText().toString().trim();
                        break;
                    case 2:
                        if (TextUtils.isEmpty(owner.txtField.getText().toString().trim())) {
                            owner.txtField.setError(owner.getActivity().getString(R.string.txt_data_cannot_be_empty));
                            owner.focusView(owner.txtField);
                            return;
                        }
                        // Only TXT data is URL-encoded, since it may contain spaces or symbols.
                        // The one-argument encode uses the platform default charset.
                        data = "&txtdata=" + java.net.URLEncoder.encode(owner.txtField.getText().toString().trim());
                        break;
                }

                owner.submitRecord(data);

            }
        }
    }
}
