/*
 * Screen for authorizing one remote MySQL host. The user types a host, the submit listener checks
 * it and calls submitHost, which posts a cPanel authorizehost request through AddHostTask. The
 * task reports success through the HostAddedHandler kept in handler, which shows a confirmation
 * dialog and sets hostAdded. When the fragment detaches, a set hostAdded makes the home activity
 * refresh its remote-host list. The progress dialog and context are created in onCreateView, so
 * they must exist before any submit.
 */
package com.talvoza.cpanel.functions.mysql;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;

public class AddMysqlHostFragment extends Fragment
{
    View rootView;
    EditText hostInput;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Set by HostAddedHandler after a successful add and reset on detach, so one refresh follows
     * any number of adds.
     */
    boolean hostAdded = false;
    String message;
    final String title = "Add MySQL Host add";

    public AddMysqlHostFragment()
    {
    }

    Handler handler = new HostAddedHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mysql_host_create, container, false);
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, context.getString(R.string.add_mysql_host));

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        hostInput = (EditText) rootView.findViewById(R.id.edHostWileCard);

        rootView.findViewById(R.id.imgFooterList).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());

        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new SubmitHostClickListener(this));
        return rootView;
    }

    void submitHost()
    {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // The host is trimmed and then URL-encoded with the one-argument encoder, which uses the
        // platform default charset.
        request.setPath("cpanel_jsonapi_module=MysqlFE&cpanel_jsonapi_func=authorizehost&cpanel_jsonapi_version=2&host="+URLEncoder.encode(hostInput.getText().toString().trim()));
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new AddHostTask(this).execute(request);
        progressDialog.show();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        // Assumes the hosting activity is a HomeScreenActivity; the cast throws for any other
        // activity.
        if (hostAdded)
            ((HomeScreenActivity)getActivity()).refreshMysqlRemoteHosts();

        hostAdded = false;
    }

    public void focusView(View view)
    {
        view.requestFocus();
    }

    void clearInput()
    {
        hostInput.setText("");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), title);
    }

}
