/*
 * Shows a form to add a new MX record or change an existing one for the domain given in the
 * arguments, and submits it to the cPanel JSON API. onCreateView reads the arguments, picks add or
 * edit mode and attaches MxSubmitListener to the submit button; the listener validates the fields
 * and calls addMxRecord or editMxRecord. Each builds a ServiceRequest and runs AddMxTask or
 * EditMxTask, whose success path sets resultMessage and posts to addHandler or editHandler. The
 * handler sets mxSaved and pops the back stack, after which onDetach asks HomeScreenActivity to
 * reload its MX records.
 */
package com.talvoza.cpanel.functions.email;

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
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.email.model.MxItem;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

/**
 * This class is responsible for handling UI flow for Add New MX Record
 * 
 */
public class MxRecordFormFragment extends Fragment {

    View rootView;
    EditText priorityField;
    EditText destinationField;

    Context context;
    ProgressDialog progressDialog;
    String domain = "";
    /**
     * This is true once the arguments contain an edit key. MxSubmitListener reads it to call
     * editMxRecord instead of addMxRecord.
     */
    boolean editMode = false;
    /**
     * This is the record being changed, read from the item argument. editMxRecord takes the old
     * exchange and preference from it.
     */
    MxItem mxItem = null;
    Handler addHandler = new AddMxHandler(this);
    Handler editHandler = new EditMxHandler(this);
    /**
     * AddMxTask or EditMxTask writes this before posting message 0, and the matching handler shows
     * it as a toast.
     */
    String resultMessage;
    /**
     * Either handler sets this to true after a save; onDetach reads it and clears it.
     */
    boolean mxSaved = false;

    final String title = "Add New MX Record";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_mx_entry_add, container, false);
        context = getActivity();

        // initializing progress bar
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        setHasOptionsMenu(true);

        // Bundle.getSerializable returns null when the domain key is absent, so toString would
        // throw; the caller has to supply this argument.
        domain = getArguments().getSerializable("domain").toString();

        ImageView footerMenu = (ImageView) rootView.findViewById(R.id.imgFooterList);
        footerMenu.setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());

        try {
            // The mere presence of the edit key switches to edit mode. The old priority and
            // destination go into the TextViews of the display block, not into the EditText
            // fields. Any exception in this block is swallowed, so the form still opens.
            if (getArguments().containsKey("edit")) {
                editMode = true;
                LinearLayout disp = (LinearLayout) rootView.findViewById(R.id.llMxEntryAddDisp);
                disp.setVisibility(View.VISIBLE);
                mxItem = (MxItem) getArguments().getSerializable("item");
                TextView priority = (TextView) rootView.findViewById(R.id.txtMxEntryAddPriority);
                priority.setText(mxItem.getPriority() + "");
                TextView epriority = (TextView) rootView.findViewById(R.id.txtMxEntryAddDestination);
                epriority.setText(mxItem.getMx() + "");
            }
        } catch (Exception e) {
        }
        if (editMode) {
            CommonUtils.setLayoutTitle(rootView, getString(R.string.edit_mx_record));
        } else {
            CommonUtils.setLayoutTitle(rootView, getString(R.string.add_new_mx_record));
        }
        priorityField = (EditText) rootView.findViewById(R.id.edMxEntryAddPriority);
        destinationField = (EditText) rootView.findViewById(R.id.edMxEntryAddDestination);
        Button btnSearch = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSearch.setOnClickListener(new MxSubmitListener(this));

        return rootView;

    }

    /**
     * MxSubmitListener calls this to move focus to the field that failed validation.
     */
    public void focusView(View view) {
        view.requestFocus();
    }

    void addMxRecord() {

        progressDialog.setMessage(getActivity().getString(R.string.add_new_mx_entry_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        try {
            // The query string is plain concatenation of the trimmed field text, and for an add,
            // oldexchange and oldpreference are left empty. With domain example.com, destination
            // mx1.example.com and priority 10, the tail reads
            // domain=example.com&exchange=mx1.example.com&oldexchange=&oldpreference=&preference=10.
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=addmx&cpanel_jsonapi_version=2&domain=" + domain + "&exchange="
                    + destinationField.getText().toString().trim() + "&oldexchange=&oldpreference=&preference="
                    + priorityField.getText().toString().trim());
        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
        }
        request.setMethod("POST");
        // #DOMAIN# and #PORT# stay as literal tokens in this base URL; nothing in this method
        // fills them in.
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new AddMxTask(this).execute(request);

    }

    void editMxRecord() {

        progressDialog.setMessage(getActivity().getString(R.string.edit_mx_entry_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        try {
            // Unlike an add, oldexchange and oldpreference carry mxItem's current values, while
            // exchange and preference carry the new field text.
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=changemx&cpanel_jsonapi_version=2&domain=" + domain + "&exchange="
                    + destinationField.getText().toString().trim() + "&oldexchange=" + mxItem.getMx() + "&oldpreference=" + mxItem.getPriority()
                    + "&preference=" + priorityField.getText().toString().trim());
        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new EditMxTask(this).execute(request);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The refresh runs only after a completed save, and clearing the flag stops a later detach
        // from refreshing again. The cast requires the host activity to be a HomeScreenActivity.
        if (mxSaved) {
            ((HomeScreenActivity) getActivity()).refreshMxRecords();
            mxSaved = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }
}
