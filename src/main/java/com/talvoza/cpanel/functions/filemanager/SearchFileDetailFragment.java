/*
 * Shows the details of one recursive-search result and starts actions on it. onCreateView reads a
 * FileRecursiveSearch and two directory lists from the arguments, fills the name, size, time, type
 * and path labels, and wires the buttons. View and edit open FileViewFragment; move and extract go
 * through runFileAction, which either sends a cPanel request in a FileDetailTask or, for copy and
 * move, opens the listing in paste mode through pickDestination. On detach, the directory lists go
 * back to HomeScreenActivity when dirListChanged is set.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.filemanager.model.FileRecursiveSearch;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SearchFileDetailFragment extends Fragment {
    Button btnRename;

    Context context;

    /**
     * Directory paths from the "dirlist" argument, paired with dirNameList and handed back to the
     * activity on detach.
     */
    ArrayList dirList = null;

    /**
     * Directory names from the "dirlistname" argument; it travels with dirList.
     */
    ArrayList dirNameList = null;

    /**
     * When true, onDetach sends both lists to HomeScreenActivity and resets it to false.
     */
    boolean dirListChanged = false;

    Button extractButton;

    Handler handler = new FileOperationHandler(this);

    /**
     * The selected result; getFile is used as the full path, split at the last "/" into directory
     * and name.
     */
    FileRecursiveSearch item;

    TextView nameText;

    ProgressDialog progressDialog;

    /**
     * Holds the new name read by the rename branch of runFileAction; it must be non-null when that
     * branch runs.
     */
    EditText renameEditText;

    View rootView;

    TextView ctimeText;

    TextView pathText;

    TextView sizeText;

    TextView typeText;

    /**
     * Request id constants; runFileAction writes 0, 1 and 2 as literals and uses 3 for extract,
     * which has no constant.
     */
    final int requestView = 0;

    final int requestAction = 1;

    final int requestRename = 2;

    /**
     * onStart passes the same string to trackScreen as a literal.
     */
    final String title = "File Detail [Recursive]";

    public SearchFileDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = null;
        this.rootView = inflater.inflate(R.layout.fragment_file_dir_detail, container, false);
        this.context = getActivity();
        CommonUtils.setLayoutTitle(this.rootView, getString(R.string.set_file_detail));
        // A new progress dialog is made on each view creation; runFileAction later changes its
        // message to set_please_wait_.
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setMessage(getString(R.string.loading_));
        this.progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);
        this.nameText = (TextView) this.rootView.findViewById(R.id.txtFileDirDetailName);
        this.sizeText = (TextView) this.rootView.findViewById(R.id.txtFileDirDetailSize);
        this.ctimeText = (TextView) this.rootView.findViewById(R.id.txtFileDirDetailCTime);
        this.typeText = (TextView) this.rootView.findViewById(R.id.txtFileDirDetailType);
        this.pathText = (TextView) this.rootView.findViewById(R.id.txtFileDirDetailPath);
        this.extractButton = (Button) this.rootView.findViewById(R.id.btnFileExtract);
        this.btnRename = (Button) this.rootView.findViewById(R.id.btnFileRename);
        // Any failure reading the arguments is swallowed: missing arguments leave every label
        // empty, and a non-numeric ctime stops after name and size are set, leaving the rest and
        // the extract button at their layout state.
        try {
            bundle = getArguments();
            this.item = (FileRecursiveSearch) bundle.getSerializable("item");
            if (this.item != null) {
                this.nameText.setText(this.item.getFile());
                this.sizeText.setText(this.item.getSize());
                // ctime is a string of seconds since the epoch; formatTime converts it to
                // milliseconds for Calendar.
                this.ctimeText.setText(formatTime(Long.parseLong(this.item.getCtime())));
                this.typeText.setText(this.item.getType());
                // The path label shows getFile as well, which is the full path of the result.
                this.pathText.setText(this.item.getFile());
                this.dirList = bundle.getStringArrayList("dirlist");
                this.dirNameList = bundle.getStringArrayList("dirlistname");
                // The match is on "contains", not on the ending, so "a.zip.txt" also shows
                // Extract.
                if (this.item.getFile().contains(".zip") || this.item.getFile().contains(".bz2") || this.item.getFile().contains(".gz")) {
                    this.extractButton.setVisibility(View.VISIBLE);
                } else {
                    this.extractButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
        ((Button) this.rootView.findViewById(R.id.btnFileView)).setOnClickListener(new ViewFileClickListener(this));
        ((Button) this.rootView.findViewById(R.id.btnFileEdit)).setOnClickListener(new EditFileClickListener(this));
        ((Button) this.rootView.findViewById(R.id.btnFileMove)).setOnClickListener(new ActionClickListener(this));
        ((Button) this.rootView.findViewById(R.id.btnFileCopy)).setOnClickListener(new FileActionClickListener(this));
        this.btnRename.setOnClickListener(new RenameDialogClickListener(this));
        // Extract shares ActionClickListener with move; runFileAction tells them apart by view id.
        this.extractButton.setOnClickListener(new ActionClickListener(this));
        ((ImageView) this.rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(this.rootView, getFragmentManager());
        return this.rootView;
    }

    private String formatTime(long seconds1970) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // The multiplication is done in long since seconds1970 is long: 1,500,000,000 s becomes
        // 1,500,000,000,000 ms without overflow.
        cal.setTimeInMillis(1000 * seconds1970);
        // The pattern gives an abbreviated month, a comma, day and year, then 12-hour time with an
        // AM/PM marker.
        String date = DateFormat.format("MMM,dd yyyy hh:mm a", cal).toString();
        return date;
    }

    /**
     * Builds one ServiceRequest from the clicked view's id and runs it in a FileDetailTask; the
     * request id tags the action: 0 view, 1 edit, 2 rename, 3 extract.
     */
    void runFileAction(View v) {
        this.progressDialog.setMessage(getActivity().getString(R.string.set_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRawResponse(false);
        switch (v.getId()) {
            case R.id.btnFileView:
                request.setRequestId(0);
                // The full path is split at the last "/": "/home/u/a.txt" gives dir "/home/u/"
                // with the slash kept and file "a.txt"; with no "/", lastIndexOf is -1, so dir is
                // "" and file is the whole string.
                request.setPath("Fileman/get_file_content?&dir=" + FileManagerListingFragment.encode(this.item.getFile().substring(0, this.item.getFile().lastIndexOf("/") + 1)) + "&file=" + FileManagerListingFragment.encode(this.item.getFile().substring(this.item.getFile().lastIndexOf("/") + 1)));
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                break;
            case R.id.btnFileEdit:
                request.setRequestId(1);
                try {
                    request.setPath("Fileman/save_file_content?&dir=" + this.item.getFile().substring(0, this.item.getFile().lastIndexOf("/") + 1) + "&file=" + this.item.getFile().substring(this.item.getFile().lastIndexOf("/") + 1) + "&from_char=utf-8&to_char=utf-8&content=" + URLEncoder.encode("this is edit demo", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                break;
            case R.id.btnFileCopy:
                // Copy and move first let the user pick the destination folder.
                pickDestination("copy");
                // The return skips the request execution at the end of the method.
                return;
            case R.id.btnFileMove:
                pickDestination("move");
                return;
            case R.id.btnFileExtract:
                request.setRequestId(3);
                // Extract uses the JSON API form, with the directory as arg-0 and the archive name
                // as arg-1.
                request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=extractfile&cpanel_jsonapi_apiversion=1&arg-0=" + FileManagerListingFragment.encode(this.item.getFile().substring(0, this.item.getFile().lastIndexOf("/") + 1)) + "&arg-1=" + FileManagerListingFragment.encode(this.item.getFile().substring(this.item.getFile().lastIndexOf("/") + 1)));
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                break;
            case R.id.btnFileRename:
                request.setRequestId(2);
                // Rename's arg-0 drops the trailing slash: "/home/u/a.txt" gives "/home/u", the
                // old name "a.txt" as arg-1 and renameEditText's text as arg-2. With no "/" the
                // substring(0, -1) call throws.
                request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=fmrename&cpanel_jsonapi_apiversion=1&arg-0=" + FileManagerListingFragment.encode(this.item.getFile().substring(0, this.item.getFile().lastIndexOf("/"))) + "&arg-1=" + FileManagerListingFragment.encode(this.item.getFile().substring(this.item.getFile().lastIndexOf("/") + 1)) + "&arg-2=" + FileManagerListingFragment.encode(this.renameEditText.getText().toString()));
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                break;
        }
        // Reached for the view, edit, extract and rename branches; copy and move have already
        // returned.
        new FileDetailTask(this).execute(request);
    }

    /**
     * Copy and move: the listing opens in paste mode (as from FileDetailFragment), so the user picks
     * the destination folder.
     */
    void pickDestination(String operation) {
        Bundle bundle = new Bundle();
        // Same split as runFileAction: "filepath" keeps the trailing slash and "filename" is the
        // part after it.
        bundle.putString("filepath", this.item.getFile().substring(0, this.item.getFile().lastIndexOf("/") + 1));
        bundle.putString("filename", this.item.getFile().substring(this.item.getFile().lastIndexOf("/") + 1));
        bundle.putString("str", operation);
        bundle.putBoolean("file", true);
        Fragment listingFragment = new FileManagerListingFragment();
        listingFragment.setArguments(bundle);
        // The back-stack name "filecopy" matches the entry FileOperationTask pops inclusively
        // after a successful copy or move.
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right)
                .add(R.id.content_frame, listingFragment).addToBackStack("filecopy").commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The cast requires the host activity to be HomeScreenActivity.
        if (this.dirListChanged) {
            ((HomeScreenActivity) getActivity()).updateSearchResults(this.dirList, this.dirNameList);
            this.dirListChanged = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonUtils.trackScreen(getActivity(), "File Detail [Recursive]");
    }
}
