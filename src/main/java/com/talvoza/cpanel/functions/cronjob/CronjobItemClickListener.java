package com.talvoza.cpanel.functions.cronjob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

/**
 * Opens the details screen for the tapped cron job, passing the item as a serializable argument.
 */
class CronjobItemClickListener implements AdapterView.OnItemClickListener {
    final CronjobListFragment fragment;

    CronjobItemClickListener(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        /**
         * Item position is the position of clicked item in the filtered items list
         * so if filteredItems.getItems() is not empty we are in filtering state..
         * else this item inside item array..
         */
        if (fragment.filteredItems.getItems() != null && fragment.filteredItems.getItems().size() > 0) {
            bundle.putSerializable("item", (Serializable) fragment.filteredItems.getItems().get(position));
        } else {
            bundle.putSerializable("item", (Serializable) fragment.items.getItems().get(position));
        }
        // The job goes in under the key "item", and no other arguments are passed.
        Fragment infoFragment = new CronJobInfoFragment();
        infoFragment.setArguments(bundle);
        /* Load the fragment */
        FragmentTransaction tr = fragment.getFragmentManager().beginTransaction();
        // These animations match the create screen opened by AddCronjobListener.
        tr.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        tr.add(R.id.content_frame, infoFragment).addToBackStack(CronJobInfoFragment.class.getCanonicalName());
        tr.commit();
    }
}
