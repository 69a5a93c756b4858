/*
 * Lets the user test a message against the account's email filters. TraceSubmitClickListener
 * checks the input and calls runTrace, which posts a tracefilter request through TraceFilterTask.
 * That task shows the progress dialog, stores the server's trace text in traceResult and signals
 * handler, which renders the text into responseView.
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
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;

public class EmailFilterTraceFragment extends Fragment {

    Context context;
    String traceResult;
    /**
     * TraceResultHandler reads traceResult and responseView from this fragment when
     * TraceFilterTask sends it message 0.
     */
    Handler handler = new TraceResultHandler(this);
    ProgressDialog progressDialog;
    EditText messageInput;
    TextView responseView;
    View rootView;
    final String screenTitle = "Email Filter Trace";

    public EmailFilterTraceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_filter_trace, container, false);
        CommonUtils.setLayoutTitle(rootView, getString(R.string.filter_test));
        context = getActivity();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);
        messageInput = (EditText) rootView.findViewById(R.id.edEmailFilterTraceMessage);
        responseView = (TextView) rootView.findViewById(R.id.txtEmailFilterTraceResponse);
        ((Button) rootView.findViewById(R.id.btnSubmit)).setOnClickListener(new TraceSubmitClickListener(this));
        return rootView;
    }


    void runTrace() {
        // Replaces the generic loading message set in onCreateView; the dialog itself is shown by
        // TraceFilterTask.onPreExecute.
        progressDialog.setMessage(getActivity().getString(R.string.testing_filter_please_wait_));
        ServiceRequest req = new ServiceRequest();
        // The id is fixed at 1 because this screen sends only one kind of request.
        req.setRequestId(1);
        req.setRawResponse(false);
        // The message text is URL-encoded into the msg parameter so newlines and '&' stay inside
        // it.
        req.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=tracefilter&cpanel_jsonapi_version=2&msg=" + URLEncoder.encode(messageInput.getText().toString()));
        req.setMethod("POST");
        req.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        req.setSecure(true);
        req.setUsername(AppConfig.username);
        req.setPassword(AppConfig.password);
        TraceFilterTask tt = new TraceFilterTask(this);
        tt.execute(new ServiceRequest[]{req});
    }

    /**
     * TraceSubmitClickListener calls this to move focus to the input after flagging it as empty.
     */
    public void focusView(View v) {
        v.requestFocus();

    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }
}
