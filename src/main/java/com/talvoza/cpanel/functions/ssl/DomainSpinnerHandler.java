/*
 * Fills the fragment's host spinner from fragment.domains on any message, whatever its what value;
 * CertDomainListTask sends message 0 once the list is built.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

class DomainSpinnerHandler extends Handler {
	final CertificateCreateFragment	fragment;

	DomainSpinnerHandler( CertificateCreateFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage( Message msg )
	{

		String[] domainArray = new String[fragment.domains.size()];

		for( int i = 0; i < domainArray.length; i++ ) {
			domainArray[i] = (String)fragment.domains.get( i );
		}

		// The adapter wraps fragment.domains directly, using the framework's simple spinner
		// layouts for the item and drop-down rows.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( fragment.context, android.R.layout.simple_spinner_item, fragment.domains );
		adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );

		fragment.hostSpinner.setAdapter( adapter );

	}
}
