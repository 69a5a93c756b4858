/*
 * Shows one Postgres database's name, size and user count, lists its users with swipe-to-remove,
 * and offers delete, init-cache and add-user actions. Each server action builds a POST request
 * tagged with its action code and runs it on a new PostgresDetailTask. The package's listeners and
 * handlers read and write its package-private fields directly. The changed flag triggers a
 * database-list refresh on the home activity when the fragment detaches.
 */
package com.talvoza.cpanel.functions.postrges;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.postrges.adapters.UserListAdapter;
import com.talvoza.cpanel.functions.postrges.model.PostgresDBAcct;
import com.talvoza.cpanel.functions.postrges.model.PostgresUserAcct;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

public class PostgresDbDetailFragment extends Fragment {
	/**
	 * Taken from the "item" argument in onCreateView. Its user list is shared with the adapter and
	 * edited in place.
	 */
	PostgresDBAcct dbAccount;
	Context context;
	View rootView;
	SwipeMenuListView userListView;
	UserListAdapter userAdapter;
	ProgressDialog progressDialog;
	String message;
	final int deleteActionCode = 1;
	final int initCacheActionCode = 3;
	final int removeUserActionCode = 2;
	/**
	 * The row picked in the swipe menu; RemoveUserHandler removes this position once the server
	 * confirms.
	 */
	int selectedUserIndex;
	Handler deleteHandler = new DeleteDbHandler(this);
	Handler removeUserHandler = new RemoveUserHandler(this);
	Handler initCacheHandler = new InitCacheHandler(this);
	/**
	 * Set after a delete, a user removal or new permissions. onDetach reads it to refresh the home
	 * activity's list.
	 */
	boolean changed = false;
	final String title = "Postgres Database Detail Info";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		rootView = inflater.inflate(
				R.layout.fragment_postgres_db_account_infor, container, false);
		context = getActivity();
		// The arguments must hold a PostgresDBAcct under "item", because every view below reads
		// from it.
		dbAccount = (PostgresDBAcct) getArguments().getSerializable("item");

		CommonUtils.setLayoutTitle(rootView, "Postgres Database Detail");

		((TextView) rootView.findViewById(R.id.txtPostgresDBdatabase))
				.setText(dbAccount.getDbName());
		((TextView) rootView.findViewById(R.id.txtPostgresDBSize))
				.setText(dbAccount.getSizeInMB() + " MB");
		((TextView) rootView.findViewById(R.id.txtPostgresDBUsersCount))
				.setText(dbAccount.getUserCount());

