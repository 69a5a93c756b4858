/*
 * Shows one usage record in detail. The record arrives serialized in the fragment arguments under
 * "item", and each of its fields is written into its own text view when the view is created. The
 * toolbar title and the footer list button are set up through shared helpers, and each start
 * reports a screen view under the fixed title.
 */
package com.talvoza.cpanel.functions.cloudlinux;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.cloudlinux.model.CloudLinuxItem;

public class CloudLinuxInfoFragment extends Fragment {

    /**
     * Name under which onStart reports the screen; the visible toolbar title comes from a string
     * resource instead.
     */
    final String title = "Cloud Linux LVE";
    @SuppressWarnings("unused")
	private Context context;
    @SuppressWarnings("unused")
	private View rootView;
    @SuppressWarnings("unused")
	private CloudLinuxItem item;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //fragment UI
        rootView = inflater.inflate(R.layout.fragment_cloudlinux_infor, container, false);
        context = getActivity();
        //set toolbar
        CommonUtils.setLayoutTitle(rootView, context.getString(R.string.cloud_linux));
        // Arguments must be present and hold a CloudLinuxItem under "item", as the list's click
        // listener supplies; otherwise this line or the next one fails.
        item = (CloudLinuxItem) getArguments().getSerializable("item");
        ((TextView)rootView.findViewById(R.id.txtCloudLinuxCPU)).setText(item.getCpu_usage()+"");
        ((TextView)rootView.findViewById(R.id.txtCloudLinuxDuration)).setText(item.getFrom() + " (to) "+item.getTo());
        ((TextView)rootView.findViewById(R.id.txtCloudLinuxEntryError)).setText(item.getOut_process_erros());
        ((TextView)rootView.findViewById(R.id.txtCloudLinuxEntryProcess)).setText(item.getEntry_process()+"");
        ((TextView)rootView.findViewById(R.id.txtCloudLinuxOutOfMemoery)).setText(item.getOut_memory_errors());
        ((TextView)rootView.findViewById(R.id.txtCloudLinuxUsername)).setText(item.getUsername());
        ((TextView)rootView.findViewById(R.id.txtCloudLinuxVirtualMemory)).setText(item.getVirtual_memory()+"");
        //footer list click
        rootView.findViewById(R.id.imgFooterList).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        return rootView;
    }

    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
	public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
