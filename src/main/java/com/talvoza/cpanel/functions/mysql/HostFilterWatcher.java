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

    /**
     * Case-sensitive substring match on the host. An empty filter keeps every host.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (fragment.pendingModel != null && fragment.pendingModel.getHostItems() != null)
        {
            // hostsModel is cleared and refilled in place, and it must be non-null because only
            // pendingModel is checked.
            fragment.hostsModel.getHostItems().clear();

            for(int i=0;i<fragment.pendingModel.getHostItems().size();i++){

                if(fragment.pendingModel.getHostItems().get(i).getHost().contains(s.toString())){
                    fragment.hostsModel.getHostItems().add(fragment.pendingModel.getHostItems().get(i));
                }
            }

            fragment.hostsModel.getHostItems().trimToSize();

            // The adapter switches to hostsModel, which is why the delete paths prefer that list
            // when it is non-empty.
            fragment.selectionState.setHosts(fragment.hostsModel);
            fragment.selectionState.notifyDataSetChanged();



            // Unlike the rebuild handler, this leaves the filter row and the select-all box
            // untouched.
            if(fragment.selectionState.getCount()==0){
                fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.VISIBLE);
                fragment.menuListView.setVisibility(View.GONE);

            }else{
                fragment.rootView.findViewById(R.id.txtErrorNoAccountFound).setVisibility(View.GONE);
                fragment.menuListView.setVisibility(View.VISIBLE);

            }

        }




    }
}
