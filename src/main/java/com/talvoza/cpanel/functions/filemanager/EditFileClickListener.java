/*
 * Opens FileViewFragment in edit mode for the detail fragment's search result, with the item under
 * "item" and "edit" under "str". The new fragment is added over content_frame, not replacing it,
 * with a back-stack entry named "FileView", so Back removes it and shows the detail screen again.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvoza.cpanel.R;

class EditFileClickListener implements OnClickListener {
    final SearchFileDetailFragment fragment;

    EditFileClickListener(SearchFileDetailFragment fileDetailFragment) {
        super();
        this.fragment = fileDetailFragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // This local shadows the field; this.fragment still means the detail fragment.
        Fragment fragment = new FileViewFragment();
        bundle.putSerializable("item", this.fragment.item);
        bundle.putString("str", "edit");
        fragment.setArguments(bundle);
        FragmentTransaction xfragmentTransaction = this.fragment.getFragmentManager().beginTransaction();
        xfragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        xfragmentTransaction.add(R.id.content_frame, fragment).addToBackStack("FileView");
        xfragmentTransaction.commit();
    }
}
