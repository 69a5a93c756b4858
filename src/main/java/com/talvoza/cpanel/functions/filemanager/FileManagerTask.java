/*
 * Handles replies for FileManagerSearchFragment's listing, delete, folder-creation, file-creation
 * and filtered-listing requests, by ids 1, 2, 3, 4 and 6. Each reply is read as JSON and reported
 * back through the fragment's shared fields. A parsed FileSearchResults goes into pendingModel
 * before listHandler gets message 0, and a success text goes into toastText before uploadHandler
 * gets message 0, so each handler finds its data ready. Ids 3 and 4 reload the current directory.
 * Failures show an error dialog, and the progress dialog is dismissed again after every case.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.functions.filemanager.model.FileSearchResults;

import org.json.JSONObject;

/**
 * Runs one file-manager request off the UI thread, then routes the response by request id back to
 * the owning FileManagerSearchFragment.
 */
class FileManagerTask
  extends AsyncTask
{
  final FileManagerSearchFragment fragment;
  
  FileManagerTask(FileManagerSearchFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Only the first request is sent; callers pass it alone or in a ServiceRequest[].
   */
  protected Object doInBackground(Object[] params)
  {
    return request((ServiceRequest)params[0]);
  }
  
  protected void onPostExecute(Object result)
  {
    handleResult((ServiceResponse)result);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
  
  protected ServiceResponse request(ServiceRequest... requests)
  {
    return ServiceClient.sendHttps(this.fragment.hostContext, requests[0]);
  }
  
  protected void handleResult(ServiceResponse response)
  {
    super.onPostExecute(response);
    // Unlike the per-case blocks, the switch itself is not in a try, so an exception from
    // getRequestId propagates out of onPostExecute.
    switch (response.getRequestId())
    {
    // For a listing, both outcomes message listHandler: 0 shows pendingModel and 1 reports
    // failure. The select-all box is hidden only on failure.
    case 1:
      try
      {
        if (response.isSuccess())
        {
          JSONObject json = new JSONObject(response.getContent());
          // A reply without "status" makes getString throw; the catch only logs it, so listHandler
          // gets no message at all.
          if ((json.has("data")) && (json.getString("status").equals("1")))
          {
            this.fragment.pendingModel = new FileSearchResults();
            this.fragment.pendingModel.parse(response.getContent());
            this.fragment.listHandler.sendEmptyMessage(0);
          }
          else
          {
            // The error text is read from "error" and replaces the reply content that is handed to
            // showErrorDialog.
            String error = json.has("error") ? json.getString("error") : "Unknown error";
            response.setContent(error);
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager", null, null);
            // INVISIBLE hides the box but keeps its layout space.
            this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
            this.fragment.listHandler.sendEmptyMessage(1);
          }
        }
        else
        {
          CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager Recursive Listing", null, null);
          this.fragment.listHandler.sendEmptyMessage(1);
          this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
        }
      }
      catch (Exception e)
      {
        Logger.logError("" + e.getMessage());
      }
      break;
    case 2:
      try
      {
        // The dialog is dismissed here and again after the switch; a second dismiss on a closed
        // dialog does nothing.
        this.fragment.progressDialog.dismiss();
        if (response.isSuccess())
        {
          JSONObject json = new JSONObject(response.getContent());
          // Here success is judged by event.result rather than status, so a reply with "data" but
          // no "event" object throws and is only logged.
          if ((json.has("data")) && (json.getJSONObject("event").getString("result").equals("1")))
          {
            // toastText is set before the message is sent, so uploadHandler reads this text when
            // it handles message 0.
            this.fragment.toastText = this.fragment.getString(R.string.file_deleted_successfully);
            this.fragment.uploadHandler.sendEmptyMessage(0);
          }
          else
          {
            String error = json.has("error") ? json.getString("error") : "Unknown error";
            response.setContent(error);
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager", null, null);
          }
        }
        else
        {
          CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager Recursive Listing", null, null);
        }
      }
      catch (Exception e)
      {
        Logger.logError("" + e.getMessage());
      }
      break;
    case 3:
      try
      {
        this.fragment.progressDialog.dismiss();
        if (response.isSuccess())
        {
          JSONObject json = new JSONObject(response.getContent());
          if ((json.has("data")) && (json.getJSONObject("event").getString("result").equals("1")))
          {
            Toast.makeText(this.fragment.hostContext, "Folder created successfully!", Toast.LENGTH_LONG).show();
            // Requests the listing again for the fragment's stored dirPaths and dirNames, from
            // this UI thread.
            this.fragment.loadListing(this.fragment.dirPaths, this.fragment.dirNames);
          }
          else
          {
            String error = json.has("error") ? json.getString("error") : "Unknown error";
            response.setContent(error);
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager", null, null);
          }
        }
        else
        {
          CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager", null, null);
        }
      }
      catch (Exception e)
      {
        Logger.logError("" + e.getMessage());
      }
      break;
    case 4:
      try
      {
        this.fragment.progressDialog.dismiss();
        if (response.isSuccess())
        {
          JSONObject json = new JSONObject(response.getContent());
          if ((json.has("data")) && (json.getJSONObject("event").getString("result").equals("1")))
          {
            Toast.makeText(this.fragment.hostContext, "File created successfully!", Toast.LENGTH_LONG).show();
            // Same reload as after creating a folder.
            this.fragment.loadListing(this.fragment.dirPaths, this.fragment.dirNames);
          }
          else
          {
            String error = json.has("error") ? json.getString("error") : "Unknown error";
            response.setContent(error);
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager", null, null);
          }
        }
        else
        {
          CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager", null, null);
        }
      }
      catch (Exception e)
      {
        Logger.logError("" + e.getMessage());
      }
      break;
    case 6:
      try
      {
        this.fragment.progressDialog.dismiss();
        if (response.isSuccess())
        {
          JSONObject json = new JSONObject(response.getContent());
          // This reply nests its result under "cpanelresult", so success is read from
          // cpanelresult.event.result, while the error text is still looked up at the top level.
          if ((json.has("cpanelresult")) && (json.getJSONObject("cpanelresult").getJSONObject("event").getString("result").equals("1")))
          {
            this.fragment.pendingModel = new FileSearchResults();
            this.fragment.pendingModel.parse(response.getContent());
            this.fragment.listHandler.sendEmptyMessage(0);
          }
          else
          {
            String error = json.has("error") ? json.getString("error") : "Unknown error";
            response.setContent(error);
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "Current Filters", null, null);
            this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
            // A rejected reply shows flipper child 2 and a failed request shows child 3; unlike id
            // 1, neither path messages listHandler.
            this.fragment.viewFlipper.setDisplayedChild(2);
          }
        }
        else
        {
          CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Manager Recursive Listing", null, null);
          this.fragment.selectAllBox.setVisibility(View.INVISIBLE);
          this.fragment.viewFlipper.setDisplayedChild(3);
        }
      }
      catch (Exception e)
      {
        Logger.logError("" + e.getMessage());
      }
      break;
    // Other ids, including 5, do nothing here beyond the final dismiss.
    default:
      break;
    }
    // This runs after every case, so id 1, whose block never dismisses, still closes the dialog.
    this.fragment.progressDialog.dismiss();
  }
}
