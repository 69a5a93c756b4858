/*
 * Validates the add form when submit is pressed, checking the name, then whether a path is
 * present, then the path's shape, and calls submitNewApp only when all three pass; the first
 * failing check sets an error on its field and focuses it.
 */
package com.talvoza.cpanel.functions.ror;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

class AddSubmitClickListener implements View.OnClickListener
{
	final RoRAddFragment owner;

	AddSubmitClickListener(RoRAddFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) 
	{
		if (TextUtils.isEmpty(owner.appNameInput.getText().toString().trim())) 
                {
                    owner.appNameInput.setError(owner.getActivity().getString(R.string.please_provide_app_name));
                    owner.focusView(owner.appNameInput);
                }
                else if (TextUtils.isEmpty(owner.appPathInput.getText().toString().trim())) 
                {
                    owner.appPathInput.setError(owner.getActivity().getString(R.string.please_provide_path));
                    owner.focusView(owner.appPathInput);
                }
                else if (!Pattern.matches("^(.+)/([^/]+)$", owner.appPathInput.getText())) 
                {
                    
                    owner.appPathInput.setError(owner.getActivity().getString(R.string.please_provide_valid_path));
                    owner.focusView(owner.appPathInput);
                }
                else
                {
                    owner.submitNewApp();
                }
	}
}
