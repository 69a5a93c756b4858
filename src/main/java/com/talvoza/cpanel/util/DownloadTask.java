/*
 * Downloads a remote file over HTTPS on a background thread and streams the body into the dialog's
 * local file path, reporting progress and the outcome to a DownloadDialog. onPreExecute,
 * onProgressUpdate and onPostExecute run on the UI thread and write the dialog's views.
 * doInBackground builds the URL, checks connectivity, connects and turns failures into a
 * ServiceResponse with a status code and a message from ErrorMessages. A failed result goes to
 * CommonUtils.showErrorDialog together with a DismissHandler that closes the dialog.
 * DownloadClickListener creates and executes the task, and DownloadCancelListener may cancel it.
 */
package com.talvoza.cpanel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Base64;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

class  DownloadTask extends AsyncTask  <String, Integer, ServiceResponse> {
    /**
     * Dialog whose views and local file path this task updates; the listeners that start and
     * cancel the task share it.
     */
    final DownloadDialog dialog;
    boolean secure = false;
    Context context;
    /**
     * Timeouts are in milliseconds: 35 seconds to connect and 40 seconds for each wait on a read.
     */
    int connectTimeout = 35000;
    int readTimeout = 40000;
    /**
     * Content length reported by the server, or -1 when unknown. It is written on the background
     * thread and read in onProgressUpdate to show the size.
     */
    int totalBytes;
    /**
     * Created with the task so that the error dialog from onPostExecute can close the download
     * dialog.
     */
    Handler handler= new DismissHandler(this);
    ServiceRequest request;
    /**
     * Maps numeric codes to user-facing messages; every message lookup below goes through it.
     */
    ErrorMessages errorMessages = new ErrorMessages();

    public DownloadTask(DownloadDialog dialog,ServiceRequest request, Context context) {
        super();
        this.dialog = dialog;
        this.context = context;
        this.request = request;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the status text changes before any
        // network work starts.
        this.dialog.statusText.setText(this.dialog.context.getString(R.string.initilize_download));
    }

