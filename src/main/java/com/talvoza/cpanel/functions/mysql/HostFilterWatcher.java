/*
 * Filters the host list as the user types. It copies each host whose name contains the typed text
 * from allHosts into filteredHosts and points the adapter at that list. Only afterTextChanged does
 * any work. When no host matches, the list is hidden and the not-found text is shown; otherwise
 * the list is visible again.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvoza.cpanel.R;

class HostFilterWatcher implements TextWatcher{

    final MysqlHostListFragment fragment;

    HostFilterWatcher(MysqlHostListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (fragment.allHosts != null && fragment.allHosts.getHostItems() != null)
        {
            // filteredHosts is cleared and refilled in place, and it must be non-null because only
            // allHosts is checked.
            fragment.filteredHosts.getHostItems().clear();

            for(int i=0;i<fragment.allHosts.getHostItems().size();i++){

                // A case-sensitive substring test: typing "local" keeps "localhost" but "Local"
                // does not, and empty text keeps every host.
                if(fragment.allHosts.getHostItems().get(i).getHost().contains(s.toString())){
                    fragment.filteredHosts.getHostItems().add(fragment.allHosts.getHostItems().get(i));
                }
            }

            fragment.filteredHosts.getHostItems().trimToSize();

            // The adapter switches to filteredHosts, which is why the delete paths prefer that list
            // when it is non-empty.
            fragment.hostsAdapter.setHosts(fragment.filteredHosts);
            fragment.hostsAdapter.notifyDataSetChanged();



            // getCount now reflects filteredHosts, because setHosts was called above.
            if(fragment.hostsAdapter.getCount()==0){
                fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                fragment.menuListView.setVisibility(View.GONE);

            }else{
                fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
                fragment.menuListView.setVisibility(View.VISIBLE);

            }

        }




    }
}
