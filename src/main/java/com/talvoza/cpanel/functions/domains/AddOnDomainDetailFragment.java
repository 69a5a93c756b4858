/*
 * Shows the fields of one addon domain, read-only. The domain comes in the fragment arguments as a
 * serialized AddOnDomain under "item". Its directory, domain, root domain, status and subdomain
 * are copied into text views. The screen keeps the footer list icon, clears the options menu, and
 * reports a screen view when it starts.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.domains.model.AddOnDomain;

public class AddOnDomainDetailFragment extends Fragment {

    View rootView;

    ProgressDialog progressDialog;

    AddOnDomain addOnDomain;

    Context context;

    final String  detailTitle = "Addon Domain Detail Info";


    public AddOnDomainDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_addon_domain_infor,
                container, false);
        context = getActivity();

        CommonUtils.setLayoutTitle(rootView, getActivity().getString(R.string.addon_detail_information));

        // Precondition: the fragment must be created with arguments that hold an AddOnDomain under
        // "item"; otherwise the getter calls below fail with an exception.
        addOnDomain = (AddOnDomain) getArguments().getSerializable("item");

        TextView tv = (TextView) rootView.findViewById(R.id.txtAddonDomainDirectory);
        // One TextView is reused for each of the five fields, and each getter's value is set
        // directly as the text.
        tv.setText(addOnDomain.getDir());
        tv = (TextView) rootView.findViewById(R.id.txtAddonDomainDomain);
        tv.setText(addOnDomain.getDomain());
        tv = (TextView) rootView.findViewById(R.id.txtAddonDomainRootdomain);
        tv.setText(addOnDomain.getRootDomain());
        tv = (TextView) rootView.findViewById(R.id.txtAddonDomainStatus);
        tv.setText(addOnDomain.getStatus());
        tv = (TextView) rootView.findViewById(R.id.txtAddonDomainSubDomain);
        tv.setText(addOnDomain.getSubDomain());
        ImageView icon = (ImageView) rootView.findViewById(R.id.imgFooterList);
        icon.setVisibility(View.VISIBLE);
        // The footer click listener is given the fragment manager, so the footer icon made visible
        // above can switch screens.
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        setHasOptionsMenu(true);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing removes every item already in the menu before super runs, so this screen shows
        // no menu items of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The screen is tracked by the fixed detailTitle string each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), detailTitle);
    }

}
