/*
 * Opens a FileDirViewFragment in view mode for the owner's fileDir, passing it as the "item"
 * argument with "str" set to "view".
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Opens the file view fragment for the selected item.
 */
class OpenFileViewListener implements View.OnClickListener {

    final FileDetailFragment owner;
    OpenFileViewListener(FileDetailFragment fnc) {
        owner = fnc;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        Fragment fileDetailFragment = new FileDirViewFragment();
        args.putSerializable("item", owner.fileDir);
        args.putString("str", "view");
        fileDetailFragment.setArguments(args);
        android.support.v4.app.FragmentTransaction ft = owner.getFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.animator.enter_from_right,
                R.animator.exit_to_left,
                0,
                R.animator.exit_to_right);
        // add rather than replace keeps the detail fragment under the new one, and the "FileView"
        // back-stack entry lets back return to it with the exit_to_right animation.
        ft.add(R.id.content_frame, fileDetailFragment).addToBackStack("FileView");
        ft.commit();
    }
}