		((ImageView)rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
		CommonUtils.setFooterClickListener(rootView, this.getFragmentManager());
		
		 // Together with onCreateOptionsMenu, this leaves the options menu empty while the detail
		 // is shown.
		 setHasOptionsMenu(true);

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.loading_));
		// One dialog is shared by all three actions, and each action sets its own message before
		// its request starts.
		progressDialog.setCanceledOnTouchOutside(false);

		Button deleteButton = (Button) rootView
				.findViewById(R.id.btnPostgresDBDelete);

		deleteButton.setOnClickListener(new DeleteDbClickListener(this));

		Button initCacheButton = (Button) rootView
				.findViewById(R.id.btnPostgresDBInitCache);

		initCacheButton.setOnClickListener(new InitCacheClickListener(this));

		userListView = (SwipeMenuListView) rootView
				.findViewById(R.id.lvPostgresUserListing);
		UserMenuCreator creator = new UserMenuCreator(this);

		// set creator
		userListView.setMenuCreator(creator);

		// step 2. listener item click event
		userListView.setOnMenuItemClickListener(new DbUserMenuItemClickListener(this));
		// The adapter gets the account's own list. updatePermissions and RemoveUserHandler change that list
		// and pass it back before notifying.
		userAdapter = new UserListAdapter(context,
				dbAccount.getUserList(), null);
		userListView.setAdapter(userAdapter);

		ImageView imgButton = (ImageView) rootView
				.findViewById(R.id.imgAddUserPerm);
		imgButton.setOnClickListener(new DbAddUserClickListener(this));

		return rootView;
	}

	/**
	 * Adds each username in users that the database's list lacks and raises the stored count
	 * string by one per addition. Names already present, and repeats within users after the first,
	 * are skipped. For example, a list of a and b with users [b, c, c] gains only c, and the count
	 * goes from "2" to "3". The adapter is then given the same list and the count label is
	 * refreshed. Changed is set even when nothing was added.
	 */
	public void updatePermissions(Vector users) {
		boolean exist = false;
		for (int i = 0; i < users.size(); i++) {

			exist = false;
			for (int k = 0; k < dbAccount.getUserList().size(); k++) {
				if (dbAccount.getUserList().get(k).getUsername()
						.equals(users.get(i))) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				PostgresUserAcct acc = new PostgresUserAcct();
				acc.setUsername((String) users.get(i));
				dbAccount.getUserList().add(acc);
				dbAccount.setUserCount(""
						+ (CommonUtils.parseInteger(dbAccount.getUserCount(), 0) + 1));
			}
		}
		userAdapter.setUsers(dbAccount.getUserList());
		userAdapter.notifyDataSetChanged();
		((TextView) rootView.findViewById(R.id.txtPostgresDBUsersCount))
				.setText(dbAccount.getUserCount());
		changed = true;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater inflater) {
		// Clearing here leaves the menu empty while this fragment is shown.
		menu.clear();
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Asks the server to drop this database: the name goes in as arg-0 of a JSON API call on the
	 * Postgres module, tagged with action code 1.
	 */
	void deleteDatabase() {
		progressDialog
				.setMessage(getString(R.string.deleting_account_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(deleteActionCode);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=deldb&cpanel_jsonapi_apiversion=1"
				+ "&arg-0=" + dbAccount.getDbName());
		request.setMethod("POST");

		// The base URL holds #DOMAIN# and #PORT# placeholders in place of a host and port.
		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new PostgresDetailTask(this).execute(request);
		progressDialog.setMessage("Deleting Database. Please wait..");
	}

	/**
	 * Same request shape as deleteDatabase, but it calls initcache and is tagged with action code
	 * 3.
	 */
	void initCache() {
		progressDialog
				.setMessage(getString(R.string.initializing_cache_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(initCacheActionCode);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=initcache&cpanel_jsonapi_apiversion=1"
				+ "&arg-0=" + dbAccount.getDbName());
		request.setMethod("POST");

		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new PostgresDetailTask(this).execute(request);
	}

	/**
	 * Calls deluserdb with the database as arg-0 and the user's name as arg-1, tagged with action
	 * code 2.
	 */
	void removeUser(PostgresUserAcct acct) {
		progressDialog
				.setMessage(getString(R.string.removing_user_privilages_please_wait_));
		ServiceRequest request = new ServiceRequest();
		request.setRequestId(removeUserActionCode);
		request.setRawResponse(false);
		request.setPath("cpanel_jsonapi_module=Postgres&cpanel_jsonapi_func=deluserdb&cpanel_jsonapi_apiversion=1"
				+ "&arg-0=" + dbAccount.getDbName() + "&arg-1=" + acct.getUsername());
		request.setMethod("POST");

		request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		request.setSecure(true);
		request.setUsername(AppConfig.username);
		request.setPassword(AppConfig.password);
		new PostgresDetailTask(this).execute(request);
	}

	

	@Override
	public void onDetach() {
		super.onDetach();
		// The cast requires the hosting activity to be a HomeScreenActivity. Resetting the flag
		// after the refresh stops a later detach from refreshing again.
		if(changed){
			((HomeScreenActivity) getActivity()).refreshPostgresDatabases();
			changed = false;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.trackScreen(getActivity(), title);
	}
}
