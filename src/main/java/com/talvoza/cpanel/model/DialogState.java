package com.talvoza.cpanel.model;

import android.app.AlertDialog;

import com.talvoza.cpanel.util.ServiceRequest;

/**
 * One step of a task progress dialog: its label, the id of its request, its status, the
 * ServiceRequest and an error dialog. Every field starts as null or zero until set.
 */
public class DialogState {
    String label;
    int requestId;
    int status;

    public ServiceRequest getRequest() {
        return request;
    }

    public void setRequest(ServiceRequest request) {
        this.request = request;
    }

    ServiceRequest request;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    AlertDialog dialog;
}
