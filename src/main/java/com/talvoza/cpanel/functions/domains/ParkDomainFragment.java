/*
 * Screen for adding a parked domain. onCreateView inflates the form, prepares a progress dialog
 * and wires the submit button to ParkDomainClickListener, which calls parkDomain once the input is
 * valid. parkDomain posts the domain to the Park module through an AddParkTask and shows the
 * progress dialog. When needsRefresh is true at detach time, onDetach asks HomeScreenActivity to
 * refresh its parked domains and clears the flag.
 */
package com.talvoza.cpanel.functions.domains;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.ServiceRequest;

public class ParkDomainFragment extends Fragment {

    /**
     * The title is fixed at construction and used only by onStart for screen tracking.
     */
    public ParkDomainFragment() {
        title = "Add Park Domain";
    }

    View rootView;
    ProgressDialog progressDialog;
    EditText domainInput;
    final String title;
    Context context;
    String domainName;
    /**
     * The handler is created with the fragment itself at construction, before any view exists.
     */
    Handler handler = new ParkSuccessHandler(this);
    boolean needsRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parkdomain_create, container, false);
        // context is set here, so parkDomain and the listener's toasts rely on onCreateView having
        // run.
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.add_parked_domain));
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        domainInput = (EditText)rootView.findViewById(R.id.edParkDomainDomain);
        ((ImageView) rootView.findViewById(R.id.imgFooterList))
                .setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        ((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new ParkDomainClickListener(this));

        return rootView;
    }

    void parkDomain() {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // The domain is appended to the query path exactly as typed.
        request.setPath("cpanel_jsonapi_module=Park&cpanel_jsonapi_func=park&cpanel_jsonapi_version=2&domain="+domainInput.getText());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new AddParkTask(this).execute(request);
        // The dialog cannot be dismissed by touching outside it, as set in onCreateView.
        progressDialog.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resetting the flag keeps a later detach from refreshing the parked domains again.
        if (needsRefresh) {
            ((HomeScreenActivity) getActivity()).refreshParkedDomains();
            needsRefresh = false;
        }

    }

    /**
     * Empties the domain field.
     */
    void clearInput() {
        domainInput.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen with the fixed title each time the fragment becomes visible.
        CommonUtils.trackScreen(getActivity(), title);
    }

}
