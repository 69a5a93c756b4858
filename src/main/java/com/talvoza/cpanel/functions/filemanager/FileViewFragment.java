/*
 * Displays or edits the text of a file found by a recursive search, whose full path arrives as a
 * FileRecursiveSearch in the "item" argument. The "str" argument selects view or edit mode, which
 * decides which layout stays visible and, later, which widget receives the text. onCreateView
 * starts the load immediately, and the edit icon sends the save; handleAction splits the path into
 * directory and name for both. FileViewLoadTask sends each request and stores the parsed reply in
 * content, and FileViewHandler then fills the screen or pops it.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.ServiceRequest;
import com.talvoza.cpanel.functions.filemanager.model.FileDetailParser;
import com.talvoza.cpanel.functions.filemanager.model.FileRecursiveSearch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileViewFragment
  extends Fragment
{
  ProgressDialog progressDialog;
  View rootView;
  Context context;
  FileRecursiveSearch file;
  EditText editor;
  TextView contentText;
  ImageView backButton;
  ImageView editButton;
  LinearLayout viewLayout;
  LinearLayout editLayout;
  ViewFlipper flipper;
  String mode;
  FileDetailParser content;
  /**
   * These match the request ids in handleAction and the message codes FileViewHandler receives: 0
   * for load, 1 for save.
   */
  final int LOAD_ACTION = 0;
  final int SAVE_ACTION = 1;
  /**
   * Flipper child index per state; FileViewLoadTask and FileViewHandler use 2 and 3 as literal
   * numbers.
   */
  final int STATE_LOADING = 0;
  final int STATE_SAVING = 1;
  final int STATE_ERROR = 2;
  final int STATE_CONTENT = 3;
  /**
   * FileViewLoadTask posts 0 once content is parsed and 1 once a save succeeds.
   */
  Handler handler = new FileViewHandler(this);
  final String title = "File View";
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.fragment_file_view, container, false);
    this.context = getActivity();
    CommonUtils.setLayoutTitle(this.rootView, getString(R.string.set_file_detail));
    // Created before handleAction runs below, since handleAction sets its message every time.
    this.progressDialog = new ProgressDialog(this.context);
    this.progressDialog.setMessage(getString(R.string.loading_));
    this.progressDialog.setCanceledOnTouchOutside(false);
    setHasOptionsMenu(true);
    this.backButton = ((ImageView)this.rootView.findViewById(R.id.imgBack));
    this.editButton = ((ImageView)this.rootView.findViewById(R.id.imgEdit));
    this.viewLayout = ((LinearLayout)this.rootView.findViewById(R.id.llFileView));
    this.editLayout = ((LinearLayout)this.rootView.findViewById(R.id.llFileEdit));
    this.editor = ((EditText)this.rootView.findViewById(R.id.edFileView));
    this.contentText = ((TextView)this.rootView.findViewById(R.id.txtFileView));
    // These views and, in the try below, file must be set before the first handleAction call,
    // which reads flipper and file.
    this.flipper = ((ViewFlipper)this.rootView.findViewById(R.id.vf));
    try
    {
      // If the bundle is missing or the cast fails, the empty catch swallows it and both layouts
      // keep their inflated visibility.
      this.file = ((FileRecursiveSearch)getArguments().getSerializable("item"));
      this.mode = getArguments().getString("str");
      // GONE, unlike INVISIBLE, also frees the hidden layout's space. Any other mode
      // keeps the layout defaults.
      if (this.mode.equals("view"))
      {
        this.viewLayout.setVisibility(View.VISIBLE);
        this.editLayout.setVisibility(View.GONE);
        this.editButton.setVisibility(View.GONE);
      }
      else if (this.mode.equals("edit"))
      {
        this.viewLayout.setVisibility(View.GONE);
        this.editLayout.setVisibility(View.VISIBLE);
        this.editButton.setVisibility(View.VISIBLE);
      }
    }
    catch (Exception e) {}
    // A placeholder view with id 123 triggers the initial content load
    View view = new View(this.context);
    view.setId(123);
    handleAction(view);
    this.backButton.setOnClickListener(new FileViewBackListener(this));
    this.editButton.setOnClickListener(new FileViewActionListener(this));
    return this.rootView;
  }
  
  void handleAction(View view)
  {
    // The loading text is replaced for both actions, but the dialog is shown only when saving;
    // loading shows flipper child 0.
    this.progressDialog.setMessage(getActivity().getString(R.string.set_please_wait_));
    ServiceRequest request = new ServiceRequest();
    request.setRawResponse(false);
    switch (view.getId())
    {
    case 123:
      this.flipper.setDisplayedChild(0);
      request.setRequestId(0);
      // The full path from getFile is split after its last "/": "/a/b/c.txt" gives dir "/a/b/",
      // with its trailing slash, and file "c.txt". With no "/", lastIndexOf returns -1, so dir is
      // "" and file is the whole string.
      request.setPath("Fileman/get_file_content?&dir=" + FileManagerListingFragment.encode(this.file.getFile().substring(0, 1 + this.file.getFile().lastIndexOf("/"))) + "&file=" + FileManagerListingFragment.encode(this.file.getFile().substring(1 + this.file.getFile().lastIndexOf("/"))));
      request.setMethod("POST");
      request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
      request.setSecure(true);
      request.setUsername(AppConfig.username);
      request.setPassword(AppConfig.password);
      break;
    case R.id.imgEdit:
      request.setRequestId(1);
      try
      {
        // Encoding turns the edited text into a single query value, e.g. "x=1&y" becomes
        // "x%3D1%26y", keeping its "=" and "&" out of the parameter syntax.
        String encodedContent = URLEncoder.encode(this.editor.getText().toString(), "UTF-8");
        // Uses the same dir and file split as the load, so the save goes to the file that was
        // read.
        request.setPath("Fileman/save_file_content?&dir=" + FileManagerListingFragment.encode(this.file.getFile().substring(0, 1 + this.file.getFile().lastIndexOf("/"))) + "&file=" + FileManagerListingFragment.encode(this.file.getFile().substring(1 + this.file.getFile().lastIndexOf("/"))) + "&from_char=utf-8" + "&to_char=utf-8" + "&content=" + encodedContent);
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();
      }
      request.setMethod("POST");
      request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
      request.setSecure(true);
      request.setUsername(AppConfig.username);
      request.setPassword(AppConfig.password);
      this.progressDialog.show();
      break;
    // An unknown id still executes a task, with a request that has no id, path or URL set here.
    default:
      break;
    }
    // Each call gets a fresh task, since one AsyncTask can execute only once.
    new FileViewLoadTask(this).execute(new ServiceRequest[] { request });
  }
  
  public void onStart()
  {
    super.onStart();
    CommonUtils.trackScreen(getActivity(), "File View");
  }
}
