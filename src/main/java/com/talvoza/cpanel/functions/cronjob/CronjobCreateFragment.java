/*
 * Shows a form for a cron job's minute, hour, day, month, weekday and command, either empty for a
 * new job or filled from a CronjobItem passed under the "item" argument for editing. The submit
 * button's CronjobSubmitListener checks the fields and calls submitCronjob, which builds a cPanel
 * JSON API request (add_line or edit_line) and hands it to CronJobSaveTask. The editing flag and
 * cronjobItem, set in onCreateView, decide the title, the prefill and which API call is made. On
 * detach, the refreshOnDetach and updateOnDetach flags decide whether the host HomeScreenActivity
 * reloads the cron list or shows the edited job.
 */
package com.talvoza.cpanel.functions.cronjob;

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
import com.talvoza.cpanel.functions.cronjob.model.CronjobItem;
import com.talvoza.cpanel.util.ServiceRequest;

import java.net.URLEncoder;

public class CronjobCreateFragment extends Fragment {
	View rootView;
	/**
	 * True only when the arguments carry an "item"; then cronjobItem is set and submitCronjob
	 * sends edit_line with its linekey.
	 */
	boolean editing = false;
	CronjobItem cronjobItem;
	/**
	 * The handler is given this fragment so it can reach its fields and flags.
	 */
	Handler handler = new CronJobHandler(this);
	String message;
	/**
	 * Both flags are read in onDetach, and each is cleared after use so a later detach does not
	 * repeat the action.
	 */
	boolean refreshOnDetach = false;
	boolean updateOnDetach = false;
	ProgressDialog progressDialog;
	Context context;
	final String screenTitle = "Add Cron Job";
	EditText minuteField, hourField, dayField, weekdayField, monthField,
			commandField;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_cron_job_create,
				container, false);
		context = getActivity();
		CommonUtils.setLayoutTitle(rootView, getString(R.string.add_cron_job));

		// Without arguments, or without the "item" key, the form stays in add mode under the add
		// title.
		if (getArguments() != null) {
			if (getArguments().containsKey("item")) {
				editing = true;
				cronjobItem = (CronjobItem) getArguments().getSerializable(
						"item");
				CommonUtils.setLayoutTitle(rootView,
						getString(R.string.edit_cron_job));
			}
		}

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);
		setHasOptionsMenu(true);

		minuteField = (EditText) rootView.findViewById(R.id.edCronCreateMin);
		hourField = (EditText) rootView.findViewById(R.id.edCronCreateHour);
		weekdayField = (EditText) rootView
				.findViewById(R.id.edCronCreateWeekday);
		dayField = (EditText) rootView.findViewById(R.id.edCronCreateDay);
		monthField = (EditText) rootView.findViewById(R.id.edCronCreateMonth);
		commandField = (EditText) rootView
				.findViewById(R.id.edCronCreateCommand);

		((ImageView) rootView.findViewById(R.id.imgFooterList))
				.setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, getFragmentManager());

		// Prefills the form from the item being edited; in add mode the fields start empty.
		if (editing) {
			commandField.setText(cronjobItem.getCommand());
			dayField.setText(cronjobItem.getDay());
			hourField.setText(cronjobItem.getHour());
			minuteField.setText(cronjobItem.getMinute());
			monthField.setText(cronjobItem.getMonth());
			weekdayField.setText(cronjobItem.getWeekday());
		}

		((Button) rootView.findViewById(R.id.btnSubmit))
				.setOnClickListener(new CronjobSubmitListener(this));

		return rootView;
	}

	public void requestFieldFocus(View view) {
		view.requestFocus();
	}

	void submitCronjob() {
		if (editing) {
			progressDialog.setMessage(getActivity().getString(
					R.string.editing_cron_job_please_wait_));
		} else {
			progressDialog.setMessage(getActivity().getString(
					R.string.adding_cron_job_please_wait_));
		}

		ServiceRequest cronRequest = new ServiceRequest();
		cronRequest.setRequestId(1);
		cronRequest.setRawResponse(false);
		// Edit mode calls edit_line and adds the stored item's linekey to name the line being
		// replaced; add mode calls add_line with the same six fields and no linekey.
		if (editing) {
			cronRequest
					.setPath("cpanel_jsonapi_module=Cron&cpanel_jsonapi_func=edit_line&cpanel_jsonapi_version=2&command="
							+ URLEncoder.encode(commandField.getText()
									.toString())
							+ "&day="
							+ dayField.getText()
							+ "&hour="
							+ hourField.getText()
							+ "&minute="
							+ minuteField.getText()
							+ "&month="
							+ monthField.getText()
							+ "&weekday="
							+ weekdayField.getText()
							+ "&linekey="
							+ cronjobItem.getLinekey());
		} else {
			cronRequest
					.setPath("cpanel_jsonapi_module=Cron&cpanel_jsonapi_func=add_line&cpanel_jsonapi_version=2&command="
							+ URLEncoder.encode(commandField.getText()
									.toString())
							+ "&day="
							+ dayField.getText()
							+ "&hour="
							+ hourField.getText()
							+ "&minute="
							+ minuteField.getText()
							+ "&month="
							+ monthField.getText()
							+ "&weekday="
							+ weekdayField.getText());
		}

		cronRequest.setMethod("POST");
		cronRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		cronRequest.setSecure(true);
		// The credentials come from the shared AppConfig values, not from this form.
		cronRequest.setUsername(AppConfig.username);
		cronRequest.setPassword(AppConfig.password);

		// The built request goes to CronJobSaveTask, which is also given this fragment.
		new CronJobSaveTask(this).execute(cronRequest);
	}

	/**
	 * Empties all six fields and puts the cursor back in the minute field, which is the first one
	 * the submit listener checks.
	 */
	void clearFields() {
		commandField.setText("");
		dayField.setText("");
		hourField.setText("");
		minuteField.setText("");
		monthField.setText("");
		weekdayField.setText("");

		requestFieldFocus(minuteField);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// The host activity is cast to HomeScreenActivity, so this fragment must be attached to
		// one when either flag is set.
		if (refreshOnDetach) {
			((HomeScreenActivity) getActivity()).refreshCronjobs();
			refreshOnDetach = false;
		}

		// Shows cronjobItem, the item this form was opened with, in the host activity.
		if (updateOnDetach) {
			((HomeScreenActivity) getActivity()).showCronjob(cronjobItem);
			updateOnDetach = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), screenTitle);
	}
}
