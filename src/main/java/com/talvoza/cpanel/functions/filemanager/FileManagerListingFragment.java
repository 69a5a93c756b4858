/*
 * Shows one directory of the account's server files and sends the file manager requests that act
 * on it: listing, creating a folder or file, deleting, moving or copying into the current
 * directory, and picking a local file to upload. Navigation state is the pair dirPaths and
 * dirNames, read from the fragment arguments; the last entry is the directory shown, and an empty
 * pair means the home directory. Each operation fills a ServiceRequest with the account
 * credentials and a taskType id, then runs it in a new FileOperationTask. The listener and handler
 * classes of this package read and change the fragment's package-private fields, so onCreateView
 * must run before any of them fire.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.talvoza.cpanel.functions.filemanager.adapter.FileListingAdapter;
import com.talvoza.cpanel.functions.filemanager.model.FileDir;
import com.talvoza.cpanel.functions.filemanager.model.FileDirListing;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Vector;

public class FileManagerListingFragment extends Fragment {
	
	//Task Types
	final int taskTypeList = 1;
	/**
	 * Ids passed to ServiceRequest.setRequestId, one per kind of request, so each request carries
	 * the operation it belongs to; the listing uses taskTypeList, 1.
	 */
	final int taskTypeDelete = 2;
	final int taskTypeCreateFolder = 3;
	final int taskTypeCreateFile = 4;
	final int taskTypeRename = 5;
	final int taskTypeCopy = 6;
	final int taskTypeMove = 7;
	
	//Modes
	final int modeNone = 0;
	final int modeMove = 1;
	final int modeCopy = 2;
	final int modeDefault = 3;
	
	ImageView imgMultipleDelete,imgPaste,imgPasteCancel,imgRecursiveSearch;
	
	String currentPath = "";
	/**
	 * Stack of absolute directory paths from the home directory down. dirNames holds the display
	 * name of each entry at the same index, so every push or pop must change both lists.
	 */
	ArrayList dirPaths=null;
	View rootView;
	ProgressDialog progressDialog;
	Context context;
	/**
	 * loadDirectory replaces fileList with a new, empty FileDirListing before each listing
	 * request.
	 */
	FileDirListing fileList,fileListBackup;
	
	FileListingAdapter adapter;
	TaskProgressDialog deleteDialog;
	Vector<DialogState> deleteSteps;
	/**
	 * ResultHandler cancels whichever of these delete tasks are still running.
	 */
	Vector<DeleteTask> runningTasks;
	SwipeMenuListView fileListView;
	CheckBox selectAllCheckBox;
	ViewFlipper viewFlipper;
	LinearLayout llFileManagerNavigator,llRecursiveSearch,llFileDetailBottom,llFileDetailBottom2,filterHolder;
	HorizontalScrollView horizontalScrollView1;
	String lastQuery="";
	ArrayList dirNames=null;
	EditText edFileManagerListingFilter;
	String searchText;
	View llSearchLayout;
	/**
	 * isSearchMode comes from the "search" argument and drops the Home crumb; isFileOperation
	 * comes from the "file" argument and swaps in the second bottom bar.
	 */
	boolean isSearchMode=false,isFileOperation = false;
	/**
	 * Source directory, source name and operation ("move" or "copy") of a pending paste; they are
	 * read from the arguments and used by performFileOperation.
	 */
	String sourcePath="",sourceName="",operation="",lastAction;
	/**
	 * Each handler and listener is built as a field and holds this fragment; deleteResultHandler
	 * ends a delete run and may reload the listing.
	 */
	Handler deleteResultHandler = new ResultHandler(this);
	Handler folderHandler = new AdapterUpdateHandler(this);
	TextWatcher filterWatcher = new SearchTextWatcher(this);
	View.OnClickListener clickListener = new ListingCheckBoxClickListener(this);
	Handler fileHandler = new RefreshHandler(this);
	Handler deleteStartHandler = new DeleteStartHandler(this);
	
	final String screenTitle = "File Manager Listing";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.fragment_file_manager_listing,
	                container, false);
		 
		
		 CommonUtils.setLayoutTitle(rootView, getString(R.string.file_manager_listing));
		 // context is the hosting activity. Dialogs and views built later use it, so they need
		 // onCreateView to have run.
		 context = this.getActivity();
		 progressDialog = new ProgressDialog(context);
		 progressDialog.setMessage(getString(R.string.loading_));
		 progressDialog.setCanceledOnTouchOutside(false);
		 imgMultipleDelete = (ImageView)rootView.findViewById(R.id.imgMultipleDelete);
		 selectAllCheckBox = (CheckBox)rootView.findViewById(R.id.cbSelectAll);
		 llSearchLayout = rootView.findViewById(R.id.layout_search);
		 horizontalScrollView1 = (HorizontalScrollView)rootView.findViewById(R.id.horizontalScrollView1);
		 llRecursiveSearch = (LinearLayout)rootView.findViewById(R.id.llRecursiveSearch);
		 llFileDetailBottom = (LinearLayout)rootView.findViewById(R.id.llFileDetailBottom);
		 llFileDetailBottom2 = (LinearLayout)rootView.findViewById(R.id.llFileDetailBottom2);
		 imgPaste = (ImageView)rootView.findViewById(R.id.imgPaste);
		 imgPasteCancel = (ImageView)rootView.findViewById(R.id.imgPasteCancel);
		 viewFlipper = (ViewFlipper)rootView.findViewById(R.id.vf);
		 filterHolder = (LinearLayout)rootView.findViewById(R.id.llFilterHolder);
		 this.setHasOptionsMenu(true);
		 // Without arguments, getArguments() returns null, so the catch leaves both lists empty
		 // and the listing opens at the home directory. The Home crumb relies on this when it
		 // builds a fragment with no arguments.
		 try{
			 dirPaths = new ArrayList();
			 dirPaths= getArguments().getStringArrayList("dirlist");
			 
			 dirNames = new ArrayList();
			 dirNames= getArguments().getStringArrayList("dirlistname");
				
		 }catch(Exception ex){ dirPaths = new ArrayList(); dirNames = new ArrayList();}
		 
		 try{
			 isFileOperation = getArguments().getBoolean("file");
			 
			 // In a paste browse, the arguments carry the source of the move or copy, and
			 // llFileDetailBottom2 is shown in place of llFileDetailBottom.
			 if(isFileOperation){  
				 Logger.logError("File op..........");
				 if(dirPaths == null){ dirPaths = new ArrayList(); dirNames = new ArrayList();}
				 sourcePath =  getArguments().getString("filepath");
				 sourceName = getArguments().getString("filename");
				 operation = getArguments().getString("str");
				 llFileDetailBottom2.setVisibility(View.VISIBLE);
				 llFileDetailBottom.setVisibility(View.GONE);
			 }
			 
		 }catch(Exception ex){ }
		 llRecursiveSearch.setVisibility(View.GONE);
		 try{
			 // A missing "search" argument throws here and is caught, which leaves isSearchMode
			 // false.
			 if(getArguments().getString("search").equals("yes")){
				 isSearchMode = true;
				 // the recursive search flag is read, the search layout stays hidden
				 if(getArguments().getString("search_rec").equals("yes")){ }
				 Logger.logError("search...............................");				 
			 }
			 
		 }catch(Exception ex){ }
		 edRecursiveSearch = (EditText)rootView.findViewById(R.id.edRecursiveSearch);
		 imgRecursiveSearch = (ImageView)rootView.findViewById(R.id.imgRecursiveSearch);
		 imgRecursiveSearch.setOnClickListener(new SearchClickListener(this));
		 
		imgPaste.setOnClickListener(new PasteClickListener(this));
		 
		 imgPasteCancel.setOnClickListener(new PasteCancelClickListener(this));
		 
		llFileManagerNavigator = (LinearLayout)rootView.findViewById(R.id.llFileManagerNavigator);
		// This runs after the arguments are parsed, because the crumbs depend on dirPaths,
		// dirNames and isSearchMode.
		addBreadcrumbs(llFileManagerNavigator);
		fileListView = (SwipeMenuListView)rootView.findViewById(R.id.lvAccountListing);
		fileListView.setOnItemClickListener(new FileItemClickListener(this));
		edFileManagerListingFilter = (EditText)rootView.findViewById(R.id.edEmailAccountListingFilter);
		
		
		fileList = new FileDirListing(); 
		
		rootView.findViewById(R.id.imgEmailAddAccount).setOnClickListener(new AddItemClickListener(this));
		
		 // Each row gets a swipe menu: DeleteMenuCreator builds it and DeleteMenuItemClickListener
		 // handles its taps.
		 DeleteMenuCreator creator = new DeleteMenuCreator(this);
	     fileListView.setMenuCreator(creator);
	     fileListView.setOnMenuItemClickListener(new DeleteMenuItemClickListener(this));
	     selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));
	     imgMultipleDelete.setOnClickListener(new DeleteClickListener(this));
	     
	     
	    	((ImageView)rootView.findViewById(R.id.imgRefresh)).setVisibility(View.VISIBLE);
	    	((ImageView)rootView.findViewById(R.id.imgRefresh)).setOnClickListener(new ListingRefreshClickListener(this));	
		
	    	
	    	// The first load comes last, after every view that loadDirectory touches has been
	    	// looked up.
	    	loadDirectory(dirPaths,dirNames);
	    	
	    	rootView.findViewById(R.id.imgFileManBack)
			.setOnClickListener(new ListingBackClickListener(this));
	    	
	    	
		 return rootView;
	}
	
	EditText edDialogCrateDir,edRecursiveSearch;
	
	/**
	 * Each dialog stores its text box in edDialogCrateDir, which the submit listeners read, so the
	 * field always points at the box of the dialog shown most recently.
	 */
	public void showCreateFolderDialog(){
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_create_dir);

		dialog.setTitle("Create folder...");
		edDialogCrateDir = (EditText)dialog.findViewById(R.id.edDialogCrateDir);
		Button btnSubmit = (Button)dialog.findViewById(R.id.btnSubmit);
		Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
		
		btnSubmit.setOnClickListener(new CreateFolderClickListener(this,dialog));
		btnCancel.setOnClickListener(new CancelFolderDialogListener(this,dialog));
		dialog.show();
	}
	
	
	/**
	 * Uses the same layout as the folder dialog; only the title label, the button text and the
	 * listeners differ.
	 */
	public void showCreateFileDialog(){
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_create_dir);

		dialog.setTitle("Create file...");
		((TextView)dialog.findViewById(R.id.txtTitle)).setText("Create File :");
		edDialogCrateDir = (EditText)dialog.findViewById(R.id.edDialogCrateDir);
		Button btnSubmit = (Button)dialog.findViewById(R.id.btnSubmit);
		Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
		btnSubmit.setText("Create File");
		btnSubmit.setOnClickListener(new CreateFileSubmitClickListener(this,dialog));
		btnCancel.setOnClickListener(new CancelFileDialogListener(this,dialog));
		dialog.show();
	}
	
	/*
	 * This code chunk will launch android native file picker
	 */
	public void launchFilePicker(){
        // Request code 102 is the one onActivityResult handles. The chooser is started from the
        // activity, so the result is delivered to the activity's onActivityResult first.
        Intent target = FileUtils.createGetContentIntent();

        // Create the chooser Intent
        Intent intent = Intent.createChooser(target, "Select a file");
        getActivity().startActivityForResult(intent,102);	
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Only request 102 is handled. A cancelled pick, missing data, or a path that FileUtils
	    // cannot resolve to a local file ends without any message.
	    switch(requestCode) { 
	    case 102:
	    	 if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
              final Uri uri = data.getData();
                 String path = FileUtils.getPath(this.getActivity(), uri);
                 Logger.logError("path========"+path);
                 if (path != null && FileUtils.isLocal(path)) {
                	    File file = new File(path);
                	
                	    //Show dialog confirm upload
                	    confirmUpload(file.getName(),file);
                 }
                 
            }
                  
	    	 }
	        
	        
	    	break;
	    }
	}
	
	/**
	 * Builds the trail: "Home >" (skipped in search mode), then one crumb per stack entry, tagged
	 * with its path so ListingBreadcrumbClickListener can find it. The last, current, crumb is red.
	 * Example: names [a, b] give "Home > a > b >" with b red.
	 */
	private void addBreadcrumbs(LinearLayout layout){
		
		 TextView txtDir=new TextView(context);
		 txtDir.setText("Home >");
		 ListingBreadcrumbClickListener breadListener = new ListingBreadcrumbClickListener(this);
		 if(!isSearchMode){
			 txtDir.setTag("home");
			 txtDir.setOnClickListener(breadListener);
			 FontUtils.applyFont(txtDir, context);
			 txtDir.setTextColor(Color.parseColor("#ffffff"));
			 txtDir.setTextSize(13);
		 layout.addView(txtDir);
		 }
		 
		 // The back icon is shown only when there is a directory to go back from.
		 if(dirPaths.size()>0)
		 rootView.findViewById(R.id.imgFileManBack).setVisibility(View.VISIBLE);
		
		
		for(int i=0;i<dirPaths.size();i++){
			txtDir=new TextView(context);
		
			txtDir.setTag(dirPaths.get(i));
			txtDir.setOnClickListener(breadListener);
			txtDir.setText(dirNames.get(i)+" >");
			txtDir.setTextColor(Color.parseColor("#ffffff"));
			txtDir.setTextSize(13);
			 FontUtils.applyFont(txtDir, context);
			layout.addView(txtDir);
			if(i==dirPaths.size()-1){
				txtDir.setTextColor(getResources().getColor(R.color.backgoround_red));
			}
		}
		
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		CommonUtils.trackScreen(getActivity(), screenTitle);
	}
	
	 
	 @Override
	 public void onPause() {
	  
	  super.onPause();
	  // The filter watcher is removed on pause and added again on resume, so it is attached once
	  // while the fragment is visible. Without the removal, each resume would add another copy.
	  edFileManagerListingFilter.removeTextChangedListener(filterWatcher);
	 }

	 @Override
	 public void onResume() {
	  
	  super.onResume();
	  edFileManagerListingFilter.addTextChangedListener(filterWatcher);
	 }
	 
	
	
	/*
	 * This method actually loads listing from server
	 */
	
	public void loadDirectory(ArrayList ar1,ArrayList ar2){
		
		// Resets the screen for a fresh listing: the first flipper child is shown, the delete icon
		// and select-all box are hidden and unchecked, and the filter text is cleared.
		viewFlipper.setDisplayedChild(0);
		imgMultipleDelete.setVisibility(View.INVISIBLE);
		selectAllCheckBox.setVisibility(View.INVISIBLE);
		
		
		selectAllCheckBox.setChecked(false);
		
		edFileManagerListingFilter.setText("");
		fileList = new FileDirListing();
		ServiceRequest request = new ServiceRequest();
		request.setRawResponse(false);
		request.setRequestId(taskTypeList);
		
		// Only the last entry of ar1 is sent, and an empty list omits dir. Example: ["/home/u/a"]
		// gives "Fileman/list_files?&dir=%2Fhome%2Fu%2Fa".
		if(ar1.size()==0){
			request.setPath("Fileman/list_files?");
			
		}else{
			Logger.logError("File Detail over."+ar1.get(ar1.size()-1)+(ar1.size()-1)+ar1.toString());
			
			request.setPath("Fileman/list_files?&dir="+encode((String)ar1.get(ar1.size()-1)));
		}
		
		
		
		
		
		// The listing goes to the execute endpoint, while every other operation here uses the
		// json-api endpoint with cpanel_jsonapi_* parameters.
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/execute/");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		FileOperationTask task = new FileOperationTask(this);
		task.execute(request);
		
	}
	public void updateFiles(ArrayList ar1,ArrayList ar2){
		// Adopts the given lists themselves as the stacks, then reloads.
		dirPaths = ar1;
		dirNames = ar2;
		loadDirectory(dirPaths,dirNames);
	}
	
	/**
	 * 
	 * @param path: Path of parent directory
	 * @param name : Name of folder you want to create
	 */
	
	public void createFolder(String path,String name){
		// Path and name go into the query URL-encoded. Example: "/home/u/" and "docs" give
		// arg-0=/home/u/&arg-1=docs.
		progressDialog.setMessage(this.getActivity().getString(R.string.create_folder_please_wait_));
		progressDialog.show();
		ServiceRequest request = new ServiceRequest();
		
		 // taskTypeCreateFolder tags the request; path is the parent directory and name is the new
		 // folder.
		 request.setRequestId(taskTypeCreateFolder);
		 request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=fmmkdir&cpanel_jsonapi_apiversion=1&arg-0="+encode(path)+"&arg-1="+encode(name));	
		
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		
		FileOperationTask task = new FileOperationTask(this);
		task.execute(request);
	}
	
	

