package com.talvoza.cpanel.functions.ssl;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

/**
 * The Class CsrSpinnerHandler.
 *
 */
class CsrSpinnerHandler extends Handler {
	
	/** The owner. */
	final CreateCsrFragment owner;
	
	/**
	 * Instantiates a new CSR spinner handler.
	 *
	 * @param outer {@link CreateCsrFragment}
	 */
	CsrSpinnerHandler(CreateCsrFragment outer){
		owner = outer;
	}
	
	/*
	 * (non-Javadoc)
	 *
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		// Every message, whatever its code, rebuilds the spinner adapter from the current domain
		// list.
		String domains[] = new String[owner.domains.size()];
		for (int i = 0; i < domains.length; i++) {
			domains[i] = owner.domains.get(i);
		}
		// The adapter wraps owner.domains itself, so later edits to that list appear after
		// notifyDataSetChanged.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(owner.context,
				android.R.layout.simple_spinner_item, owner.domains);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		owner.hostSpinner.setAdapter(adapter);
	}

}
