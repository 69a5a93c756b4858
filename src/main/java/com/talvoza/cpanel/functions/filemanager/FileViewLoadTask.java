/*
 * Runs a single file-content request for FileViewFragment in the background, then handles the JSON
 * reply on the UI thread according to its request id: 0 is the initial load, 1 a save. A reply
 * counts as success only with a "data" key and "status" equal to "1". A successful load stores a
 * new FileDetailParser in the fragment's content and only then sends handler message 0, so the
 * text is ready when the handler reads it. A failed load switches the flipper to child 2, and a
 * failed save leaves the screen open behind an error dialog.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.AsyncTask;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.functions.filemanager.model.FileDetailParser;

import org.json.JSONObject;

class FileViewLoadTask
  extends AsyncTask
{
  final FileViewFragment fragment;
  
  FileViewLoadTask(FileViewFragment fragment)
  {
    this.fragment = fragment;
  }
  
  protected Object doInBackground(Object[] params)
  {
    // execute receives a ServiceRequest[] itself, making params that array, so this cast succeeds;
    // request sends its first element.
    return request((ServiceRequest[])params);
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
    return ServiceClient.sendHttps(this.fragment.context, requests[0]);
  }
  
  protected void handleResult(ServiceResponse response)
  {
    super.onPostExecute(response);
    try
    {
      switch (response.getRequestId())
      {
      // Loading started with flipper child 0, and each failure below, including an exception,
      // moves it to child 2 so the spinner state does not persist.
      case 0:
        try
        {
          if (response.isSuccess())
          {
            JSONObject json = new JSONObject(response.getContent());
            // A missing "status" throws and is caught below, which shows the error child.
            if ((json.has("data")) && (json.getString("status").equals("1")))
            {
              this.fragment.content = new FileDetailParser();
              this.fragment.content.parse(response.getContent());
              this.fragment.handler.sendEmptyMessage(0);
            }
            else
            {
              this.fragment.flipper.setDisplayedChild(2);
              // The message comes from the reply's "errors" key and replaces its content before
              // the dialog is shown.
              String error = json.has("errors") ? json.getString("errors") : "Unknown error";
              response.setContent(error);
              CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Detail", null, null);
            }
          }
          else
          {
            this.fragment.flipper.setDisplayedChild(2);
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File View", null, null);
          }
        }
        catch (Exception e)
        {
          Logger.logError("" + e.getMessage());
          this.fragment.flipper.setDisplayedChild(2);
        }
        break;
      case 1:
        try
        {
          // Closed before any outcome, because the save path was the one that showed it.
          this.fragment.progressDialog.dismiss();
          if (response.isSuccess())
          {
            JSONObject json = new JSONObject(response.getContent());
            // A missing "status" throws here too; the catch logs it and the edit screen stays open
            // without a dialog.
            if ((json.has("data")) && (json.getString("status").equals("1")))
            {
              this.fragment.handler.sendEmptyMessage(1);
            }
            else
            {
              String error = json.has("errors") ? json.getString("errors") : "Unknown error";
              response.setContent(error);
              CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File Detail", null, null);
            }
          }
          else
          {
            CommonUtils.showErrorDialog(this.fragment.getActivity(), response, "File View", null, null);
          }
        }
        catch (Exception e)
        {
          Logger.logError("" + e.getMessage());
        }
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      // Catches what the per-case blocks do not, such as a null response failing at getRequestId;
      // it is only logged.
      Logger.logError("" + e.getMessage());
    }
  }
}