/**
 * 
 * @param path: Path where you want create file
 * @param name : Name of file you want to create
 */

public void createFile(String path,String name){
	// Same request as createFolder except for fmmkfile and the taskTypeCreateFile id. With path
	// "/home/u/" and name "a.txt", the query ends arg-0=%2Fhome%2Fu%2F&arg-1=a.txt.
	progressDialog.setMessage(this.getActivity().getString(R.string.create_file_please_wait_));
	progressDialog.show();
	ServiceRequest request = new ServiceRequest();
	 request.setRequestId(taskTypeCreateFile);
	 request.setRawResponse(false);
	request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=fmmkfile&cpanel_jsonapi_apiversion=1&arg-0="+encode(path)+"&arg-1="+encode(name));	
	
	
	request.setMethod("POST");
	request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
	request.setSecure(true);
	request.setUsername(AppConfig.username);
	request.setPassword(AppConfig.password);
	FileOperationTask task = new FileOperationTask(this);
	task.execute(request);
}


/*
 * Syncs the select-all checkbox and the multiple delete icon with the selection
 */
void updateSelectionState(){
	// adapter must be set before this is called.
	if (adapter.isAllSelected())
	selectAllCheckBox.setChecked(true);
	else
	selectAllCheckBox.setChecked(false);
	
	if (adapter.hasSelection())
	imgMultipleDelete.setVisibility(View.VISIBLE);
	else
	imgMultipleDelete.setVisibility(View.INVISIBLE);	
	
	
	
}


