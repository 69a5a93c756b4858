package com.talvoza.cpanel.functions.domains;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

/**
 * On clickListener for update-button, performs validation on provided path and, on success, dispatches subdomain update request.
 *
 */
class UpdateDirectoryClickListener implements View.OnClickListener {

    final SubDomainDetailFragment fragment;


    UpdateDirectoryClickListener(SubDomainDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Validates the provided path and dispatches the update request.
     */
    @Override
    public void onClick(View view) {
        // Input made only of whitespace counts as empty.
        if (TextUtils.isEmpty(fragment.directoryInput.getText().toString().trim())) {

            fragment.directoryInput.setError(fragment.getActivity().getString(R.string.please_provide_path));
            fragment.focusView(fragment.directoryInput);

        } else if (!Pattern.matches("^(.+)/([^/]+)$", fragment.directoryInput.getText())) {

            fragment.directoryInput.setError(fragment.getActivity().getString(R.string.please_provide_valid_path));
            fragment.focusView(fragment.directoryInput);
        } else {
            // Reached only when the untrimmed text matches "^(.+)/([^/]+)$": at least one
            // character, then a slash, then a last segment with no slash. "public_html/blog"
            // passes; "blog" and "blog/" fail. The trimmed value is sent.
            fragment.updateDirectory(fragment.directoryInput.getText().toString().trim());
        }
    }
}
