package com.talvoza.cpanel.model;

import android.app.AlertDialog;

import com.talvoza.cpanel.util.ServiceRequest;

/**
 * Holds a path, a position and top value, a ServiceRequest and an AlertDialog. Every field starts
 * as null or zero until set.
 */
public class DialogState {
    String path;
    int position;
    int top;

    public ServiceRequest getAdapter() {
        return adapter;
    }

    public void setAdapter(ServiceRequest adapter) {
        this.adapter = adapter;
    }

    ServiceRequest adapter;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }


    public AlertDialog getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    AlertDialog dialog;
}
