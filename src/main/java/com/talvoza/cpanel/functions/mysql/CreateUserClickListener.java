/*
 * Checks the create-user form on a submit click and calls createUser only when both the user name
 * and the password pass.
 */
package com.talvoza.cpanel.functions.mysql;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

import java.util.regex.Pattern;

class CreateUserClickListener implements View.OnClickListener{

    final CreateMySqlUserFragment fragment;
    CreateUserClickListener(CreateMySqlUserFragment fragment){
        this.fragment = fragment;
    }
    public void onClick(View view) {
        if(TextUtils.isEmpty(fragment.usernameInput.getText().toString().trim())){
            fragment.usernameInput.setError(fragment.getString(R.string.username_cannot_be_empty));
            fragment.focusView(fragment.usernameInput);
        }else if(!Pattern.matches("^[a-zA-Z0-9_-]{3,64}$", fragment.usernameInput.getText())){
            fragment.usernameInput.setError(fragment.getActivity().getString(R.string.please_enter_valid_username));
            fragment.focusView(fragment.usernameInput);
        }else if(TextUtils.isEmpty(fragment.passwordInput.getText().toString().trim())){
            fragment.passwordInput.setError(fragment.getString(R.string.password_cannot_be_empty));
            fragment.focusView(fragment.passwordInput);
        }else{
            fragment.createUser();
        }
    }
}
