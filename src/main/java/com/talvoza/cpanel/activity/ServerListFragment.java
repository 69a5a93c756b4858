/*
 * Shows the cPanel accounts stored in the local "cpanel" table as a swipeable, filterable list
 * with multi-select. loadAccounts rebuilds accounts from the database on each call, decrypting the
 * username and any saved password, and swaps in a new AccountAdapter or shows the empty message.
 * ServerItemClickListener reads accounts and filteredAccounts from this fragment and calls
 * openAccount. Picking an account hands it to LoadingLoginActivity through a static field before
 * the host activity opens the login screen.
 */
package com.talvoza.cpanel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.adapter.AccountAdapter;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.LoadingLoginActivity;
import com.talvoza.cpanel.model.ServiceEntry;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.DatabaseHelper;
import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

public class ServerListFragment extends Fragment {

	Context context;
	DatabaseHelper dbHelper;
	Vector<ServiceEntry> selectedAccounts;
	Vector<ServiceEntry> accounts;
	SwipeMenuListView listView;
	EditText filterField;
	View rootView;
	ProgressDialog progressDialog;
	TextView emptyText;
	LinearLayout filterLayout;
	AccountAdapter adapter;
	/**
	 * Stays empty until a filter fills it; while it is empty, item clicks index accounts instead.
	 */
	Vector<ServiceEntry> filteredAccounts;
	ImageView deleteButton;
	CheckBox selectAllCheck;
	ServiceEntry selectedAccount;
	/**
	 * Points to the accounts list of the last load that found rows; an empty table leaves the
	 * previous value in place.
	 */
	public static Vector<ServiceEntry> lastLoadedAccounts;

