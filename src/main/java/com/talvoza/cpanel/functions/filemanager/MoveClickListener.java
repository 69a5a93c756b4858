/*
 * Opens the file-manager listing screen in move mode on top of the file detail screen, so the user
 * can choose a destination for the current file. The arguments match the copy listener except that
 * the mode is "move". The fragment is added with the same animations and the same "filecopy"
 * back-stack name, so back returns to the detail screen the same way.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * clicking on move button will take to fragment to move
 * file to other location
 */
class MoveClickListener implements View.OnClickListener {
    final FileDetailFragment fragment;
    MoveClickListener(FileDetailFragment fileDetailFragment) {
        this.fragment = fileDetailFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        Fragment listingFragment = new FileManagerListingFragment();
        bundle.putString("filepath", this.fragment.fileDir.getPath());
        bundle.putString("filename", this.fragment.fileDir.getFile());
        bundle.putString("str", "move");
        bundle.putBoolean("file", true);
        listingFragment.setArguments(bundle);
        FragmentTransaction supportFragmentTransaction = this.fragment.getFragmentManager().beginTransaction();
        supportFragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        supportFragmentTransaction.add(R.id.content_frame, listingFragment).addToBackStack("filecopy");
        supportFragmentTransaction.commit();
    }
}
