/*
 * Search button handler: it stores the trimmed query as the fragment's searchKeyword and starts
 * loadListing, or flags the field when the query is empty.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.text.TextUtils;
import android.view.View;

class RecursiveSearchListener implements View.OnClickListener {



    private final FileManagerSearchFragment fragment;

    RecursiveSearchListener(FileManagerSearchFragment fmf) {
        this.fragment = fmf;
    }

    @Override
    public void onClick(View view) {
        // Must be set before loadListing, which reads it to build the regex.
        fragment.searchKeyword = fragment.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(fragment.searchKeyword)) {
            fragment.searchInput.setError("Please enter search keyword");
            fragment.searchInput.requestFocus();
        } else {
            fragment.loadListing(fragment.dirPaths,fragment.dirNames);
        }
    }
}
