/*
 * Shows one email account passed in the fragment arguments under "item" and lets the user delete
 * it, change its quota or password, or clear its POP cache through the cPanel JSON API. Button and
 * checkbox listeners call back into package-private methods here; each request method builds a
 * ServiceRequest with its own request id (1 delete, 2 cache, 3 quota, 4 password) and runs it on a
 * new EmailApiTask given this fragment. The handler fields, resultMessage, progressDialog and
 * accountChanged are shared with those helper classes. When the fragment detaches after a change,
 * the home activity is asked to refresh its account list.
 */
package com.talvoza.cpanel.functions.email;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.functions.HomeScreenActivity;
import com.talvoza.cpanel.functions.email.model.EmailAcct;
import com.talvoza.cpanel.util.CustomProgressBar;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.PasswordGenerator;
import com.talvoza.cpanel.util.ServiceRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EmailAccountDetailFragment extends Fragment {

    /**
     * Set to the hosting activity in onCreateView; the listeners use it for dialogs and toasts.
     */
    Context context;
    View rootView;

    EditText quotaInput;
    EmailAcct account;
    CheckBox showPasswordCheck;
    EditText passwordInput;
    TextView emailText;
    TextView usedText;
    CustomProgressBar progressView;

    ProgressDialog progressDialog;

    /**
     * Not assigned in this class; the result handlers show it in their toast.
     */
    String resultMessage;

    /**
     * Copied from AppConfig.username in onCreateView and put into every request path as the cPanel
     * user.
     */
    String user;


    /**
     * These action codes have the same values as the literal request ids set in the four request
     * methods below.
     */
    final int ACTION_DELETE = 1;
    final int ACTION_CLEAR_CACHE = 2;
    final int ACTION_UPDATE_QUOTA = 3;
    final int ACTION_UPDATE_PASSWORD = 4;

    /**
     * DeleteResultHandler and RebuildCacheResultHandler act the same way: they dismiss the dialog, and on
     * what 0 they toast resultMessage, set accountChanged and pop the back stack.
     */
    Handler deleteHandler = new DeleteResultHandler(this);
    Handler passwordHandler = new SuccessHandler(this);
    Handler quotaHandler = new ToastHandler(this);
    Handler cacheHandler = new RebuildCacheResultHandler(this);
    /**
     * Set once a change succeeds; onDetach reads it to refresh the account list and then clears
     * it.
     */
    boolean accountChanged = false;
    final String screenTitle = "Email Account Detail Info";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_account_infor, container, false);
        context = getActivity();
        CommonUtils.setLayoutTitle(rootView, getString(R.string.email_account_list));
        // The arguments must hold a serializable EmailAcct under "item"; with no arguments
        // getArguments() returns null and this line throws.
        account = (EmailAcct) getArguments().getSerializable("item");
        this.user = AppConfig.username;
        ((TextView) rootView.findViewById(R.id.txtEmailAccountListUser)).setText(user);

        ((TextView) rootView.findViewById(R.id.txtEmailAccountListDomain)).setText(account.getDomain());
        quotaInput = ((EditText) rootView.findViewById(R.id.edEmailAccountEditQuota));
        passwordInput = ((EditText) rootView.findViewById(R.id.edEmailAccountChangePassword));
        showPasswordCheck = ((CheckBox) rootView.findViewById(R.id.cbEmailAccountChangeShowPassword));
        quotaInput.setHint("");
        // Dimension values are cast to int, dropping any fractional pixels.
        progressView = new CustomProgressBar(context, (int) getResources().getDimension(R.dimen.custom_progress_width), (int) getResources().getDimension(R.dimen.custom_progress_height), ((TextView) rootView.findViewById(R.id.txtEmailAccountProgress)));
        progressView.setProgress(account.getTotalPercentageUsed(), account.getDiskquota());
        ((LinearLayout) rootView.findViewById(R.id.llProgressHolder)).addView(progressView);

        // Needed so onCreateOptionsMenu below runs and clears the menu for this screen.
        setHasOptionsMenu(true);

        ((ImageView) rootView.findViewById(R.id.imgFooterList)).setVisibility(View.VISIBLE);
        CommonUtils.setFooterClickListener(rootView, getFragmentManager());


        // One dialog serves all four requests: the request methods only set its message, and the
        // result handlers dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.loading_));
        progressDialog.setCanceledOnTouchOutside(false);

        emailText = (TextView) rootView.findViewById(R.id.txtEmailAccountInfoEmail);
        usedText = (TextView) rootView.findViewById(R.id.txtEmailAccountInfoUsed);

        emailText.setText(account.getEmail());
        usedText.setText(account.getDiskused());

        Button deleteButton = (Button) rootView.findViewById(R.id.btnEmailAccountDelete);
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        Button editPasswordButton = (Button) rootView.findViewById(R.id.btnEmailAccountEditPassword);

        editPasswordButton.setOnClickListener(new PasswordClickListener(this));

        Button editQuotaButton = (Button) rootView.findViewById(R.id.btnEmailAccountEditQuota);

        editQuotaButton.setOnClickListener(new QuotaClickListener(this));

        Button rebuildCacheFile = (Button) rootView.findViewById(R.id.btnEmailAccountRebuildCacheFile);

        rebuildCacheFile.setOnClickListener(new RebuildCacheClickListener(this));


        showPasswordCheck.setOnCheckedChangeListener(new ShowPasswordCheckListener(this));

        Button generate = (Button) rootView.findViewById(R.id.btnEmailAccountGeneratePassword);

        generate.setOnClickListener(new AccountDetailGeneratePasswordClickListener(this));

        return rootView;
    }


    public void generatePassword(View view) {
        // Replaces the field's text with a generated password; nothing is sent until the
        // change-password button passes its checks.
        passwordInput.setText(new String(PasswordGenerator.generate(10, 18, 4, 4, 2)));

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so this screen shows no options.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void updateDiskQuota(String quota) {

        // The quota text gets a " MB" suffix for display, while the total below keeps the bare
        // number.
        account.setDiskquota(quota + " MB");
        float percentages = CommonUtils.parseFloat(account.getTotalPercentageUsed(), 0);
        // The old total must be read before setTotalDiskAlloated overwrites it below.
        float totalDiskAlloated = CommonUtils.parseFloat(account.getTotalDiskAlloated(), 0);
        // Turns the old percentage back into an amount used, e.g. 50% of 200 gives 100.
        float f = percentages / 100 * totalDiskAlloated;

        account.setTotalDiskAlloated(quota);
        totalDiskAlloated = CommonUtils.parseFloat(account.getTotalDiskAlloated(), 0);
        // Used amount over the new quota, e.g. 100 / 400 * 100 = 25; if the new total parses to 0,
        // float division gives Infinity, or NaN when nothing is used, rather than an exception.
        float newPercentage = (f / totalDiskAlloated) * 100;
        account.setTotalPercentageUsed(newPercentage + "");
        // A new bar replaces the old one: the holder is emptied and the new view added.
        progressView = new CustomProgressBar(context, (int) getResources().getDimension(R.dimen.custom_progress_width), (int) getResources().getDimension(R.dimen.custom_progress_height), ((TextView) rootView.findViewById(R.id.txtEmailAccountProgress)));
        progressView.setProgress(account.getTotalPercentageUsed(), account.getDiskquota());

        ((LinearLayout) rootView.findViewById(R.id.llProgressHolder)).removeAllViews();
        ((LinearLayout) rootView.findViewById(R.id.llProgressHolder)).addView(progressView);
        accountChanged = true;
    }


    void deleteAccount() {
        progressDialog.setMessage(getString(R.string.deleting_account_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        // Only updatePassword URL-encodes a value; here user, domain and email go into the path as
        // they are.
        request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=delpop&cpanel_jsonapi_version=2&user=" + this.user + "&domain=" +

                account.getDomain() + "&email=" + account.getUser());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        // Each request carries the credentials stored in AppConfig.
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        new EmailApiTask(this).execute(request);
    }

    void updateQuota() {

        progressDialog.setMessage(getString(R.string.updating_quota_please_wait_));

        ServiceRequest request = new ServiceRequest();
        request.setRequestId(3);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=editquota&cpanel_jsonapi_version=2&user=" + this.user + "&domain=" +

                account.getDomain() + "&email=" + account.getUser() + "&quota=" + quotaInput.getText());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        new EmailApiTask(this).execute(request);
    }

    void updatePassword() {
        progressDialog.setMessage(getString(R.string.updating_password_please_wait_));
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(4);
        request.setRawResponse(false);
        try {
            request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=passwdpop&cpanel_jsonapi_version=2&user=" + this.user + "&domain=" +

                    account.getDomain() + "&email=" + account.getUser() + "&password=" + URLEncoder.encode(passwordInput.getText().toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.logError("" + e.getMessage());
        }
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        new EmailApiTask(this).execute(request);
    }

    /**
     * Unlike the other request methods, this one leaves the progress dialog message as it was last
     * set.
     */
    void clearPopCache() {

        ServiceRequest request = new ServiceRequest();
        request.setRequestId(2);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=Email&cpanel_jsonapi_func=clearpopcache&cpanel_jsonapi_version=2&user=" + this.user + "&domain=" +

                account.getDomain() + "&email=" + account.getUser());
        request.setMethod("POST");
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(AppConfig.username);
        request.setPassword(AppConfig.password);

        new EmailApiTask(this).execute(request);


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The cast requires a HomeScreenActivity host whenever a change has been made.
        if (accountChanged) {
            ((HomeScreenActivity) getActivity()).refreshEmailAccounts();
        accountChanged = false;
        }
    }

    public void onStart(){
        super.onStart();
        // Runs on every start, so each return to this screen is tracked again.
        CommonUtils.trackScreen(getActivity(), screenTitle);
    }
}
