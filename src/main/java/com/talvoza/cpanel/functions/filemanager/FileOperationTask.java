/*
 * Sends one file-manager request off the UI thread and, back on the UI thread, dispatches the
 * reply by its request id: 1 a directory listing, 2 a delete, 3 a new folder, 4 a new file, 5 an
 * upload, 6 a copy and 7 a move. Success updates FileManagerListingFragment state, reloads the
 * current folder, shows a toast or pops the "filecopy" back-stack entry; failure shows
 * CommonUtils' error dialog, with the panel's "error" text when the reply has one. Every path ends
 * by dismissing fragment.progressDialog, so the fragment must have created it before the task
 * finishes.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.filemanager.model.FileDirListing;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;

import org.json.JSONObject;

class FileOperationTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {
    final FileManagerListingFragment fragment;

    FileOperationTask(FileManagerListingFragment fileManagerFragment) {
        super();
        this.fragment = fileManagerFragment;
    }

    @Override
    protected ServiceResponse doInBackground(ServiceRequest... requests) {
        return executeRequest(requests);
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ServiceResponse executeRequest(ServiceRequest... request) {
        // Only request[0] is sent, so execute needs at least one request.
        return ServiceClient.sendHttps(fragment.context, request[0]);
    }

    protected void handleResult(ServiceResponse response) {
        String strMsg;
        // Calls AsyncTask's own onPostExecute directly, not the override, so handleResult is not
        // re-entered.
        super.onPostExecute(response);
        // Ids outside 1 to 7 match no case and only reach the dismiss after the switch.
        switch (response.getRequestId()) {
            case 1:
                try {
                    if (response.isSuccess()) {
                        JSONObject jSONObjWhm = new JSONObject(response.getContent());
                        // The listing fails when "data" is missing or "status" is not "1"; with
                        // "data" present but no "status", getString throws and the catch below
                        // only logs.
                        if (!jSONObjWhm.has("data") || !jSONObjWhm.getString("status").equals("1")) {
                            // The panel's "error" text, or "Unknown error", replaces the content
                            // so the error dialog shows it.
                            strMsg = jSONObjWhm.has("error") ? jSONObjWhm.getString("error") : "Unknown error";
                            response.setContent(strMsg);
                            CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                            // The checkbox is hidden and flipper
                            // child 2 is shown whenever the listing fails.
                            fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
                            fragment.viewFlipper.setDisplayedChild(2);
                            break;
                        }
                        // A fresh FileDirListing replaces fileListBackup before parsing, and only
                        // then is message 0 sent to folderHandler.
                        fragment.fileListBackup = new FileDirListing();
                        fragment.fileListBackup.parse(response.getContent());
                        fragment.folderHandler.sendEmptyMessage(0);
                        break;
                    }
                    // A failed request gets the dialog titled "File Manager Listing" and the same
                    // hidden checkbox and flipper child 2 as a refused listing.
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager Listing", null, null);
                    fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
                    fragment.viewFlipper.setDisplayedChild(2);
                    break;
                } catch (Exception e) {
                    // A parse error in the listing is only logged: no error dialog appears and the
                    // flipper keeps its current child.
                    Logger.logError("" + e.getMessage());
                    break;
                }
            case 2:
                try {
                    // Cases 2, 3, 4, 6 and 7 dismiss the progress dialog before reading the reply;
                    // the dismiss after the switch then runs again.
                    fragment.progressDialog.dismiss();
                    if (response.isSuccess()) {
                        JSONObject jSON = new JSONObject(response.getContent());
                        if (jSON.has("data")) {
                            // A delete counts as done only with "data" and event.result equal to
                            // "1"; the success text goes into lastAction before fileHandler gets
                            // message 0.
                            if (jSON.getJSONObject("event").getString("result").equals("1")) {
                                fragment.lastAction = fragment.getString(R.string.file_deleted_successfully);
                                fragment.fileHandler.sendEmptyMessage(0);
                                break;
                            }
                        }
                        // A missing "event" object throws instead of reaching this line, and the
                        // catch only logs it.
                        strMsg = jSON.has("error") ? jSON.getString("error") : "Unknown error";
                        response.setContent(strMsg);
                        CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                        break;
                    }
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager Listing", null, null);
                    break;
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    break;
                }
            case 3:
                try {
                    fragment.progressDialog.dismiss();
                    if (response.isSuccess()) {
                        JSONObject jSONObj = new JSONObject(response.getContent());
                        if (jSONObj.has("data")) {
                            if (jSONObj.getJSONObject("event").getString("result").equals("1")) {
                                Toast.makeText(fragment.context, "Folder created successfully!", Toast.LENGTH_LONG).show();
                                // The current folder is reloaded with the same dirPaths and
                                // dirNames, so the listing is fetched again after the change.
                                fragment.loadDirectory(fragment.dirPaths, fragment.dirNames);
                                break;
                            }
                        }
                        strMsg = jSONObj.has("error") ? jSONObj.getString("error") : "Unknown error";
                        response.setContent(strMsg);
                        CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                        break;
                    }
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                    break;
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    break;
                }
            case 4:
                try {
                    fragment.progressDialog.dismiss();
                    if (response.isSuccess()) {
                        JSONObject jsonObject = new JSONObject(response.getContent());
                        if (jsonObject.has("data")) {
                            if (jsonObject.getJSONObject("event").getString("result").equals("1")) {
                                Toast.makeText(fragment.context, "File created successfully!", Toast.LENGTH_LONG).show();
                                // Same checks and reload as folder creation; only the toast text
                                // differs.
                                fragment.loadDirectory(fragment.dirPaths, fragment.dirNames);
                                break;
                            }
                        }
                        strMsg = jsonObject.has("error") ? jsonObject.getString("error") : "Unknown error";
                        response.setContent(strMsg);
                        CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                        break;
                    }
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                    break;
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    break;
                }
            case 5:
                try {
                    // Upload is the only handled case without an early dismiss, so the progress
                    // dialog stays up until after the switch.
                    if (response.isSuccess()) {
                        // A refused upload carries the panel's reason in "error". The reload is
                        // started before the toast.
                        JSONObject uploadJson = new JSONObject(response.getContent());
                        // Unlike cases 2 to 4, success here depends only on the absence of
                        // "error"; "data" and event.result are not read.
                        if (!uploadJson.has("error")) {
                            fragment.loadDirectory(fragment.dirPaths, fragment.dirNames);
                            Toast.makeText(fragment.context, "File uploaded successfully!", Toast.LENGTH_LONG).show();
                            break;
                        }
                        response.setContent(uploadJson.getString("error"));
                    }
                    // Reached for failed requests and, with the content replaced by the error
                    // text, for refused uploads.
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                    break;
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    break;
                }
            case 6:
                try {
                    fragment.progressDialog.dismiss();
                    if (response.isSuccess()) {
                        JSONObject copyJson = new JSONObject(response.getContent());
                        // As with uploads, a reply with no "error" key counts as a successful
                        // copy.
                        if (!copyJson.has("error")) {
                            Toast.makeText(fragment.context, "File copied successfully!", Toast.LENGTH_LONG).show();
                            // Copy and move check the result in the JSON body, then call the fragment
                            // manager with the "filecopy" name, which pops that entry too.
                            fragment.getActivity().getSupportFragmentManager().popBackStack("filecopy", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        // The refusal text replaces the content and falls through to the error
                        // dialog below.
                        response.setContent(copyJson.getString("error"));
                    }
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                    break;
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    break;
                }
            case 7:
                try {
                    fragment.progressDialog.dismiss();
                    if (response.isSuccess()) {
                        JSONObject moveJson = new JSONObject(response.getContent());
                        // Same rule as copy: any reply without "error" is a successful move, which
                        // also pops the "filecopy" entry.
                        if (!moveJson.has("error")) {
                            Toast.makeText(fragment.context, "File moved successfully!", Toast.LENGTH_LONG).show();
                            fragment.getActivity().getSupportFragmentManager().popBackStack("filecopy", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            break;
                        }
                        response.setContent(moveJson.getString("error"));
                    }
                    CommonUtils.showErrorDialog(fragment.getActivity(), response, "File Manager", null, null);
                    break;
                } catch (Exception e) {
                    Logger.logError("" + e.getMessage());
                    break;
                }
        }
        // Reached after every case, including failed parses, since each catch breaks out of the
        // switch.
        fragment.progressDialog.dismiss();
    }
}
