/*
 * Lets the user start a full backup, with an optional email notice. On creation, runCommands
 * queues two service requests, one for contact info and one for the theme base. Each request gets
 * a DialogState in commands and a BackupGenerateTask in runningTasks, and both are shown in a
 * TaskProgressDialog while the first one runs. SubmitClickListener validates the email and calls
 * startBackup, which posts the full-backup request through BackupProgressTask. cancelTasksHandler
 * stops running tasks, commandsFinishedHandler closes progressDialog and sets backupStarted, and
 * onDetach uses that flag to refresh the backup list.
 */
package com.talvoza.cpanel.functions.backup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class GenerateBackupFragment extends Fragment {
	Context context;
	ProgressDialog progressDialog;
	CheckBox emailCheckBox;
	LinearLayout emailHolder;
	EditText emailEdit;
	View rootView;
	String themeBase;
	TaskProgressDialog taskDialog;
	/**
	 * Both vectors are replaced on every runCommands call, so a refresh starts from an empty
	 * queue.
	 */
	Vector commands;
	Vector runningTasks;
	/**
	 * Status values stored in each DialogState.
	 */
	final int taskWaiting = 0;
	final int taskRunning = 1;
	Handler commandsFinishedHandler = new CommandsFinishedHandler(this);
	Handler emptyMessageHandler = new EmptyMessageHandler(this);
	Handler cancelTasksHandler = new CancelTasksHandler(this);
	String output = "";
	final String title = "Generate Backup";
	/**
	 * Set by CommandsFinishedHandler and cleared in onDetach after the list refresh, so one
	 * started backup triggers one refresh.
	 */
	boolean backupStarted = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_generate_full_backup,
				container, false);
		
		CommonUtils.setLayoutTitle(rootView, getString(R.string.generate_full_backup));

		context = getActivity();

		// Created once per view and reused by startBackup, which only changes its message. Touches
		// outside the dialog do not dismiss it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);

		setHasOptionsMenu(true);
		emailCheckBox = (CheckBox) rootView
				.findViewById(R.id.cbGenerateBackupEmail);
		emailHolder = (LinearLayout) rootView
				.findViewById(R.id.llGenerateBackupEmailHolder);
		emailEdit = (EditText) rootView
				.findViewById(R.id.edGenerateBackupEmail);

		emailCheckBox.setOnCheckedChangeListener(new EmailCheckChangeListener(this));

		rootView.findViewById(R.id.imgFooterList).setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		rootView.findViewById(R.id.btnSubmit).setOnClickListener(new SubmitClickListener(this));
		rootView.findViewById(R.id.imgRefresh).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.imgRefresh).setOnClickListener(new RefreshCommandsClickListener(this));

		// Starts the command queue as soon as the view exists, so the task dialog appears when the
		// screen opens.
		runCommands();

		return rootView;
	}

	public void focusView(View view) {
		view.requestFocus();
	}

	/**
	 * themeBase must be set before this runs, because it starts the request path.
	 */
	void startBackup() {

		// Only the progress dialog's message changes here.
		progressDialog.setMessage(context.getString(R.string.processing_command));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(1);
		request.setRawResponse(false);

		// With the box unchecked, the path becomes themeBase followed by
		// /backup/dofullbackup.html?email_radio=0. With it checked, the query is email_radio=1
		// plus the encoded address.
		String path = themeBase + "/backup/dofullbackup.html";

		// The address is trimmed and encoded before it is appended to the query.
		if (emailCheckBox.isChecked()) {
			request.setPath(path + "?email_radio=1&email="
					+ Uri.encode(emailEdit.getText().toString().trim()));
		} else {
			request.setPath(path + "?email_radio=0");
		}

		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/frontend/");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		// Posted to the /frontend/ base, unlike the other requests, which use the JSON API bases.
		new BackupProgressTask(this).execute(new ServiceRequest[] { request });
	}

	/**
	 * Run the commands
	 */
	public void runCommands() {
		// Every call starts over: output is cleared and new vectors replace the old ones, so a
		// refresh never appends to earlier commands.
		output = "";
		commands = new Vector();
		runningTasks = new Vector();

		ServiceRequest request = new ServiceRequest();
		// Request id 0 fetches the account's contact information.
		request.setRequestId(0);
		request.setRawResponse(false);

		request.setPath("cpanel_jsonapi_module=CustInfo&cpanel_jsonapi_func=displaycontactinfo&cpanel_jsonapi_version=2");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		
		// Each DialogState matches the task at the same index in runningTasks, and its request id is
		// that index.
		DialogState state = new DialogState();
		state.setRequestId(0);
		state.setRequest(request);
		state.setLabel(context.getString(R.string.fetching_primary_email));

		// A status of taskWaiting marks a command that has not started; it becomes taskRunning once its
		// task runs.
		state.setStatus(taskWaiting);
		state.setDialog((AlertDialog) null);
		commands.add(state);
		runningTasks.add(new BackupGenerateTask(this));

		request = new ServiceRequest();
		// Request id 1 fetches the current theme base.
		request.setRequestId(1);
		request.setRawResponse(false);

		request.setPath("Themes/get_theme_base");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		
		state = new DialogState();
		state.setRequestId(1);
		state.setRequest(request);
		state.setLabel(context.getString(R.string.fetching_current_theme));

		state.setStatus(taskWaiting);
		state.setDialog((AlertDialog) null);
		commands.add(state);
		runningTasks.add(new BackupGenerateTask(this));
		// The dialog receives the commands vector itself, together with cancelTasksHandler and
		// emptyMessageHandler. Command 0 is then executed with its own request and marked
		// taskRunning before its dialog row is updated.
		taskDialog = new TaskProgressDialog(context,
				getActivity().getString(R.string.please_wait_), commands,
				cancelTasksHandler, emptyMessageHandler);
		taskDialog.show();
		taskDialog.setDeleteVisible(true);
		((BackupGenerateTask) runningTasks.get(0)).execute(new ServiceRequest[] { (ServiceRequest) ((DialogState) commands
				.get(0)).getRequest() });
		((DialogState) commands.get(0)).setStatus(taskRunning);

		// Only command 0 is started here; command 1 keeps its taskWaiting status.
		taskDialog.updateTask(0, 1, null);
	}

	@Override
	public void onStart() {
		super.onStart();

		CommonUtils.trackScreen(getActivity(), title);

	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		
		// Requires the host activity to be a HomeScreenActivity. Resetting the flag keeps a later
		// detach from refreshing the list again.
		if(backupStarted)
		{
			((HomeScreenActivity)getActivity()).refreshBackups();
			backupStarted = false;
		}
		
	}
}
