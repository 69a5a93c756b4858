/*
 * Opens CronjobCreateFragment with the item shown by CronJobInfoFragment. The new fragment is
 * added over the info screen instead of replacing it. The transaction goes on the back stack, so
 * popping it returns to the info screen, which still exists.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class EditCronJobListener  implements View.OnClickListener {

        final CronJobInfoFragment infoFragment;

        EditCronJobListener(CronJobInfoFragment infoFragment) {
            this.infoFragment = infoFragment;
        }

        @Override
        public void onClick(View v) {
            Bundle args = new Bundle();
            // Passes the current item under the same "item" key this screen reads, so an item
            // replaced through setCronjob is the one edited.
            args.putSerializable("item", infoFragment.cronJob);

            Fragment fragment = new CronjobCreateFragment();
            fragment.setArguments(args);

            final FragmentTransaction ft = infoFragment.getFragmentManager().beginTransaction();
            // The animations are enter, exit, pop-enter and pop-exit, in that order; the 0 leaves
            // pop-enter without an animation.
            ft.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);

            ft.add(R.id.content_frame, fragment).addToBackStack(CronjobCreateFragment.class.getCanonicalName());
            ft.commit();
        }
    }
