/*
 * Sends one ServiceRequest over HTTPS or plain HTTP and turns what comes back into a
 * ServiceResponse, whether that is a reply, an HTTP error, a timeout or an exception raised while
 * sending. Each send method builds the URL and checks connectivity. It then writes whichever
 * bodies the request carries, in the order JSON, multipart part, form parameters, and branches on
 * the status code. Only a 200 reply is read, through readStream; other codes and caught exceptions
 * become failures whose content is looked up in ErrorMessages by code. The static timeouts are
 * shared by both send methods.
 */
package com.talvoza.cpanel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.json.JSONObject;

import com.talvoza.cpanel.common.AppConfig;

public class ServiceClient  {

	public static boolean sslEnabled = false;
	/**
	 * Timeouts are in milliseconds: 35 s to connect and 40 s per read. They are public and static,
	 * so a change affects every later call of both send methods.
	 */
	public static int connectTimeout = 35000;
	public static int readTimeout = 40000;
	
	/**
	 * Sends req over HttpsURLConnection and copies req's request id onto whichever response it
	 * returns. The cast needs an https URL: an http one makes it throw ClassCastException, which
	 * the final catch reports as code 9999.
	 */
	public static ServiceResponse sendHttps(Context ctx,ServiceRequest req) {
		ErrorMessages errorMsg=new ErrorMessages();
		String url=req.getBaseUrl()+req.getPath();
		if (AppConfig.domain!=null&&AppConfig.domain.length() > 0) {
			url=url.replace("#DOMAIN#", AppConfig.domain).replace("#PORT#", "2083");
		}
		String responseString = null;
		// This check runs before the try, so with no connected active network the call returns
		// code 10011 without opening a connection.
		if(!isNetworkAvailable(ctx))
		 {
			 ServiceResponse res2 = new ServiceResponse();
			 res2.setRequestId(req.getRequestId());
			 res2.setSuccess(false);
			 res2.setStatusCode(10011);
			 res2.setUrl(url);
			 res2.setContent(errorMsg.getMessages().get(10011));
			 return res2;
		 }
		
		try {
			Logger.logError("POST "+url);
			URL url2 = new URL(url);
			HttpsURLConnection conn = (HttpsURLConnection) url2.openConnection();
			conn.setReadTimeout(readTimeout);
			conn.setConnectTimeout(connectTimeout);
			conn.setRequestMethod(req.getMethod());
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if(req.isSecure())
			{
				// NO_WRAP keeps the Base64 text on one line, as a header value needs; a null
				// username or password is joined as the text null.
				String basicAuth = "Basic " + Base64.encodeToString((req.getUsername()+":"+req.getPassword()).getBytes(), Base64.NO_WRAP);
				conn.setRequestProperty("Authorization", basicAuth);
			}
			
			  if (req.getJsonBody() != null) 
			  {
				  OutputStream outputStream = conn.getOutputStream();
				  BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				  Logger.logError(""+req.getJsonBody().toString());
				  writer.write(req.getJsonBody().toString());
				  writer.flush();
				  writer.close();
				  outputStream.close();
			  }
			  
			  if (req.isMultipart()) 
				{
					 String twoHyphens = "--";
				     String boundary =  "*****";
				     String lineEnd = "\r\n";
					 
					 
				     String fileField=req.getFieldName();
				     String filePath=req.getFileName();
				     
					 conn.setRequestProperty("Connection", "Keep-Alive");
					 conn.setRequestProperty("Cache-Control", "no-cache");
					 // These headers replace the form content type and must be set before
					 // getOutputStream opens the stream below.
					 conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
					 DataOutputStream request = new DataOutputStream(conn.getOutputStream());
					
				     // The part is framed as --***** CRLF, a Content-Disposition line, a blank
				     // line, the raw bytes, CRLF, then --*****-- CRLF. writeBytes keeps only the
				     // low eight bits of each char, so non-ASCII field or file names are not sent
				     // intact.
				     request.writeBytes(twoHyphens + boundary + lineEnd);
				     request.writeBytes("Content-Disposition: form-data; name=\"" + fileField + "\";filename=\"" + filePath + "\"" + lineEnd);

				     request.writeBytes(lineEnd);
				     request.write(req.getBody());
				     request.writeBytes(lineEnd);
				     request.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
				  
					request.flush();
					request.close();
				}
			if (req.getParams() != null) 
			{
				OutputStream outputStream = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				Logger.logError(""+(new UrlEncodedFormEntity(req.getParams())).toString());
				writer.write(buildQuery(req.getParams()));
				writer.flush();
				writer.close();
				outputStream.close();
			}
			
			// When a body was written, getOutputStream above has already connected and this call
			// is ignored; getResponseCode sends the request if needed and waits for the status
			// under the read timeout.
			conn.connect();
			int response = conn.getResponseCode();

			// Only 200 is treated as a readable reply; any other code, including 201 or 204, falls
			// to the default branch as a failure.
			switch (response) {
			case HttpURLConnection.HTTP_OK:
				InputStream is = conn.getInputStream();
				responseString = readStream(is);
				Logger.logError("The response is: " + responseString);

				ServiceResponse res = new ServiceResponse();
				res.setRequestId(req.getRequestId());
				res.setStatusCode(conn.getResponseCode());
				res.setContent(responseString);

				if (req.isRawResponse()) {
					// Raw responses take their success flag from the "is_success" field
					try {
						JSONObject objJSON = new JSONObject(responseString);
						
		                // optString gives an empty string for a missing key and the value's text
		                // form otherwise, so only is_success of "1" or the number 1 succeeds. Any
		                // other value, or none, fails but still returns the body with status 200.
		                if(objJSON.optString("is_success").equals("1"))
		                {
		        			res.setSuccess(true);
		        			return res;
		                }
		                else if(objJSON.optString("is_success").equals("0"))
		                {
		        			res.setSuccess(false);
		        			return res;
		                }
		                else
		                {
		        			res.setSuccess(false);
		        			return res;
		                }
					} catch (Exception e1) {
						// not a JSON reply
					}
					
					// This is reached only when the body is not a JSON object. The status becomes
					// 8888, and the content is the ErrorMessages text for 200; when that text is
					// missing or contains "null", it is the 9999 text with 200 appended.
					res.setSuccess(false);
					res.setStatusCode(8888);
					if(errorMsg.getMessages().get(conn.getResponseCode())==null||errorMsg.getMessages().get(conn.getResponseCode()).contains("null"))
						res.setContent(errorMsg.getMessages().get(9999)+conn.getResponseCode());
						else
						res.setContent(errorMsg.getMessages().get(conn.getResponseCode()));	
					return res;
				}

				// Non-raw replies are cut to the span from the first { to the last }, so "ok
				// {"a":1}\n" becomes {"a":1}. With either brace missing the whole body stays, and
				// success does not need valid JSON.
				int firstParenthesisIndex = res.getContent().indexOf("{");
				int lastParenthesisIndex = res.getContent().lastIndexOf("}");

				if (firstParenthesisIndex != -1 && lastParenthesisIndex != -1) {
					res.setContent(res.getContent().substring(firstParenthesisIndex, lastParenthesisIndex + 1));
				}

				res.setSuccess(true);
				return res;

			// Content is the ErrorMessages text for the code, or the 9999 text followed by the
			// number when that text is missing or contains "null"; for example, 503 gives the 9999
			// text plus 503. The reason phrase becomes the literal null when the server sent none.
			default:
				res = new ServiceResponse();
				res.setRequestId(req.getRequestId());
				res.setSuccess(false);
				res.setStatusCode(conn.getResponseCode());
				res.setUrl(url);
				if(errorMsg.getMessages().get(conn.getResponseCode())==null||errorMsg.getMessages().get(conn.getResponseCode()).contains("null"))
				 res.setContent(errorMsg.getMessages().get(9999)+conn.getResponseCode());
				 else
				 res.setContent(errorMsg.getMessages().get(conn.getResponseCode()));	
				 
				 res.setStatusMessage(""+conn.getResponseMessage());
				return res;
			}
		} catch (SocketTimeoutException e) {
			ServiceResponse res = new ServiceResponse();
			res.setRequestId(req.getRequestId());
			res.setSuccess(false);
			res.setUrl(url);
			// A timeout whose message mentions "connect", in any case, maps to 1020; any other
			// timeout, such as "Read timed out", maps to 1021.
			if(!(""+e.getMessage()).toLowerCase().contains("connect")){
				 res.setStatusCode(1021);
				 res.setContent(errorMsg.getMessages().get(1021));
			  }
			else{
		         res.setStatusCode(1020);
		         res.setContent(errorMsg.getMessages().get(1020));
			}
			 res.setStatusMessage("");
			return res;
		} 
		catch (ConnectException e) {
			ServiceResponse res = new ServiceResponse();
			res.setRequestId(req.getRequestId());
			res.setSuccess(false);
			res.setUrl(url);
			res.setStatusCode(1021);
			res.setContent(errorMsg.getMessages().get(1021));
			res.setStatusMessage(""+e.getMessage());
			return res;
		}
		
		catch (FileNotFoundException e) {
			ServiceResponse res = new ServiceResponse();
			res.setRequestId(req.getRequestId());
			res.setSuccess(false);
			res.setStatusCode(HttpStatus.SC_NOT_FOUND);
			res.setUrl(url);
			res.setContent(errorMsg.getMessages().get(HttpStatus.SC_NOT_FOUND));
			res.setStatusMessage(""+e.getMessage());
			return res;
		} catch (Exception e)
		{
			Logger.logErrorWithTag("WebServiceRequest ", " [ServerTOut] "+e.toString());

			ServiceResponse res = new ServiceResponse();
			res.setRequestId(req.getRequestId());
			res.setSuccess(false);
			res.setStatusCode(9999);
			res.setUrl(url);
			res.setContent(errorMsg.getMessages().get(9999));
			res.setStatusMessage(""+e.getMessage());
			return res;
		}
}