void performFileOperation(){
	
	// operation "move" gives opType 0 and "copy" gives 1; any other value keeps -1.
	int opType = -1;
	
	if(operation.equals("move"))
		opType = 0;
	else
		if(operation.equals("copy"))
			opType = 1;
	        
	String path = "";
	
	// The destination is the current directory, or the home directory when the stack is empty;
	// user "u" gives "/home/u/".
	if(dirPaths!=null&&dirPaths.size()>0)
		path = (String)dirPaths.get(dirPaths.size()-1);
	else
		path = "/home/"+AppConfig.username+"/";
	
	progressDialog.setMessage(this.getActivity().getString(R.string.set_please_wait_));
	progressDialog.show();
	
	ServiceRequest request = new ServiceRequest();
	 request.setRawResponse(false);
	
	switch(opType){
	
	case 0:
		request.setRequestId(taskTypeMove);
		// dofileop takes the source directory, the source name, the destination directory and the
		// operation word; all but the last are URL-encoded.
		request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=dofileop&cpanel_jsonapi_apiversion=1&arg-0="+encode(this.sourcePath)+"&arg-1="+encode(this.sourceName)+"&arg-2="+encode(path)+"&arg-3=move");
		request.setMethod("POST");
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
	
		break;
		
	case 1:
		 // Identical to the move request except for taskTypeCopy and arg-3=copy.
		 request.setRequestId(taskTypeCopy);
		 request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=dofileop&cpanel_jsonapi_apiversion=1&arg-0="+encode(this.sourcePath)+"&arg-1="+encode(this.sourceName)+"&arg-2="+encode(path)+"&arg-3=copy");
		 request.setMethod("POST");
		 request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		 request.setSecure(true);
		 request.setUsername(AppConfig.username);
		 request.setPassword(AppConfig.password);
		break;
	}
	FileOperationTask task = new FileOperationTask(this);
	task.execute(request);
	
}
	
	/*
	 * Delete file or dir
	 */
	
	void deleteFile(FileDir f) {
		ServiceRequest request = new ServiceRequest();
		 request.setRequestId(taskTypeDelete);
		 request.setRawResponse(false);
		 
		 // A directory is removed with killdir by its full path; anything else is removed with
		 // delfile by its parent path plus its file name.
		 if(f.getType().toString().equals("dir"))
		     request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=killdir&cpanel_jsonapi_apiversion=1&arg-0="+encode(f.getFullpath()));
		 else
		 	 request.setPath("cpanel_jsonapi_module=Fileman&cpanel_jsonapi_func=delfile&cpanel_jsonapi_apiversion=1&arg-0="+encode(f.getPath())+"&arg-1="+encode(f.getFile()));
		 
		 request.setMethod("POST");
		 request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		
		 request.setSecure(true);
		
		 request.setUsername(AppConfig.username);
		 request.setPassword(AppConfig.password);
		FileOperationTask task = new FileOperationTask(this);
		task.execute(request);
		
		
		progressDialog.setMessage("Deleting File / Folder. Please wait..");
		progressDialog.show();
		
	}

