/*
 * Form for adding a new DNS zone record or editing an existing one, chosen by whether the
 * arguments carry an "item". In edit mode the fields are prefilled from the serialized DNSZone. A
 * submit passes through SubmitClickListener for validation, then submitRecord builds a cPanel
 * ZoneEdit request and runs it in AddZoneTask. On success ZoneSavedHandler pops the form off the
 * back stack and sets refreshOnDetach, which onDetach turns into one zone-list refresh. The
 * progress dialog, handler and errorMessage are fields so that those helper classes can reach
 * them.
 */
package com.talvoza.cpanel.functions.dns;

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
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.dns.model.DNSZone;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

public class DnsZoneEditFragment extends Fragment {

    /**
     * Screen name passed to trackScreen in onStart.
     */
    final String title = "Add DNS Zone";

    View rootView;
    Context context;
    ProgressDialog progressDialog;
    EditText nameField, ttlField, addressField, cnameField, txtField;
    Spinner typeSpinner;
    LinearLayout addressLayout, cnameLayout, txtLayout;
    /**
     * True when no "item" argument is given. It decides between add_zone_record and
     * edit_zone_record, and which progress message and toast are shown.
     */
    boolean isAddMode = true;
    DNSZone zone;
    String domain;
    boolean refreshOnDetach = false;
    /**
     * AddZoneTask sends message 0 here after the server confirms the save.
     */
    Handler handler = new ZoneSavedHandler(this);
    /**
     * Filled by AddZoneTask with the server's error text when a save is rejected.
     */
    String errorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dns_zone_create, container, false);
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.dns_zone_title));
        // Built once per view; AddZoneTask shows it before the request and dismisses it when the
        // reply is handled.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);
        nameField = (EditText) rootView.findViewById(R.id.edDNSZoneAddName);
        ttlField = (EditText) rootView.findViewById(R.id.edDNSZoneAddTtl);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.llDNSZoneAddAddress);
        cnameLayout = (LinearLayout) rootView.findViewById(R.id.llDNSZoneAddCNAME);
        txtLayout = (LinearLayout) rootView.findViewById(R.id.llDNSZoneAddTXT);
        addressField = (EditText) rootView.findViewById(R.id.edDNSZoneAddAddress);
        cnameField = (EditText) rootView.findViewById(R.id.edDNSZoneAddCNAME);
        txtField = (EditText) rootView.findViewById(R.id.edDNSZoneAddTXT);

        ((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);

        CommonUtils.setFooterClickListener(rootView, getFragmentManager());
        
        if (getArguments().containsKey("item"))
            isAddMode = false;
        else
            isAddMode = true;

        // Without an "item" argument zone stays null and the name and TTL fields start empty; a
        // failing cast is swallowed the same way.
        try {
            zone = (DNSZone) getArguments().getSerializable("item");
            if (zone != null) {
                nameField.setText(zone.getName());
                ttlField.setText(zone.getTtl());
            }
        } catch (Exception ex) {
        }

        // A missing "domain" argument throws inside this block and leaves domain null.
        try {
            domain = getArguments().getString("domain").toString();
        } catch (Exception ex) {
        }

        typeSpinner = (Spinner) rootView.findViewById(R.id.spnDNSZoneAddType);
        // Registered before the setSelection calls below, so a preselected type also switches
        // which value field is visible.
        typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));

        // Spinner position 0 is A, 1 is CNAME and 2 is TXT; TypeSelectedListener and
        // SubmitClickListener use the same numbering. Any other record type leaves the spinner and
        // value fields untouched.
        if (!isAddMode && zone != null) {
            if (zone.getType().equals("A")) {
                addressField.setText(zone.getRecord());
                typeSpinner.setSelection(0);
            }
            if (zone.getType().equals("CNAME")) {
                cnameField.setText(zone.getRecord());
                typeSpinner.setSelection(1);
            }
            if (zone.getType().equals("TXT")) {
                txtField.setText(zone.getRecord());
                typeSpinner.setSelection(2);
            }
        }

        ((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new SubmitClickListener(this));

        return rootView;
    }

    /**
     * Used by SubmitClickListener to move the cursor to the first field that failed validation.
     */
    public void focusView(View view) {
        view.requestFocus();
    }

    //submit the record to api
    void submitRecord(String data) {
        // Set before the task starts, so the dialog shown in AddZoneTask.onPreExecute already
        // carries the add or edit wording.
        if (isAddMode)
            progressDialog.setMessage(getActivity().getString(R.string.add_dns_zone_please_wait_));
        else
            progressDialog.setMessage(getActivity().getString(R.string.edit_dns_zone_please_wait_));

        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        if (isAddMode) {
            try {
                request.setPath("cpanel_jsonapi_module=ZoneEdit&cpanel_jsonapi_func=add_zone_record&cpanel_jsonapi_version=2&domain=" + domain +
                                "&name=" + nameField.getText().toString().trim() +
                                "&type=" + typeSpinner.getSelectedItem().toString() + "&ttl=" + ttlField.getText().toString().trim() + data
                );
            } catch (Exception e) {
                Logger.logError("" + e.getMessage());
            }
        } else {
            // Edit mode names the record by its line number from zone and, unlike add mode, sends
            // no name parameter.
            try {
                request.setPath("cpanel_jsonapi_module=ZoneEdit&cpanel_jsonapi_func=edit_zone_record&cpanel_jsonapi_version=2&domain=" + domain +
                                "&Line=" + zone.getLine() +
                                "&type=" + typeSpinner.getSelectedItem().toString() + "&ttl=" + ttlField.getText().toString().trim() + data
                );
            } catch (Exception e) {
                // A failure while building the path is only logged; the request below is still
                // configured and sent.
                Logger.logError("" + e.getMessage());
            }
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        // The task reports back through handler; nothing else is done here after execute returns.
        new AddZoneTask(this).execute(new ServiceRequest[]{request});
    }

    /**
     * refreshOnDetach is set by ZoneSavedHandler after a successful save. The zone list refreshes
     * once this form is detached, and the flag is cleared so it happens only once. The host
     * activity must be a HomeScreenActivity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (refreshOnDetach) {
            ((HomeScreenActivity) getActivity()).refreshDnsZones();
            refreshOnDetach = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
