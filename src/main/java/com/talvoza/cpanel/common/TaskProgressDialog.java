/*
 * Non-cancelable dialog listing DialogState tasks in a ListView through TaskAdapter, with a cancel
 * button and a delete button that report clicks to the caller's cancelHandler and startHandler.
 * Callers update entries by request id with updateTaskStatus, which refreshes the list and
 * relabels the cancel button between "Close" and "Cancel & Close" depending on whether any task
 * still has status 1. View fields are assigned in onCreate, so setMessage, setDeleteVisible and
 * updateTaskStatus must only run after the dialog has been created.
 */
package com.talvoza.cpanel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.adapter.TaskAdapter;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.ServiceResponse;

import java.util.Vector;

public class TaskProgressDialog extends Dialog {
	TextView titleView, messageView;

	String title;
	/**
	 * Elements are cast to DialogState, so anything else in the vector throws ClassCastException.
	 */
	Vector tasks;
	Context context;
	Activity activity;
	ListView taskList;
	TaskAdapter adapter;
	Button cancelButton, deleteButton;
	Handler cancelHandler, startHandler;

	public Vector getTasks() {
		return tasks;
	}

	public TaskProgressDialog(Context context, String title, Vector tasks,
			Handler cancelHandler, Handler startHandler) {
		super(context);
		this.context = context;
		// The context must be an Activity or this cast throws.
		this.activity = (Activity) context;
		this.cancelHandler = cancelHandler;
		this.startHandler = startHandler;
		this.title = title;
		this.tasks = tasks;
		this.adapter = new TaskAdapter(this.context, tasks);
	}

	/**
	 * An empty message hides the view; a null message throws.
	 */
	public void setMessage(String message) {
		if (message.isEmpty()) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}

	}

	public void setDeleteVisible(boolean isDelete) {
		if (isDelete) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom_loading);
		setCanceledOnTouchOutside(false);
		// Back and outside touches cannot dismiss it, so closing goes through the cancel button's
		// handler.
		setCancelable(false);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		titleView = (TextView) findViewById(R.id.txtCustomLoadingTitle);
		messageView = (TextView) findViewById(R.id.txtCustomLoadingMessage);
		titleView.setText(title);
		taskList = (ListView) findViewById(R.id.lvTask);
		taskList.setAdapter(adapter);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(new DeleteClickListener(this));

		cancelButton.setText("Close");
		FontUtils.applyFont(titleView, context);
		FontUtils.applyFont(cancelButton, context);
		FontUtils.applyFont((Button) findViewById(R.id.btnDelete), context);
	}

	/**
	 * position must be a valid index into tasks; the adapter is given the same vector and notified
	 * so the row redraws.
	 */
	public void updateTask(int position, int status, AlertDialog dialog) {
		((DialogState) tasks.get(position)).setStatus(status);
		((DialogState) tasks.get(position)).setDialog(dialog);
		adapter.setTasks(tasks);
		adapter.notifyDataSetChanged();
	}

	public void updateTaskStatus(ServiceResponse response, int status,
			AlertDialog dialog) {
		// Every task with a matching request id is updated, not just the first.
		for (int i = 0; i < tasks.size(); i++) {
			if (((DialogState) tasks.get(i)).getRequestId() == response
					.getRequestId()) {
				updateTask(i, status, dialog);
			}
		}

		if (hasNoPendingTasks()) {
			cancelButton.setText("Close");
		} else {
			cancelButton.setText("Cancel & Close");
		}
	}

	/**
	 * Returns true for an empty task list.
	 */
	public boolean hasNoPendingTasks() {
		for (int i = 0; i < tasks.size(); i++) {
			if (((DialogState) tasks.get(i)).getStatus() == 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns false as soon as any task has status 3; true for an empty list.
	 */
	public boolean hasNoFailedTasks() {
		for (int i = 0; i < tasks.size(); i++) {
			if (((DialogState) tasks.get(i)).getStatus() == 3) {
				return false;
			}
		}
		return true;
	}

}
