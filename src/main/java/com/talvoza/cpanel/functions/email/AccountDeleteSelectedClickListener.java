package com.talvoza.cpanel.functions.email;

import android.view.View;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.TaskProgressDialog;
import com.talvoza.cpanel.functions.email.model.EmailAcct;
import com.talvoza.cpanel.functions.email.model.EmailAcctLoader;
import com.talvoza.cpanel.model.DialogState;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.Vector;

class AccountDeleteSelectedClickListener implements View.OnClickListener {

	AccountDeleteSelectedClickListener(EmailAccountListFragment parent) {
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void onClick(View v) {

		final EmailAcctLoader accounts;
		// Deletes from the filtered list while it has entries, otherwise from the full list,
		// matching what the view shows.
		if (owner.filteredAccounts != null && owner.filteredAccounts.getItems().size() > 0) {
			accounts = owner.filteredAccounts;
		}
		else {
			accounts = owner.allAccounts;
		}

		// deleteItems and deleteTasks run in parallel. Entry i of one pairs with entry i of the
		// other, and AccountDeleteStartHandler relies on that.
		owner.deleteItems = new Vector<DialogState>();
		owner.deleteTasks = new Vector<DeleteAccountTask>();
		DialogState item;
		for (int i = 0; i < accounts.getItems().size(); i++) {
			if (((EmailAcct) accounts.getItems().get(i)).isSelected()) {
				ServiceRequest reqobj = new ServiceRequest();
				// The list index is also the request id and the dialog position for this account.
				reqobj.setRequestId(i);
				reqobj.setRawResponse(false);
				reqobj.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=delpop&cpanel_jsonapi_version=2&user="
						+ AppConfig.username
						+ "&domain="
						+ ((EmailAcct) accounts.getItems().get(i)).getDomain()
						+ "&email="
						+ ((EmailAcct) accounts.getItems().get(i)).getUser()
						+ "");
				reqobj.setMethod("POST");
				reqobj.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
				reqobj.setSecure(true);
				reqobj.setUsername(AppConfig.username);
				reqobj.setPassword(AppConfig.password);
				item = new DialogState();
				item.setRequestId(i);
				item.setRequest(reqobj);
				item.setLabel(((EmailAcct) accounts.getItems().get(i)).getEmail());
				// State 0 before start; AccountDeleteStartHandler moves it to 1 when the task is
				// executed.
				item.setStatus(0);
				item.setDialog(null);
				owner.deleteItems.add(item);

				// Tasks are only created here and are executed in AccountDeleteStartHandler. If nothing
				// is selected, both vectors stay empty.
				DeleteAccountTask task = new DeleteAccountTask(owner);
				owner.deleteTasks.add(task);
			}
		}

		owner.deleteDialog = new TaskProgressDialog(owner.context,
				"Delete Mail Accounts", owner.deleteItems, owner.deleteCloseHandler,
				owner.deleteStartHandler);

		owner.deleteDialog.show();
	}

}