	/**
	 * Follows the same flow as sendHttps over HttpURLConnection, which also accepts https URLs
	 * since HttpsURLConnection extends it. The differences: no Authorization header is sent, no
	 * response gets req's request id (so it stays 0), a 200 non-raw body is kept untrimmed, and
	 * every socket timeout maps to 1021 with no status message.
	 */
	public static ServiceResponse sendHttp(Context ctx,ServiceRequest req) {
		ErrorMessages errorMsg=new ErrorMessages();
		String url=req.getBaseUrl()+req.getPath();
		if (AppConfig.domain!=null&&AppConfig.domain.length() > 0) {
			url=url.replace("#DOMAIN#", AppConfig.domain).replace("#PORT#", "2083");
		}
		String responseString = null;
		if(!isNetworkAvailable(ctx))
		 {
			 ServiceResponse res2 = new ServiceResponse();
			 res2.setSuccess(false);
			 res2.setStatusCode(10011);
			 res2.setUrl(url);
			 res2.setContent(errorMsg.getMessages().get(10011));
			 return res2;
		 }
		
		try {
			Logger.logError("POST "+url);
			URL url2 = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
			conn.setReadTimeout(readTimeout);
			conn.setConnectTimeout(connectTimeout);
			conn.setRequestMethod(req.getMethod());
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			
			  if (req.getJsonBody() != null) 
			  {
				  OutputStream outputStream = conn.getOutputStream();
				  BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				  Logger.logError(""+req.getJsonBody().toString());
				  writer.write(req.getJsonBody().toString());
				  writer.flush();
				  writer.close();
				  outputStream.close();
			  }
			
			if (req.isMultipart()) 
			{
				 String twoHyphens = "--";
			     String boundary =  "*****";
			     String lineEnd = "\r\n";
				 
			     String fileField=req.getFieldName();
			     String filePath=req.getFileName();
			     
				 conn.setRequestProperty("Connection", "Keep-Alive");
				 conn.setRequestProperty("Cache-Control", "no-cache");
				 conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
				 DataOutputStream request = new DataOutputStream(conn.getOutputStream());
				
			     request.writeBytes(twoHyphens + boundary + lineEnd);
			     request.writeBytes("Content-Disposition: form-data; name=\"" + fileField + "\";filename=\"" + filePath + "\"" + lineEnd);

			     request.writeBytes(lineEnd);
			     request.write(req.getBody());
			     request.writeBytes(lineEnd);
			     request.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
			  
				request.flush();
				request.close();
			}
			if (req.getParams() != null) 
			{
				OutputStream outputStream = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
				Logger.logError(""+buildQuery(req.getParams()));
				writer.write(buildQuery(req.getParams()));
				writer.flush();
				writer.close();
				outputStream.close();
			}
			
			conn.connect();
			int response = conn.getResponseCode();

			switch (response) {
			case HttpURLConnection.HTTP_OK:
				InputStream is = conn.getInputStream();
				responseString = readStream(is);
				Logger.logError("The response is: " + responseString);

				ServiceResponse res = new ServiceResponse();
				res.setStatusCode(conn.getResponseCode());
				res.setContent(responseString);

				if (req.isRawResponse()) {
					// Raw responses take their success flag from the "is_success" field
					try {
						JSONObject objJSON = new JSONObject(responseString);
						
		                if(objJSON.optString("is_success").equals("1"))
		                {
		        			res.setSuccess(true);
		        			return res;
		                }
		                else if(objJSON.optString("is_success").equals("0"))
		                {
		        			res.setSuccess(false);
		        			return res;
		                }
		                else
		                {
		        			res.setSuccess(false);
		        			return res;
		                }
					} catch (Exception e1) {
						// not a JSON reply
					}
					
					res.setSuccess(false);
					res.setStatusCode(8888);
					if(errorMsg.getMessages().get(conn.getResponseCode())==null||errorMsg.getMessages().get(conn.getResponseCode()).contains("null"))
						res.setContent(errorMsg.getMessages().get(9999)+conn.getResponseCode());
						else
						res.setContent(errorMsg.getMessages().get(conn.getResponseCode()));	
					return res;
				}

				res.setSuccess(true);
				return res;

			default:
				res = new ServiceResponse();
				res.setSuccess(false);
				res.setStatusCode(conn.getResponseCode());
				res.setUrl(url);
				if(errorMsg.getMessages().get(conn.getResponseCode())==null||errorMsg.getMessages().get(conn.getResponseCode()).contains("null"))
					res.setContent(errorMsg.getMessages().get(9999)+conn.getResponseCode());
					else
					res.setContent(errorMsg.getMessages().get(conn.getResponseCode()));	
				res.setStatusMessage(""+conn.getResponseMessage());
				return res;
			}
		} catch (SocketTimeoutException e) {
			ServiceResponse res = new ServiceResponse();
			res.setSuccess(false);
			res.setUrl(url);
			 res.setStatusCode(1021);
			 res.setContent(errorMsg.getMessages().get(1021));
			return res;
		} 
		catch (ConnectException e) {
			ServiceResponse res = new ServiceResponse();
			res.setSuccess(false);
			res.setUrl(url);
			res.setStatusCode(1021);
			res.setContent(errorMsg.getMessages().get(1021));
			res.setStatusMessage(""+e.getMessage());
			return res;
		}catch (FileNotFoundException e) {
			ServiceResponse res = new ServiceResponse();
			res.setSuccess(false);
			res.setStatusCode(HttpStatus.SC_NOT_FOUND);
			res.setUrl(url);
			res.setContent(errorMsg.getMessages().get(HttpStatus.SC_NOT_FOUND));
			res.setStatusMessage(""+e.getMessage());
			return res;
		} catch (Exception e)
		{
			Logger.logErrorWithTag("WebServiceRequest ", " [ServerTOut] "+e.toString());

			ServiceResponse res = new ServiceResponse();
			res.setSuccess(false);
			res.setStatusCode(9999);
			res.setUrl(url);
			res.setContent(errorMsg.getMessages().get(9999));
			res.setStatusMessage(""+e.getMessage());
			return res;
		}
	}
	