    @Override
    protected ServiceResponse  doInBackground(String... params) {
        ServiceResponse response = null;
        // The path is appended unchanged after the base URL's "file=" query, so it becomes that
        // parameter's value.
        String serviceUrl = request.getBaseUrl() + request.getPath();

        // With a null or empty domain, both placeholders stay in the URL unchanged. Otherwise the
        // host becomes the domain and the port becomes 2083.
        if (AppConfig.domain != null) {
            if (AppConfig.domain.length() > 0) {
                serviceUrl = serviceUrl.replace("#DOMAIN#", AppConfig.domain);
                serviceUrl = serviceUrl.replace("#PORT#", "2083");
            }
        }

        // No connection is attempted without an active, connected network; the response then
        // carries code 10011 and that code's message.
        final boolean isNetworkAvailable = isNetworkAvailable(this.context);
        if (!isNetworkAvailable) {
            (response = new ServiceResponse()).setRequestId(request.getRequestId());
            response.setSuccess(false);
            response.setStatusCode(10011);
            response.setUrl(serviceUrl);
            response.setContent(errorMessages.getMessages().get(10011));
        }
        else {
            HttpsURLConnection connection = null;
            Logger.logError("POST "+serviceUrl);

            try {
                final URL url = new URL(serviceUrl);
                // The cast requires an https URL. A plain http URL would throw ClassCastException,
                // which the generic catch reports as 9999.
                connection = (HttpsURLConnection) url.openConnection();
                connection.setReadTimeout(this.readTimeout);
                connection.setConnectTimeout(this.connectTimeout);
                connection.setRequestMethod(request.getMethod());
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                if (request.isSecure()) {
                    // Basic auth from the request's username and password; NO_WRAP: no
                    // trailing newline in the header.
                    String base64EncodedCredentials = "Basic " + Base64.encodeToString((request.getUsername() + ":" + request.getPassword()).getBytes(), Base64.NO_WRAP);
                    connection.setRequestProperty("Authorization", base64EncodedCredentials);
                }
                connection.connect();
                int status = connection.getResponseCode();

                // Only 200 counts as success. Every other status, including other 2xx codes such
                // as 206, falls to default.
                switch (status) {
                    case 200:
                        response = new ServiceResponse();
                        response.setRequestId(request.getRequestId());
                        boolean rawResponse = request.isRawResponse();

                        // DownloadClickListener turns raw mode off, so its downloads take the
                        // streaming branch below.
                        if (rawResponse) {
                            try {
                                JSONObject httpRes = new JSONObject("");
                                if (httpRes.optString("is_success").equals("1")) {
                                    response.setSuccess(true);
                                } else if (httpRes.optString("is_success").equals("0")) {
                                    response.setSuccess(false);
                                } else {
                                    response.setSuccess(false);
                                }
                            } catch (Exception e) {
                                response.setSuccess(false);
                                response.setStatusCode(8888);
                                String message;
                                // This message rule recurs in each branch below. The stored
                                // message for the status code is used unless it is absent or
                                // contains the text "null". Otherwise the 9999 message gets the
                                // numeric code appended; for example, status 503 with no entry
                                // gives the 9999 text followed by "503".
                                if (errorMessages.getMessages().get(connection.getResponseCode()) != null) {
                                    if (!errorMessages.getMessages().get(connection.getResponseCode()).contains("null")) {

                                        message = errorMessages.getMessages().get(connection.getResponseCode());
                                    } else {
                                        message = errorMessages.getMessages().get(9999) + connection.getResponseCode();
                                    }
                                } else {
                                    message = errorMessages.getMessages().get(9999) + connection.getResponseCode();
                                }
                                response.setContent(message);
                            }
                        } else {
                            InputStream input = null;
                            OutputStream output = null;
                            try {
                                // Returns -1 when the server sends no length; progress is then
                                // never published and the size text never set.
                                int fileLength = connection.getContentLength();
                                input = connection.getInputStream();
                                // Opens the local file, truncating any existing file at that path.
                                // DownloadCancelListener deletes this same path on cancel.
                                output = new FileOutputStream(this.dialog.localFilePath);
                                // Copies in 4 KB chunks; read returns -1 at the end of the stream.
                                byte[] data = new byte[4096];
                                long total = 0;
                                int count;
                                totalBytes = fileLength;
                                while ((count = input.read(data)) != -1) {
                                    // Checked once per chunk, so a cancel stops the copy after the
                                    // current read returns. Returning here still runs both finally
                                    // blocks, which close the streams and disconnect. AsyncTask
                                    // then calls onCancelled instead of onPostExecute, so this
                                    // null never reaches it.
                                    if (isCancelled()) {
                                        input.close();
                                        return null;
                                    }
                                    total += count;
                                    // total is a long, so total * 100 cannot overflow past
                                    // 21,474,836 bytes. For example, 1,048,576 of 4,194,304 bytes
                                    // publishes 25.
                                    if (fileLength > 0) // only if total length is known
                                        publishProgress((int) (total * 100 / fileLength));
                                    output.write(data, 0, count);
                                }
                                // Success is set only after the whole stream is copied without an
                                // exception; the status code stays unset.
                                response.setSuccess(true);
                            } catch (Exception e) {
                                response.setSuccess(false);
                                Logger.logError("The response is: " + e.getMessage());
                                String message;
                                // The status here is 200, so the lookup is keyed by 200 even
                                // though the failure came from reading the stream or writing the
                                // file.
                                if (errorMessages.getMessages().get(connection.getResponseCode()) != null) {
                                    if (!errorMessages.getMessages().get(connection.getResponseCode()).contains("null")) {

                                        message = errorMessages.getMessages().get(connection.getResponseCode());
                                    } else {
                                        message = errorMessages.getMessages().get(9999) + connection.getResponseCode();
                                    }
                                } else {

                                    message = errorMessages.getMessages().get(9999) + connection.getResponseCode();
                                }
                                response.setContent(message);
                            } finally {
                                // Output is closed before input. Close failures are ignored so
                                // that they cannot replace the result already set.
                                if (output != null)
                                    try {
                                        output.close();
                                    } catch (IOException ignored) {
                                    }
                                if (input != null)
                                    try {
                                        input.close();
                                    } catch (IOException ignored) {

                                    }
                            }
                        }
                        break;
                    // Non-200 statuses record the code, the URL and the server's reason phrase.
                    // The "" + turns a null reason into the text "null".
                    default:
                        response = new ServiceResponse();
                        response.setRequestId(request.getRequestId());
                        response.setSuccess(false);
                        response.setStatusCode(connection.getResponseCode());
                        response.setUrl(serviceUrl);
                        String message;
                        if (errorMessages.getMessages().get(connection.getResponseCode()) != null) {
                            if (!errorMessages.getMessages().get(connection.getResponseCode()).contains("null")) {

                                message = errorMessages.getMessages().get(connection.getResponseCode());
                            } else {

                                message = errorMessages.getMessages().get(9999) + connection.getResponseCode();
                            }
                        } else {

                            message = errorMessages.getMessages().get(9999) + connection.getResponseCode();
                        }
                        response.setContent(message);
                        response.setStatusMessage(""+connection.getResponseMessage());

                } // end switch
            } // end try 1
            catch (java.net.SocketTimeoutException ex) {
                response = new ServiceResponse();
                response.setRequestId(request.getRequestId());
                response.setSuccess(false);
                response.setUrl(serviceUrl);

                // A message mentioning "connect", in any case, maps to 1020; any other timeout,
                // such as on read, maps to 1021.
                String timeoutMessage = ex.getMessage();
                if (timeoutMessage != null && timeoutMessage.toLowerCase(Locale.ROOT).contains("connect")) {
                    response.setStatusCode(1020);
                    response.setContent(errorMessages.getMessages().get(1020));
                } else {
                    response.setStatusCode(1021);
                    response.setContent(errorMessages.getMessages().get(1021));
                }
                response.setStatusMessage("");
            } catch (java.net.ConnectException e) {
                response = new ServiceResponse();
                response.setRequestId(request.getRequestId());
                response.setSuccess(false);
                response.setUrl(serviceUrl);
                response.setStatusCode(1021);
                response.setContent(errorMessages.getMessages().get(1021));
                response.setStatusMessage(e.getMessage());
            } catch (java.io.FileNotFoundException e) {
                response = new ServiceResponse();
                response.setRequestId(request.getRequestId());
                response.setSuccess(false);
                response.setStatusCode(404);
                response.setUrl(serviceUrl);
                response.setContent(errorMessages.getMessages().get(404));
                response.setStatusMessage(""+e.getMessage());

            } catch (Exception e) {

                // Any other failure, such as a malformed URL, becomes code 9999 with the generic
                // message.
                Logger.logErrorWithTag("WebServiceRequest ", " [ServerTOut] " + e.toString());
                response = new ServiceResponse();
                response.setRequestId(request.getRequestId());
                response.setSuccess(false);
                response.setStatusCode(9999);
                response.setUrl(serviceUrl);
                response.setContent(errorMessages.getMessages().get(9999));
                response.setStatusMessage(""+e.getMessage());
            } finally {
                // Runs on every exit from the try, including the cancelled return, so the
                // connection is always released.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // Null only when the copy was cancelled; every other path assigns a response.
        return response;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // progress[0] is a percentage from 0 to 100 published by doInBackground; it is also kept
        // on the dialog.
        this.dialog.progressBar.setProgress((int)progress[0]);
        this.dialog.progress = progress[0];
        this.dialog.percentText.setText(this.dialog.progress + "%");
        // Integer division truncates to whole MB: 5,767,168 bytes shows " 5 MB", and anything
        // under 1,048,576 bytes shows " 0 MB".
        this.dialog.sizeText.setText(" " + this.totalBytes / 1024 / 1024 + " MB");
        this.dialog.statusText.setText(this.dialog.context.getString(R.string.download_in_progress));
    }

    @Override
    protected void onPostExecute(ServiceResponse result) {
        super.onPostExecute(result);
        // The result is never null here, because a cancelled task gets onCancelled instead. On
        // success the action button becomes Close and the location text shows the saved path.
        if (result.isSuccess()) {
            this.dialog.actionButton.setText(R.string.close);
            final TextView file_location = (TextView)this.dialog.findViewById(R.id.txtFileLocation);
            file_location.setText(this.dialog.context.getString(R.string.file_stored_at) + this.dialog.localFilePath + "\'");
        }
        else {
            // The DismissHandler is passed as both handler arguments, so either one closes the
            // download dialog when it receives a message.
            CommonUtils.showErrorDialog(this.dialog.parent, result, "File Download", this.handler,this.handler);
        }
    }

    /**
     * Returns false when there is no active network or it is not connected. Reading network state
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
