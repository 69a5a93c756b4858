/*
 * Shows the details of one file picked from a directory listing or a recursive search, and sends
 * file actions to the server. onCreateView reads the "item" argument, first as a FileDir and, if
 * that cast fails, as a FileRecursiveSearch. It fills the text views and gives each button a
 * listener that holds this fragment. runAction then builds a ServiceRequest whose request id and
 * path depend on the clicked button, and hands it to ListingFileDetailTask. onDetach trims the
 * directory history that the listing passed in, but only when historyPushed is set.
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
import com.talvoza.cpanel.functions.filemanager.model.FileDir;
import com.talvoza.cpanel.functions.filemanager.model.FileRecursiveSearch;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FileDetailFragment extends Fragment {

    Context context;
    View rootView;
    TextView nameView;
    TextView sizeView;
    TextView timeView;
    TextView typeView;
    TextView pathView;
    Button extractButton;
    Button renameButton;
    ProgressDialog progressDialog;
    ServiceRequest request;
    FileDir fileDir;
    FileRecursiveSearch recursiveItem;
    EditText newNameInput;
    /**
     * runAction sets one of these as the request id, so the result of each request can be told
     * apart by action.
     */
    final int ACTION_VIEW = 0;
    final int ACTION_EDIT = 1;
    final int ACTION_EXTRACT = 2;
    final int ACTION_RENAME = 3;
    /**
     * Directory history lists that the listing hands over in the "dirlist" and "dirlistname"
     * arguments. They stay null when the item comes from a recursive search.
     */
    ArrayList dirList = null;
    ArrayList dirNameList = null;
    /**
     * When true, onDetach removes the last entry of both history lists and sends them to
     * HomeScreenActivity. It then clears the flag, so this happens only once.
     */
    boolean historyPushed = false;
    Handler handler = new FileActionHandler(this);

    final String screenTitle = "File Detail";

    public FileDetailFragment() {}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_file_dir_detail, container, false);
        context= this.getActivity();
        CommonUtils.setLayoutTitle(rootView,getString(R.string.set_file_detail));
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        // The progress dialog cannot be closed by tapping outside it.
        progressDialog.setCanceledOnTouchOutside(false);
        setHasOptionsMenu(true);

        nameView = (TextView)rootView.findViewById(R.id.txtFileDirDetailName);
        sizeView = (TextView)rootView.findViewById(R.id.txtFileDirDetailSize);
        timeView = (TextView)rootView.findViewById(R.id.txtFileDirDetailCTime);
        typeView = (TextView)rootView.findViewById(R.id.txtFileDirDetailType);
        pathView = (TextView)rootView.findViewById(R.id.txtFileDirDetailPath);
        extractButton = (Button)rootView.findViewById(R.id.btnFileExtract);
        renameButton = (Button)rootView.findViewById(R.id.btnFileRename);

        try {
            // A FileRecursiveSearch stored under "item" makes this cast throw ClassCastException,
            // which sends control to the catch block below. A missing arguments bundle also ends
            // up there.
            fileDir = (FileDir) getArguments().getSerializable("item");

            if(fileDir != null) {
                nameView.setText(fileDir.getFile());
                sizeView.setText(fileDir.getHumansize());
                // ctime is a count of seconds held as text. If it is not a whole number,
                // NumberFormatException jumps to the catch block; there the second cast fails too
                // and the remaining views stay unset.
                timeView.setText(formatTime(Long.parseLong(fileDir.getCtime())));
                typeView.setText(fileDir.getType());
                pathView.setText(fileDir.getFullpath());

                dirList = getArguments().getStringArrayList("dirlist");
                dirNameList = getArguments().getStringArrayList("dirlistname");

                // The extract button appears when the name contains ".zip", ".bz2" or ".gz"
                // anywhere, not only at the end, so "a.gz.txt" shows it too.
                if(fileDir.getFile().contains(".zip") ||
                        fileDir.getFile().contains(".bz2") ||
                        fileDir.getFile().contains(".gz")) {
                    extractButton.setVisibility(View.VISIBLE);
                } else {
                    extractButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // the item may come from a recursive search instead of a directory listing
            try {
                // Reached for recursive-search items. For these, fileDir stays null and the path
                // view is set empty.
                recursiveItem = (FileRecursiveSearch) getArguments().getSerializable("item");

                if (recursiveItem != null) {
                    nameView.setText(recursiveItem.getFile());
                    sizeView.setText(recursiveItem.getSize());
                    timeView.setText(formatTime(Long.parseLong(recursiveItem.getCtime())));
                    typeView.setText(recursiveItem.getType());
                    pathView.setText("");

                    if (recursiveItem.getFile().contains(".zip") ||
                            recursiveItem.getFile().contains(".bz2") ||
                            recursiveItem.getFile().contains(".gz")) {
                        extractButton.setVisibility(View.VISIBLE);
                    } else {
                        extractButton.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e2) { }
        }

        // Each listener receives this fragment. The extract button goes through
        // ListingActionClickListener.
        Button viewButton = (Button) rootView.findViewById(R.id.btnFileView);
        viewButton.setOnClickListener(new OpenFileViewListener(this));
        Button editButton = (Button) rootView.findViewById(R.id.btnFileEdit);
        editButton.setOnClickListener(new EditClickListener(this));
        Button moveButton = (Button) rootView.findViewById(R.id.btnFileMove);
        moveButton.setOnClickListener(new MoveClickListener(this));
        Button copyButton = (Button) rootView.findViewById(R.id.btnFileCopy);
        copyButton.setOnClickListener(new CopyClickListener(this));

        extractButton.setOnClickListener(new ListingActionClickListener(this));
        renameButton.setOnClickListener(new RenameClickListener(this));

        ImageView imgList = (ImageView) rootView.findViewById(R.id.imgFooterList);
        imgList.setVisibility(View.VISIBLE);

        CommonUtils.setFooterClickListener(rootView, getFragmentManager());

        return rootView;
    }

    /**
     * Takes seconds and multiplies by 1000 because Calendar works in milliseconds: 90 seconds
     * becomes 90000 ms. The pattern gives month abbreviation, day, year and a 12-hour time with
     * AM/PM.
     */
    private String formatTime(long time) { //in seconds
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time * 1000);
        String date = DateFormat.format("MMM,dd yyyy hh:mm a", cal).toString();
        return date;
    }

    /**
     * The id of the clicked view picks the case. Each case sets the request id, the path, a base
     * URL and the stored account credentials.
     */
    void runAction(View v) {

        progressDialog.setMessage(getActivity().getString(R.string.set_please_wait_));
        request = new ServiceRequest();
        request.setRawResponse(false);

        switch (v.getId()) {
            case R.id.btnFileView:
                request.setRequestId(ACTION_VIEW);
                // The view and edit cases call the /execute/ endpoint with plain query parameters.
                // The rename and extract cases send cpanel_jsonapi parameters to /json-api/cpanel
                // and pass each argument through FileManagerListingFragment.encode.
                request.setPath("Fileman/get_file_content?&dir=" + fileDir.getPath() + "&file=" + fileDir.getFile());
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                break;
            case R.id.btnFileEdit:
                request.setRequestId(ACTION_EDIT);
                try {
                    request.setPath("Fileman/save_file_content?&dir=" + fileDir.getPath() + "&file=" + fileDir.getFile()+"&from_char=utf-8&to_char=utf-8&content=" + URLEncoder.encode("this is edit demo", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                break;
            case R.id.btnFileRename:
                request.setRequestId(ACTION_RENAME);
                // arg-0 is the containing directory, arg-1 the current name, and arg-2 the new
                // name typed into newNameInput.
                request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=fmrename"
                        + "&cpanel_jsonapi_apiversion=1"
                        + "&arg-0=" + FileManagerListingFragment.encode(fileDir.getPath())
                        + "&arg-1=" + FileManagerListingFragment.encode(fileDir.getFile())
                        + "&arg-2=" + FileManagerListingFragment.encode(newNameInput.getText().toString()));
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                break;
            case R.id.btnFileExtract:
                // Search results have no FileDir, so extract returns here without sending a
                // request.
                if (fileDir == null) {
                    return;
                }
                request.setRequestId(ACTION_EXTRACT);
                request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=extractfile"
                        + "&cpanel_jsonapi_apiversion=1"
                        + "&arg-0=" + FileManagerListingFragment.encode(fileDir.getPath())
                        + "&arg-1=" + FileManagerListingFragment.encode(fileDir.getFile()));
                request.setMethod("POST");
                request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
                request.setSecure(true);
                request.setUsername(AppConfig.username);
                request.setPassword(AppConfig.password);
                break;
        }

        // Every case reaches this call except the early return from extract.
        new ListingFileDetailTask(this).execute(request);
    }

    /**
     * Undoes the history entry that the listing pushed when it opened this screen, but only when
     * historyPushed is set.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if(historyPushed) {
            // Removing index size()-1 drops the newest entry: paths [A, B] become [A]. On an empty
            // list this throws IndexOutOfBoundsException.
            dirList.remove(dirList.size()-1);
            dirNameList.remove(dirNameList.size()-1);
            ((HomeScreenActivity) getActivity()).updateFileList(dirList, dirNameList);
            historyPushed = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen title each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }
}
