package com.talvoza.cpanel.functions.postrges;

import android.os.AsyncTask;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceClient;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.util.ServiceResponse;
import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

/**
 * Class used to perform database detail actions (delete database, remove user privileges, initialize cache)
 * in background and then switch back to UI thread as needed
 *
 */
class PostgresDetailTask extends AsyncTask<ServiceRequest, Void, ServiceResponse> {

  /**
   * Holds the caller reference
   */
  final PostgresDbDetailFragment detail;

  /**
   * Keeps the fragment so the result can reach its progress dialog, message field, handlers and
   * activity on the UI thread.
   */
  PostgresDetailTask(PostgresDbDetailFragment detail) {
    this.detail = detail;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    // Runs on the UI thread before the request is sent; handleResult dismisses the dialog as its
    // first step.
    detail.progressDialog.show();
  }

  @Override
  protected ServiceResponse doInBackground(ServiceRequest... params) {
    // Only the first request is sent; any further requests passed to execute are ignored.
    return runRequest(params);
  }

  @Override
  protected void onPostExecute(ServiceResponse serviceResponse) {
    handleResult(serviceResponse);
  }

  protected ServiceResponse runRequest(ServiceRequest... params) {

    // Send the service request using client
    return ServiceClient.sendHttps(detail.context, params[0]);
  }

  protected void handleResult(ServiceResponse response) {
    super.onPostExecute(response);
    try {

      // Dismiss dialog UI
      detail.progressDialog.dismiss();

      // Check if request is sent success
      if (response.isSuccess()) {

        // Parse the response JSON
        final JSONObject result = new JSONObject(response.getContent());

        // Get the request ID
        int requestId = response.getRequestId();

        // Handle request
        switch (requestId) {

          // On delete DB
          case 1:
            // Request ids 1, 2 and 3 mean delete database, remove user privileges and initialize
            // cache. A missing "event" or "result" throws JSONException, which goes to the catch
            // below and is only logged. Any other id shows nothing.
            String deleteResultCode = result.getJSONObject("event").getString("result");

            // Check the result code
            if (deleteResultCode.equals("1")) {

              // Check if error found
              if (!result.has("error")) {

                // Display success message
                detail.message = detail.getString(R.string.database_deleted_successfully);

                // Send message to handler
                detail.deleteHandler.sendEmptyMessage(0);

              } else {

                // Else show error
                response.setContent(result.optString("error"));
                // A result of "1" that still carries an "error" key counts as a failure. The
                // server's error text replaces the content and status message before the dialog is
                // shown.
                response.setStatusCode(3000);
                response.setStatusMessage(result.optString("error"));

                // Show error UI
                CommonUtils.showErrorDialog(detail.getActivity(), response, "Postgres Database Detail Info", null,
                    null);
              }
            } else {

              // Show error UI
              CommonUtils.showErrorDialog(detail.getActivity(), response, "Postgres Database Detail Info", null, null);
            }
            break;

          // On remove user privileges
          case 2:
            String removeUserResultCode = result.getJSONObject("event").getString("result");

            // Check the result code
            if (removeUserResultCode.equals("1")) {

              // Check if error found
              if (!result.has("error")) {

                // Display success message
                detail.message = detail.getString(R.string.user_privilages_removed_successfully);

                // Send message to handler
                detail.removeUserHandler.sendEmptyMessage(0);

              } else {

                // Else show error
                response.setContent(result.optString("error"));
                response.setStatusCode(3000);
                response.setStatusMessage(result.optString("error"));

                // Show error UI
                CommonUtils.showErrorDialog(detail.getActivity(), response, "Postgres Database Detail Info", null,
                    null);
              }
            } else {

              // Show error UI
              CommonUtils.showErrorDialog(detail.getActivity(), response, "Postgres Database Detail Info", null, null);
            }
            break;

          // On initialize cache
          case 3:
            String initCacheResultCode = result.getJSONObject("event").getString("result");

            // Check the result code
            if (initCacheResultCode.equals("1")) {

              // Check if not error found
              if (!result.has("error")) {

                // Display success message
                detail.message = detail.getActivity().getString(R.string.cache_initilized);

                // Send message to handler
                detail.initCacheHandler.sendEmptyMessage(0);
              } else {

                // Else show error
                detail.message = result.getString("error");
                // Unlike cases 1 and 2, this path also stores the error text in detail.message and
                // leaves the status message unchanged.
                response.setContent(detail.message);
                response.setStatusCode(3000);

                // Show error UI
                CommonUtils.showErrorDialog(detail.getActivity(), response, "Postgres Database Detail Info", null,
                    null);
              }
            } else {

              // Else show error
              response.setContent(result.optString("error", response.getContent()));
              response.setStatusCode(3000);

              // Show error UI
              CommonUtils.showErrorDialog(detail.getActivity(), response, "Postgres Database Detail Info", null, null);
            }
            break;
        }
      } else {
        // The request itself failed, so the body is never parsed as JSON.
        CommonUtils.showErrorDialog(detail.getActivity(), response, "Postgres Database Detail Info", null, null);
      }

      // Dismiss dialog UI
      detail.progressDialog.dismiss();
    } catch (Exception e) {
      // A parse failure or a null response ends here. Only the message is logged and no dialog is
      // shown. Prefixing "" turns a null message into the text "null" instead of passing null.
      Logger.logError("" + e.getMessage());
    }
  }
}
