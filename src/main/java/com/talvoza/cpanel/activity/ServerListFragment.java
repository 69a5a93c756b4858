package com.talvoza.cpanel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.adapter.AccountAdapter;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.common.LoadingLoginActivity;
import com.talvoza.cpanel.model.ServiceEntry;
import com.talvoza.cpanel.util.Crypto;
import com.talvoza.cpanel.util.DatabaseHelper;
import com.talvoza.cpanel.util.Logger;

import java.util.Locale;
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
	Vector<ServiceEntry> filteredAccounts;
	ImageView deleteButton;
	CheckBox selectAllCheck;
	ServiceEntry selectedAccount;
	public static Vector<ServiceEntry> lastLoadedAccounts;

	public ServerListFragment() {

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

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(252, 69,
						73)));
				deleteItem.setWidth((int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 90, getResources()
								.getDisplayMetrics()));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};

		listView.setMenuCreator(creator);

		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu swipe,
					int index) {

				String id = "";

				try {
					if (filteredAccounts != null
							&& filteredAccounts.size() > 0)
						id = ((ServiceEntry) filteredAccounts.get(position))
								.getId();
					else
						id = ((ServiceEntry) accounts.get(position)).getId();

					adapter.selectedItems.clear();

					if (adapter != null && adapter.checkStates != null) {
						adapter.checkStates.clear();
					}

					selectAllCheck.setChecked(false);
					deleteButton.setVisibility(View.INVISIBLE);
					reload();

					dbHelper.openDatabase();

					dbHelper.delete("cpanel", 0, " id = ?",
							new String[] { id });

					dbHelper.closeDatabase();

					reload();
				} catch (Exception e) {
					Logger.logError("## Error ## " + e.getMessage());
				}
			}
		});

		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});

		loadAccounts();

		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (adapter.selectedItems.size() <= 0) {

					Toast.makeText(context,
							R.string.no_cpanel_account_is_selelcted_delete_,
							Toast.LENGTH_LONG).show();
				} else {

					new AlertDialog.Builder(context)
							.setMessage(R.string._cpanel_who_are_selected_)
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											dialog.cancel();

										}
									})
							.setPositiveButton(R.string.yes,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											try {

												dbHelper.openDatabase();

												for (int i = 0; i < adapter.selectedItems
														.size(); i++) {

													dbHelper.delete(
															"cpanel",
															0, " id = ?",
															new String[] { ((ServiceEntry) adapter.selectedItems
																	.get(i))
																	.getId() });

												}

												dbHelper.closeDatabase();

												Toast.makeText(
														context,
														R.string.cpanel_account_who_are_selected_has_been_delete_,
														Toast.LENGTH_LONG)
														.show();

												reload();

											} catch (Exception e) {

												e.printStackTrace();

											}
										}
									}).create().show();

				}
			}
		});

		selectAllCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectAllCheck.isChecked()) {

					for (int i = 0; i < accounts.size(); i++) {
						((ServiceEntry) accounts.get(i)).setEnabled(true);
						adapter.checkStates.put(i, true);
						adapter.notifyDataSetChanged();
						adapter.selectedItems.add(accounts
								.get(i));

					}
					deleteButton.setVisibility(View.VISIBLE);
				} else {

					for (int i = 0; i < accounts.size(); i++) {

						((ServiceEntry) accounts.get(i)).setEnabled(false);
						adapter.checkStates.put(i, false);
						adapter.notifyDataSetChanged();
					}
					adapter.selectedItems.clear();
					deleteButton.setVisibility(View.INVISIBLE);

				}

			}
		});

		((ImageView) rootView.findViewById(R.id.imgHomeSlideAddServer))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						((HomeScreenSlideActivity) getActivity()).selectPage(1,
								null);
					}
				});

		return rootView;
	}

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

	TextWatcher filterWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			filteredAccounts.clear();

			for (int i = 0; i < accounts.size(); i++) {

				if (((ServiceEntry) accounts.get(i)).getTitle().toLowerCase(
						Locale.getDefault()).contains(
						s.toString().trim().toString().toLowerCase(
								Locale.getDefault()))) {

					filteredAccounts.add(accounts.get(i));

				}

			}

			adapter = new AccountAdapter(context, filteredAccounts,
					itemClickListener);

			listView.setAdapter(adapter);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@SuppressWarnings("rawtypes")
	android.view.View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int pos = v.getId();
			
			if (accounts.get(pos) != null) {
				if (adapter.checkStates.get(pos) == null
						|| adapter.checkStates.get(pos) == false) {
					
					adapter.checkStates.put(pos, true);
					
					adapter.notifyDataSetChanged();
					
					adapter.selectedItems.add((ServiceEntry) accounts.get(pos));

				} else {
					
					if (adapter.selectedItems.contains(accounts
							.get(pos))) {
						
						adapter.selectedItems.remove(accounts
								.get(pos));

					}
					
					adapter.checkStates.put(pos, false);
					
					adapter.notifyDataSetChanged();
				}
				
				updateButtons();
			}
		}
	};

	@Override
	public void onPause() {
		
		super.onPause();

		filterField.removeTextChangedListener(filterWatcher);
	}

	@Override
	public void onResume() {

		super.onResume();

		filterField.addTextChangedListener(filterWatcher);

	}

	public void loadAccounts() {

		try {

			dbHelper.openDatabase();

			selectAllCheck.setChecked(false);

			deleteButton.setVisibility(View.INVISIBLE);

			accounts = new Vector<ServiceEntry>();

			filteredAccounts = new Vector<ServiceEntry>();

			Cursor crs = dbHelper.query(
					"cpanel", 0);

			if (crs != null) {

				if (crs.getCount() > 0) {

					crs.moveToFirst();

					do {
						
						String password = "";
						
						if(!TextUtils.isEmpty(crs.getString(4)))
							password = (Crypto.decrypt("MASTERKEY", crs.getString(4)));
						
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
					adapter = new AccountAdapter(context, accounts, itemClickListener);

					adapter.notifyDataSetChanged();

					listView.setAdapter(adapter);

					listView.setVisibility(View.VISIBLE);

					emptyText.setVisibility(View.GONE);

					filterLayout.setVisibility(View.VISIBLE);

					selectAllCheck.setVisibility(View.VISIBLE);

				} else {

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

			dbHelper.closeDatabase();

		} catch (Exception e) {

			Logger.logError(e.getMessage() + "");

		}

	}

	public void openAccount(ServiceEntry entry) {
		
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