	//Reading service response
	public static String readStream(InputStream is) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		StringBuilder total = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			total.append(line + '\n');
		}
		return total.toString();
	}
	
	 /**
	  * Joins the pairs as name=value separated by &, URL-encoding both sides as UTF-8. So [(user,
	  * "a b"), (x, "1&2")] gives user=a+b&x=1%262, and an empty list gives an empty string.
	  * Elements must be NameValuePair, and a null name or value makes encode throw; any such error
	  * passes out unwrapped through rethrow.
	  */
	 public static String buildQuery(List params) {  
			try {  
            StringBuilder result = new StringBuilder();  
            boolean first = true;  
            for (NameValuePair pair : (List<NameValuePair>) params) {
                if (first)  
                    first = false;  
                else  
                    result.append("&");  
                result.append(URLEncoder.encode(pair.getName(), "UTF-8"));  
                result.append("=");  
                result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));  
            }  
            Logger.logError("Request Post:- " + result);   
            return result.toString();  
			}catch(Throwable throwable) { throw rethrow(throwable); }
    }  
	
	 /**
	  * True only when an active network exists and reports itself connected; this checks the
	  * device link, not whether the server answers.
	  */
	 public static boolean isNetworkAvailable(Context ctx) {
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	
	 // Rethrows any throwable, checked or not, without declaring it
	 @SuppressWarnings("unchecked")
	 private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		 // The cast to T is erased, so the original throwable is thrown unchanged. The
		 // RuntimeException return type only lets callers write throw rethrow(...), and the method
		 // never returns.
		 throw (T) throwable;
	 }

}
