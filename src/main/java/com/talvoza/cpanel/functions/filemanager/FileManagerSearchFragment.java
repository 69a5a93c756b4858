/*
 * Shows one cPanel directory listing or a recursive file search, and sends the create, delete,
 * list and search requests behind it. dirPaths and dirNames, read from the "dirlist" and
 * "dirlistname" arguments, form a parallel trail whose last entry is the current directory. The
 * breadcrumb, the listing request and the create dialogs all read that trail. Each action builds a
 * ServiceRequest with a request-type id and the stored account credentials, then runs it in a
 * FileManagerTask with this fragment. Dialog and listener classes call back into createFile,
 * createFolder, loadListing and the shared fields, so onCreateView must set those fields up first.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ipaulpro.afilechooser.utils.FileUtils;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.filemanager.adapter.FileSearchAdapter;
import com.talvoza.cpanel.functions.filemanager.model.FileRecursiveSearch;
import com.talvoza.cpanel.functions.filemanager.model.FileSearchResults;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.ArrayList;
import java.util.Vector;

public class FileManagerSearchFragment extends Fragment {

    LinearLayout filterHolder, navigatorLayout,
            recursiveSearchLayout;
    SwipeMenuListView listView;
    View  searchPanel,
            rootView;
    ViewFlipper viewFlipper;
    ProgressDialog progressDialog;
    /**
     * Ids set on the ServiceRequests this fragment builds; this file sends list, delete, mkdir,
     * mkfile and search, and sends no rename request.
     */
    final int
            listRequestType = 1, deleteRequestType = 2, mkdirRequestType = 3, mkfileRequestType = 4
            , renameRequestType = 5, searchRequestType = 6;
    /**
     * Points at the text field of whichever create dialog opened last; both create submit
     * listeners read it when pressed.
     */
    EditText filterInput, dialogInput;
    FileSearchAdapter adapter;
    Vector<SearchDeleteTask> deleteTasks;
    Vector<DialogState> deleteSteps;
    TaskProgressDialog deleteDialog;
    ImageView deleteAllButton;
    CheckBox selectAllBox;

    HorizontalScrollView navigatorScroll;
    Context hostContext;
    EditText searchInput;
    String rootPath = "", toastText;
    /**
     * Parallel lists: dirPaths holds full directory paths and dirNames the labels shown for them,
     * index by index; the last entry is the current directory.
     */
    ArrayList dirPaths = null;
    String searchPrefix = "", searchKeyword;
    ArrayList dirNames = null;
    /**
     * True when the "search" argument is "yes"; it switches loadListing from list_files to a
     * recursive search and hides the breadcrumb.
     */
    boolean searchMode = false;
    Handler deleteResultHandler = new DeleteProgressHandler(this), deleteStartHandler = new ExecuteDeleteHandler(this);
    FileSearchResults pendingModel;
    final int statusSuccess = 0;
    final int statusExtracted = 1;
    final int statusRenamed = 2;
    final int statusOther = 3;
    TextWatcher filterWatcher = new EmptyTextWatcher(this);
    View.OnClickListener clickListener = new CheckBoxClickListener(this);
    FileSearchResults listModel;
    ImageView searchButton;
    Handler listHandler = new ListUpdateHandler(this);
    Handler uploadHandler = new ToastResultHandler(this);
    final String screenTitle = "File Manager Recursive Listing";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_file_manager_listing, container, false);
        CommonUtils.setLayoutTitle(rootView,
                getString(R.string.file_manager_listing));
        hostContext = getActivity();
        progressDialog = new ProgressDialog(hostContext);
        progressDialog.setMessage(getString(R.string.loading_));
        // Touches outside the dialog leave it open; the create actions later make it cancelable
        // with the back key.
        progressDialog.setCanceledOnTouchOutside(false);
        deleteAllButton = (ImageView) rootView
                .findViewById(R.id.imgMultipleDelete);
        selectAllBox = (CheckBox) rootView.findViewById(R.id.cbSelectAll);

        // search panel layout
        searchPanel = rootView.findViewById(R.id.layout_search);
        navigatorScroll = (HorizontalScrollView) rootView.
                findViewById(R.id.horizontalScrollView1);
        recursiveSearchLayout = (LinearLayout) rootView
                .findViewById(R.id.llRecursiveSearch);
        viewFlipper = (ViewFlipper) rootView
                .findViewById(R.id.vf);
        LinearLayout llFileDetailBottom = (LinearLayout) rootView
                .findViewById(R.id.llFileDetailBottom);
        llFileDetailBottom.setVisibility(View.VISIBLE);

        // Same view as selectAllBox; it starts hidden, and loadListing hides it again on each
        // load.
        CheckBox cbSelectAll = (CheckBox) rootView.findViewById(R.id.cbSelectAll);
        cbSelectAll.setVisibility(View.INVISIBLE);
        ImageView imgEmailAddAccount = (ImageView) rootView
                .findViewById(R.id.imgEmailAddAccount);
        imgEmailAddAccount.setVisibility(View.INVISIBLE);
        filterHolder = (LinearLayout) rootView
                .findViewById(R.id.llFilterHolder);
        setHasOptionsMenu(true);
        // A missing argument bundle makes getArguments return null and throw here; the catch then
        // starts from empty lists.
        try {

            dirPaths = new ArrayList();
            dirPaths = getArguments().getStringArrayList("dirlist");
            dirNames = new ArrayList();
            dirNames = getArguments().getStringArrayList("dirlistname");
        } catch (Exception ex) {
            dirPaths = new ArrayList();
            dirNames = new ArrayList();
        }
        try {

            // With no "search" key isSearch is null, the equals call throws, and the empty catch
            // keeps browse mode.
            String isSearch = getArguments().getString("search");
            if (isSearch.equals("yes")) {
                this.searchMode = true;
                // Search results do not belong to a directory trail, so both lists are cleared.
                dirPaths = new ArrayList();
                dirNames = new ArrayList();
                this.searchPanel.setVisibility(View.GONE);
                navigatorScroll.setVisibility(View.GONE);
                this.recursiveSearchLayout.setVisibility(View.VISIBLE);
                Logger.logError("search...............................");
            }
        } catch (Exception ex) {
        }
        searchInput = (EditText) rootView.findViewById(R.id.edRecursiveSearch);
        searchButton = (ImageView) rootView.findViewById(R.id.imgRecursiveSearch);
        searchButton.setOnClickListener(new RecursiveSearchListener(this));

        navigatorLayout = (LinearLayout) rootView
                .findViewById(R.id.llFileManagerNavigator);
        // Must run after dirPaths and dirNames are set, since it draws one crumb per entry.
        buildBreadcrumb(this.navigatorLayout);
        listView = (SwipeMenuListView) rootView
                .findViewById(R.id.lvAccountListing);
        listView.setOnItemClickListener(new SearchResultClickListener(this));
        filterInput = (EditText) rootView
                .findViewById(R.id.edEmailAccountListingFilter);
        listModel = new FileSearchResults();

        imgEmailAddAccount.setOnClickListener(new SearchAddItemClickListener(this));
        SwipeMenuCreatorImpl swipeMenuCreator = new SwipeMenuCreatorImpl(this);
        listView.setMenuCreator(swipeMenuCreator);
        listView.setOnMenuItemClickListener(new SearchDeleteMenuItemClickListener(this));
        selectAllBox.setOnClickListener(new SearchSelectAllClickListener(this));
        deleteAllButton.setOnClickListener(new DeleteSelectedClickListener(this));
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new RefreshClickListener(this));

        // Browse mode loads at once; search mode shows the prompt in flipper child 3 and waits for
        // RecursiveSearchListener to call loadListing.
        if (!this.searchMode) {
            loadListing(dirPaths, dirNames);
        } else {
            viewFlipper
                    .setDisplayedChild(3);
            ((TextView) rootView.findViewById(R.id.txtErrorNoAccountFound)).
                    setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.txtErrorNoAccountFound)).
                    setText("Please search file / folder.");
            listView.setVisibility(View.GONE);
            filterHolder.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.imgFileManBack).setOnClickListener(new BackClickListener(this));
        return rootView;
    }

    /**
     * Both create dialogs reuse the dialog_create_dir layout, and opening one repoints dialogInput
     * at its own field.
     */
    public void showCreateFolderDialog() {
        final Dialog dialog = new Dialog(hostContext);
        dialog.setContentView(R.layout.dialog_create_dir);
        dialog.setTitle("Create folder...");
        dialogInput = (EditText) dialog.findViewById(R.id.edDialogCrateDir);

        Button dialogButton = (Button) dialog.findViewById(R.id.btnSubmit);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        dialogButton.setOnClickListener(new CreateFolderSubmitListener(this, dialog));
        cancelButton.setOnClickListener(new CreateFolderCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Differs from the folder dialog in its title text, its createFile submit path and a
     * DismissDialogClickListener for cancel.
     */
    public void showCreateFileDialog() {
        final Dialog dialog = new Dialog(hostContext);
        dialog.setContentView(R.layout.dialog_create_dir);
        dialog.setTitle("Create file...");
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Create File :");
        dialogInput = (EditText) dialog.findViewById(R.id.edDialogCrateDir);
        Button dialogButton = (Button) dialog.findViewById(R.id.btnSubmit);
        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        dialogButton.setOnClickListener(new CreateFileSubmitListener(this, dialog));
        cancelButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    public void openFileChooser() {
        // Use the GET_CONTENT intent from the utility class
        Intent target = FileUtils.createGetContentIntent();
        // Create the chooser Intent
        Intent intent = Intent.createChooser(
                target, "Select a file");
        // Android delivers the chosen file to onActivityResult with request code 102.
        startActivityForResult(intent, 102);
    }

    /**
     * Adds a "Home >" crumb tagged "home" (browse mode only) and one crumb per trail entry tagged
     * with its full path, all sharing one BreadcrumbClickListener; the last crumb is red as the
     * current folder. Example: paths ["/home/u/www", "/home/u/www/img"] with names ["www", "img"]
     * give "Home > www > img >" with "img" red, and the back button shows because the trail is
     * non-empty. dirNames must hold at least as many entries as dirPaths.
     */
    private void buildBreadcrumb(LinearLayout navigatorLayout) {

        TextView main = new TextView(hostContext);
        main.setText("Home >");
        BreadcrumbClickListener listener = new BreadcrumbClickListener(this);

        if (!this.searchMode) {
            main.setTag("home");
            main.setOnClickListener(listener);
            main.setTextColor(Color.parseColor("#ffffff"));
            FontUtils.applyFont(main, hostContext);
            main.setTextSize(13);
            navigatorLayout.addView(main);
        }


        if (dirPaths.size() > 0) {
            rootView.findViewById(R.id.imgFileManBack).setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < dirPaths.size(); i++) {
            TextView text = new TextView(hostContext);
            text.setTag(dirPaths.get(i));
            text.setOnClickListener(listener);
            FontUtils.applyFont(text, hostContext);
            text.setTextSize(13);
            text.setTextColor(Color.parseColor("#ffffff"));


            if (i == dirPaths.size() - 1) {
                text.setTextColor(getResources().getColor(R.color.backgoround_red));
            }
            text.setText(dirNames.get(i) + " >");
            navigatorLayout.addView(text);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed here and re-added in onResume, so the watcher is registered once per visible
        // period and does not stack up on each resume.
        filterInput.removeTextChangedListener(filterWatcher);
    }


    @Override
    public void onResume() {
        super.onResume();
        filterInput.addTextChangedListener(filterWatcher);
    }

    /**
     * Resets the screen to the loading child, hides the bulk-delete and select-all controls,
     * clears the filter and starts a fresh model before sending one request. In search mode the
     * request is a recursive JSON API 2 search whose regex is the encoded searchKeyword, so
     * searchKeyword must be set first. Otherwise it lists the last entry of paths, or omits dir
     * when paths is empty; e.g. paths ending "/home/u/www" send "Fileman/list_files?&dir=" plus
     * that encoded path.
     */
    public void loadListing(ArrayList paths, ArrayList names) {
        viewFlipper
                .setDisplayedChild(0);
        deleteAllButton.setVisibility(View.INVISIBLE);
        selectAllBox.setVisibility(View.INVISIBLE);
        selectAllBox.setChecked(false);
        filterInput.setText("");
        listModel = new FileSearchResults();
        ServiceRequest request = new ServiceRequest();
        request.setRawResponse(false);
        if (this.searchMode) {
            request.setRequestId(searchRequestType);
            request.setPath(
                    "cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=search&cpanel_jsonapi_version=2&attributes=user|groupusage|size|type|mode|ctime|atime|mtime&recursive=1&regex="
                            + FileManagerListingFragment.encode(this.searchKeyword));
            request.setMethod("POST");
            request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        } else {
            request.setRequestId(listRequestType);
            if (paths.size() == 0) {
                request.setPath("Fileman/list_files?");
            } else {
                request.setPath("Fileman/list_files?&dir="
                        + FileManagerListingFragment.encode((String) paths.get(paths.size() - 1)));
            }
            request.setMethod("POST");
            request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
        }
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new FileManagerTask(this)
                .execute(request);


    }

    /**
     * Replaces the trail before reloading, so later create submits take the new last entry as
     * their parent.
     */
    public void updateFiles(ArrayList paths, ArrayList names) {
        dirPaths = paths;
        dirNames = names;
        loadListing(dirPaths, dirNames);
    }

    /**
     * Shows a cancelable progress dialog and sends an API 1 fmmkdir call with the parent and the
     * new name, each passed through FileManagerListingFragment.encode; e.g. ("/home/u/", "logs")
     * becomes arg-0=encode("/home/u/")&arg-1=encode("logs").
     */
    public void createFolder(String parentPath, String newFolderName) {
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(
                R.string.loading_accounts_please_wait_));
        progressDialog.show();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(mkdirRequestType);
        request.setRawResponse(false);
        request.setPath(
                "cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=fmmkdir&cpanel_jsonapi_apiversion=1" +
                        "&arg-0=" + FileManagerListingFragment.encode(parentPath) + "&arg-1=" + FileManagerListingFragment.encode(newFolderName));
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new FileManagerTask(this)
                .execute(request);

    }

    /**
     * Same request shape as createFolder but with fmmkfile and the mkfile request id, so the reply
     * can be told apart from a folder creation.
     */
    public void createFile(String parentPath, String newFileName) {
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getActivity().getString(
                R.string.loading_accounts_please_wait_));
        progressDialog.show();
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(mkfileRequestType);
        request.setRawResponse(false);
        request.setPath(
                "cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=fmmkfile&cpanel_jsonapi_apiversion=1" +
                        "&arg-0=" + FileManagerListingFragment.encode(parentPath) + "&arg-1=" + FileManagerListingFragment.encode(newFileName));
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new FileManagerTask(this)
                .execute(request);

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // screenTitle names this screen for CommonUtils.trackScreen each time the fragment starts.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }

    /**
     * Keeps the select-all box and the bulk-delete button in step with the adapter; adapter must
     * already be set, and the button shows as soon as any row is selected.
     */
    void updateSelectionState() {
        if (adapter.isAllSelected()) {
            // all items selected
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
        }

        if (adapter.hasSelection()) {
            deleteAllButton.setVisibility(View.VISIBLE);
        } else {
            deleteAllButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Directories go whole to killdir; files go to delfile split at the last "/", e.g.
     * "/home/u/www/a.txt" becomes arg-0 "/home/u/www" and arg-1 "a.txt". A file path must contain
     * "/", since lastIndexOf returns -1 otherwise and substring(0, -1) throws.
     */
    void deleteItem(FileRecursiveSearch fileRecursiveSearch) {
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(deleteRequestType);
        request.setRawResponse(false);
        if(fileRecursiveSearch.getType().toString().equals("dir"))
        {
            request.setPath(
                    "cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=killdir&cpanel_jsonapi_apiversion=1" +
                            "&arg-0=" + FileManagerListingFragment.encode(fileRecursiveSearch.getFile()));
        }
        else
        {
            request.setPath(
                    "cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=delfile&cpanel_jsonapi_apiversion=1" +
                            "&arg-0="
                            + FileManagerListingFragment.encode(fileRecursiveSearch.getFile().substring(0,fileRecursiveSearch.getFile().lastIndexOf("/")))
                            + "&arg-1="+FileManagerListingFragment.encode(fileRecursiveSearch.getFile().substring(fileRecursiveSearch.getFile().lastIndexOf("/")+1)));
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);
        new FileManagerTask(this)
                .execute(request);
        // The text set here replaces whatever loading text an earlier action left on the shared
        // dialog.
        progressDialog.setMessage("Deleting File / Folder. Please wait..");
        progressDialog.show();

    }
}
