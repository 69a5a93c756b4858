/*
 * Filters the MySQL backup list as the user types, rebuilding the fragment's backups from
 * allBackups after every edit. Only afterTextChanged does any work. It refills the list, hands it
 * to the adapter and switches between the list and the no-results text.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Same filtering as HostFilterWatcher, for backups: allBackups holds the full list and backups the
 * matches.
 */
class BackupFilterWatcher implements TextWatcher{


    final MySqlBackupListFragment fragment;
    BackupFilterWatcher(MySqlBackupListFragment fragment){this.fragment = fragment;}
@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void afterTextChanged(Editable s) {

        // When the full list or its items are null, the edit leaves both the list and the views
        // unchanged.
        if (fragment.allBackups != null && fragment.allBackups.getBackupItems() != null)
        {
        // The list is cleared in place, so the adapter keeps the same list object.
        fragment.backups.getBackupItems().clear();

        for(int i=0;i<fragment.allBackups.getBackupItems().size();i++){

        // Case-sensitive substring match on the database name, so an empty filter keeps
        // everything. backups must be non-null.
        if(fragment.allBackups.getBackupItems().get(i).getDb().contains(s.toString())){
            fragment.backups.getBackupItems().add(fragment.allBackups.getBackupItems().get(i));
        }
        }

        // Releases spare capacity left over from a larger earlier result.
        fragment.backups.getBackupItems().trimToSize();

        fragment.adapter.setItems(fragment.backups);
        fragment.adapter.notifyDataSetChanged();



        // An empty result hides the list and shows the no-results text; a non-empty result does
        // the reverse.
        if(fragment.adapter.getCount()==0){
        fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);

        }else{
        fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);

        }

        }

        }
        }
