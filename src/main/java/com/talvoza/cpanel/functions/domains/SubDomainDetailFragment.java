package com.talvoza.cpanel.functions.domains;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.domains.model.SubDomain;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * SubDomainDetailFragment Provides UI for displaying subdomain details and associated operations.
 * 
 */
public class SubDomainDetailFragment extends Fragment {

	/**
	 * request identifier for performing delete.
	 */
	final int ACTION_DELETE = 1;

	/**
	 * request identifier for performing update.
	 */
	final int ACTION_UPDATE = 3;

	/**
	 * context
	 */
	Context context;

	/**
	 * Progress dialog to be used while performing network requests.
	 */
	ProgressDialog progressDialog;

	/**
	 * Root view to be used in operations on views.
	 */
	View rootView;

	/**
	 * User-name of the current session.
	 */
	String userName;

	/**
	 * Holds the result message that'll be displayed to user after response handling.
	 */
	String resultMessage;

	/**
	 * Holds the details of subdomain being displayed.
	 */
	SubDomain subDomain;

	/**
	 * Reference to the input for provision of directory path.
	 */
	EditText directoryInput;

	/**
	 * used to signal activity of operation that demands view containing list-of subdomains to be refreshed.
	 */
	boolean refreshNeeded;

	/**
	 * Returns Newly created and initialized instance.
	 */
	public SubDomainDetailFragment() {

		// Handlers are built in the constructor, so they exist before any request can post to
		// them. They bind to the looper of the thread that constructs the fragment.
		deleteHandler = new SubdomainDeleteResultHandler(SubDomainDetailFragment.this);

		updateHandler = new UpdateResultHandler(SubDomainDetailFragment.this);

		// Starts false. It is set only after a successful delete or directory update, and onDetach
		// reads it.
		refreshNeeded = false;
	}

	/**
	 * Screen name sent to trackScreen in onStart; SubDomainApiTask also uses it as the title of
	 * its error dialogs.
	 */
	final String title = "Subdomain Detail Info";

	/**
	 * Constructs and returns SubDomainDetailFragment View to activity host.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_sub_domain_infor, container, false);

		context = getActivity();

		CommonUtils.setLayoutTitle(rootView, getString(R.string.sub_domain_information));

		// Requires a Serializable SubDomain under the key "item". A missing bundle or key makes
		// the getters below throw a NullPointerException.
		subDomain = (SubDomain) getArguments().getSerializable("item");

		userName = AppConfig.username;

		((TextView) rootView.findViewById(R.id.txtSubDomainDirectory)).setText(subDomain.getDir());
		((TextView) rootView.findViewById(R.id.txtSubDomainDomain)).setText(subDomain.getDomain());
		((TextView) rootView.findViewById(R.id.txtSubDomainStatus)).setText(subDomain.getStatus());

		directoryInput = (EditText) rootView.findViewById(R.id.edSubDomainDir);

		((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);

		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		setHasOptionsMenu(true);

		// Created once per view. SubDomainApiTask shows it in onPreExecute, and both the task and
		// the result handlers dismiss it.
		progressDialog = new ProgressDialog(context);

		progressDialog.setMessage(getString(R.string.loading_));

		progressDialog.setCanceledOnTouchOutside(false);
		// on click listener of delete button
		((Button) rootView.findViewById(R.id.btnEmailAccountDelete)).setOnClickListener(new DeleteClickListener(SubDomainDetailFragment.this));
		// on click listener of update button
		((Button) rootView.findViewById(R.id.btnSubDomainUpdateDirectoy)).setOnClickListener(new UpdateDirectoryClickListener(SubDomainDetailFragment.this));

		return rootView;
	}

	/**
	 * Sets focus on passed view.
	 */
	public void focusView(View view)
	{
		view.requestFocus();
	}

	/**
	 * Provides on create options menu.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes every item already in the menu, so this screen shows an empty options menu.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Handler for result of delete request.
	 */
	Handler deleteHandler;

	/**
	 * Dispatches request to delete the associated subdomain.
	 */
	void deleteSubDomain() {

		// Only the dialog text changes here; the task shows the dialog before it sends the
		// request.
		progressDialog.setMessage(getActivity().getString(R.string.deleting_subdomain_please_wait_));

		ServiceRequest serviceRequest = new ServiceRequest();
		// Request id 1 selects the delete case in SubDomainApiTask.handleResponse, whose case
		// labels are written as literals.
		serviceRequest.setRequestId(ACTION_DELETE);
		serviceRequest.setRawResponse(false);
		serviceRequest.setPath("cpanel_jsonapi_module=SubDomain" + "&cpanel_jsonapi_func=delsubdomain" + "&cpanel_jsonapi_version=2" + "&domain=" + subDomain.getDomain());

		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		serviceRequest.setUsername(AppConfig.username);
		serviceRequest.setPassword(AppConfig.password);
		new SubDomainApiTask(SubDomainDetailFragment.this).execute(serviceRequest);
	}

	/**
	 * Handler for result of update directoy request.
	 */
	Handler updateHandler;

	/**
	 * Dispatches request to change the directory of the associated subdomain.
	 */
	void updateDirectory(String newDirectory) {

		// Only the text changes here; the task shows the dialog.
		progressDialog.setMessage(getString(R.string.updating_directory_please_wait_));

		ServiceRequest serviceRequest = new ServiceRequest();
		// Request id 3 selects the update case in SubDomainApiTask.handleResponse.
		serviceRequest.setRequestId(ACTION_UPDATE);
		serviceRequest.setRawResponse(false);
		try {
			// Only the directory is URL-encoded, because it is the one value typed by the user.
			serviceRequest.setPath("cpanel_jsonapi_module=SubDomain" + "&cpanel_jsonapi_func=changedocroot" + "&cpanel_jsonapi_version=2" + "&rootdomain=" + subDomain.getRootDomain() + "&dir=" + URLEncoder.encode(newDirectory, "UTF-8") + "&subdomain="
					+ subDomain.getSubDomain());
		} catch (UnsupportedEncodingException e) {

			// Every Java platform must support UTF-8, so this branch is not expected to run.
			e.printStackTrace();
			Logger.logError("## Error  ## " + e.getMessage());
		}
		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		serviceRequest.setUsername(AppConfig.username);
		serviceRequest.setPassword(AppConfig.password);
		new SubDomainApiTask(SubDomainDetailFragment.this).execute(serviceRequest);
	}

	/**
	 * Notifies activity host to refresh associate list of subdomains if a subdomain data were changed.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Only a successful delete or update sets the flag, so the host reloads the subdomain list
		// only after a real change.
		if (refreshNeeded) {

			((HomeScreenActivity) getActivity()).refreshSubdomains();

			// Reset so that a second detach of the same instance does not refresh again.
			refreshNeeded = false;
		}

	}

	@Override
	public void onStart() {

		super.onStart();

		CommonUtils.trackScreen(getActivity(), title);

	}
}