	public ServerListFragment() {

		  // screenName is final, so the constructor must assign it; onStart reports it for screen
		  // tracking.
		  screenName="Server Listing" ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_server_list, container,
				false);
		context = getActivity();
		filterField = (EditText) rootView
				.findViewById(R.id.edServerListingFilter);
		emptyText = (TextView) rootView
				.findViewById(R.id.txtErrorNoAccountFound);
		filterLayout = (LinearLayout) rootView
				.findViewById(R.id.llServerFilter);
		deleteButton = (ImageView) rootView
				.findViewById(R.id.imgServerListDelete);
		selectAllCheck = (CheckBox) rootView
				.findViewById(R.id.cbServerListSelectAll);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.loading_));
		progressDialog.setCanceledOnTouchOutside(false);

		dbHelper = new DatabaseHelper(context);
		filteredAccounts = new Vector<ServiceEntry>();

		listView = ((SwipeMenuListView) rootView
				.findViewById(R.id.lvServerListing));

		listView.setOnItemClickListener(new ServerItemClickListener(this));

		SwipeMenuCreator creator = new ServerMenuCreator(this);

		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new ServerMenuItemClickListener(this));

		listView.setOnSwipeListener(new SwipeStateListener(this));

		// Needs selectAllCheck and deleteButton already looked up, which the lines above do.
		loadAccounts();

		deleteButton.setOnClickListener(new DeleteSelectedClickListener(this));

		selectAllCheck.setOnClickListener(new SelectAllClickListener(this));

		((ImageView) rootView.findViewById(R.id.imgHomeSlideAddServer))
				.setOnClickListener(new AddServerClickListener(this));

		return rootView;
	}

	/**
	 * Select-all is ticked only when every row is checked, and delete shows when at least one is;
	 * INVISIBLE keeps the icon's space in the layout. Needs adapter, which loadAccounts creates
	 * only when rows exist.
	 */
	void updateButtons() {

		if (adapter.areAllChecked()) {

			selectAllCheck.setChecked(true);

		} else {

			selectAllCheck.setChecked(false);

		}

		if (adapter.isAnyChecked()) {

			deleteButton.setVisibility(View.VISIBLE);

		} else {

			deleteButton.setVisibility(View.INVISIBLE);

		}
	}

	public void reload() {

		loadAccounts();
	}

	/**
	 * Field initializers run before the constructor body, so both listeners exist before
	 * onCreateView hands itemClickListener to the adapter.
	 */
	TextWatcher filterWatcher = new ServerSearchTextWatcher(this);

	android.view.View.OnClickListener itemClickListener = new ServerCheckBoxClickListener(this);

	@Override
	public void onPause() {
		
		super.onPause();

		// Removed on pause and added again on resume, so the watcher is attached once and only
		// while the fragment is in the foreground.
		filterField.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {

		super.onResume();

		filterField.addTextChangedListener(filterWatcher);

	}

	/**
	 * Each call resets selection, replaces accounts and filteredAccounts with empty lists and
	 * rereads every row, so any earlier filter result is dropped.
	 */
	public void loadAccounts() {

		Cursor crs = null;

		try {

			dbHelper.open();

			selectAllCheck.setChecked(false);

			deleteButton.setVisibility(View.INVISIBLE);

			accounts = new Vector<ServiceEntry>();

			filteredAccounts = new Vector<ServiceEntry>();

			crs = dbHelper.query(
					"cpanel", 0);

			if (crs != null) {

				if (crs.getCount() > 0) {

					crs.moveToFirst();

					do {
						
						String password = "";
						
						// The password is decrypted only when the column holds text, since an
						// empty value means no saved password; the username is always decrypted.
						if(!TextUtils.isEmpty(crs.getString(4)))
							password = (Crypto.decrypt("MASTERKEY", crs.getString(4)));
						
						// Arguments are id (column 0), domain (6), username (3), password, column
						// 5 and address (1); this mapping must match how AddServerFragment writes
						// rows.
						ServiceEntry entry = new ServiceEntry(
								crs.getString(0),

								crs.getString(6),

								Crypto.decrypt("MASTERKEY", crs.getString(3)),

								password,

								crs.getString(5),
								
								crs.getString(1));
						
						accounts.add(entry);

					} while (crs.moveToNext());
					
					lastLoadedAccounts = accounts;
					// A new adapter is built on each load instead of updating the old one, so
					// checked rows are cleared.
					adapter = new AccountAdapter(context, accounts, itemClickListener);

					adapter.notifyDataSetChanged();

					listView.setAdapter(adapter);

					listView.setVisibility(View.VISIBLE);

					emptyText.setVisibility(View.GONE);

					filterLayout.setVisibility(View.VISIBLE);

					selectAllCheck.setVisibility(View.VISIBLE);

				} else {

					// An empty table and a null cursor show the same empty state; the previous
					// adapter stays attached to the hidden list.
					listView.setVisibility(View.GONE);

					emptyText.setVisibility(View.VISIBLE);

					filterLayout.setVisibility(View.GONE);

					selectAllCheck.setVisibility(View.INVISIBLE);

				}

			} else {

				listView.setVisibility(View.GONE);

				emptyText.setVisibility(View.VISIBLE);

				filterLayout.setVisibility(View.GONE);

				selectAllCheck.setVisibility(View.INVISIBLE);

			}

		} catch (Exception e) {

			// Errors are only logged; appending an empty string turns a null message into the text
			// null.
			Logger.logError(e.getMessage() + "");

		} finally {

			// Closes the cursor and the database whether the load worked or threw.
			if (crs != null)
				crs.close();

			if (dbHelper != null)
				dbHelper.close();

		}

	}

	public void openAccount(ServiceEntry entry) {
		
		// Set before the screen switch so the login screen finds the chosen entry already in
		// place.
		LoadingLoginActivity.session = entry;
		
		((HomeScreenSlideActivity) getActivity()).openLoginScreen();
	}

	final String screenName;
	
	@Override
	public void onStart() {

		super.onStart();
		CommonUtils.trackScreen(getActivity(), screenName);
	}
}