/**
 * Asks before uploading. Yes hands fileName and the File to UploadConfirmListener; no goes to
 * CancelClickListener.
 */
void confirmUpload(String fileName,File f){
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle(R.string.are_you_sure_);
	
	String title = getString(R.string.upoad_file)+" '"+f.getName()+"'";
	builder.setMessage(title);
	builder.setPositiveButton(R.string.yes, new UploadConfirmListener(this,fileName,f));
	builder.setNegativeButton(R.string.no, new CancelClickListener(this));

	AlertDialog dialog = builder.create();
	dialog.show();
	
}

	
	@Override
	public void onDetach() {
		
		super.onDetach();
		
	
		
	}

	
	/**
	 * Called by ListingBackClickListener before it pops the back stack.
	 */
	public void handleBackPressed(){
		Logger.logError("detach........................");
		// Drops the current directory from both stacks together, keeping them index-aligned; at
		// the home directory, or with no stack, nothing changes.
		if(dirPaths!=null&&dirPaths.size()>0){
		dirPaths.remove(dirPaths.size()-1);
		dirNames.remove(dirNames.size()-1);
		}
		
	}
	
	/** Form-encodes a query value for every file manager request ("a b&c" gives "a+b%26c"). */
	static String encode(String value) {
		if (value == null)
			return null;
		// UTF-8 is a charset every Java platform must support, so the fallback to the raw value is
		// not expected to run.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	
	
}
