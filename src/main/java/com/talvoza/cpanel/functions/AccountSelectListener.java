/*
 * Applies a choice from the accounts dialog, where which indexes
 * ServerListFragment.lastLoadedAccounts, the same list AccountsClickListener built the labels
 * from. Choosing a new entry resets both password flags in AppConfig and hides the keyboard while
 * toggling the drawer. It then either prompts for a password or logs straight in.
 */
package com.talvoza.cpanel.functions;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.talvoza.cpanel.activity.ServerListFragment;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.functions.dialog.PasswordDialog;
import com.talvoza.cpanel.model.ServiceEntry;

class AccountSelectListener implements DialogInterface.OnClickListener{
	final AccountsClickListener accountsListener;
	AccountSelectListener(AccountsClickListener accountsListener){
		this.accountsListener = accountsListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Picking the account already selected does nothing, so no flags are reset and no login is
		// repeated.
		if(accountsListener.activity.selectedAccountIndex != which) {
			accountsListener.activity.selectedAccountIndex = which;
			AppConfig.hasSavedPassword =false;
			AppConfig.passwordEntered  =false;
			accountsListener.activity.hideKeyboardAndToggleDrawer();
			// An entry without a stored password is asked for one. Any other entry is logged
			// in directly as having stored credentials.
			if(TextUtils.isEmpty(((ServiceEntry) ServerListFragment.lastLoadedAccounts.get(which)).getPassword())){					
			final PasswordDialog passDialog = new PasswordDialog(accountsListener.activity.context, (ServiceEntry) ServerListFragment.lastLoadedAccounts.get(which), accountsListener.activity);
			passDialog.show();
			passDialog.setOnDismissListener(new DismissListener(this));
			} else {
				// Set only on this branch and before loginAccount runs; the password dialog branch
				// leaves both flags false.
				AppConfig.hasSavedPassword = true;
				accountsListener.activity.loginAccount((ServiceEntry) ServerListFragment.lastLoadedAccounts.get(which));
			}
			
		}
	}
}
