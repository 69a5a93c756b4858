/*
 * Loading screen that logs in to the cPanel account held in the static session, then fetches its
 * stats before opening the home screen. onCreate starts a LoginResultTask with request id 1
 * (main-domain lookup); on success that task calls loadStatsBar, which starts a second
 * LoginResultTask with request id 2 (StatsBar). Each phase has its own ViewFlipper whose displayed
 * child follows the state constants. isExiting, set by the cancel button and the finish handlers,
 * chooses the transition in onPause.
 */
package com.talvoza.cpanel.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.model.ServiceEntry;
import com.talvoza.cpanel.util.DatabaseHelper;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.ServiceRequest;

public class LoadingLoginActivity extends Activity {

	/**
	 * Used as ViewFlipper child indexes; LoginResultTask shows stateLoaded or stateFailed when a
	 * request ends.
	 */
	final int stateInit = 0, stateLoggingIn = 1, stateLoaded = 2, stateFailed = 3;
	final int typeLogin = 1;
	final int typeDashboard = 2;
	final String screenName = "Login Loading Screen";
	ViewFlipper loginFlipper;
	ViewFlipper dashboardFlipper;
	/**
	 * Must be set before this activity starts, since onCreate and loadStatsBar read its
	 * credentials and domain without a null check.
	 */
	public static ServiceEntry session;
	Context context;
	DatabaseHelper db;
	/**
	 * Both are LoginResultTask instances; the request id carried by each response tells the task
	 * which step it finished.
	 */
	LoginResultTask loginTask, statsTask;
	Handler loginFinishHandler = new LoadingFinishHandler(this), dashboardFinishHandler = new DashboardFinishHandler(this);
	boolean isExiting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (AppConfig.isTablet) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		overridePendingTransition(R.animator.enter_from_right, R.animator.exit_to_left);
		setContentView(R.layout.activity_loading_login);
		context = this;
		db = new DatabaseHelper(context);
		loginFlipper = (ViewFlipper) findViewById(R.id.vfLoadingLoginLogin);
		dashboardFlipper = (ViewFlipper) findViewById(R.id.vfLoadingLoginDashboard);

		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		Button btnCancel = (Button) findViewById(R.id.btnDialogLoadingCancel);

		btnCancel.setOnClickListener(new CancelLoadingClickListener(this));

		// Request id 1 routes the response to the main-domain branch of
		// LoginResultTask.handleResponse.
		ServiceRequest serviceRequest = new ServiceRequest();
		serviceRequest.setRequestId(1);
		serviceRequest.setRawResponse(false);
		serviceRequest.setPath("cpanel_jsonapi_module=DomainLookup&cpanel_jsonapi_func=getmaindomain&cpanel_jsonapi_version=2");
		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		serviceRequest.setUsername(session.getUsername());
		serviceRequest.setPassword(session.getPassword());
		AppConfig.domain = session.getDomain();
		AppConfig.ipAddress = session.getIpAddress();
		loginTask = new LoginResultTask(this);
		loginFlipper.setDisplayedChild(stateLoggingIn);
		loginTask.execute(serviceRequest);

		FontUtils.applyFont((TextView) findViewById(R.id.label1), context, "HelveticaNeueLTCom-Lt.ttf");
		FontUtils.applyFont((TextView) findViewById(R.id.label2), context, "HelveticaNeueLTCom-Lt.ttf");
		FontUtils.applyFont(btnCancel, context);

	}

	/**
	 * Called by LoginResultTask only after login succeeds; request id 2 sends the reply to the
	 * stats branch, which parses usages and opens HomeScreenActivity.
	 */
	void loadStatsBar() {
		ServiceRequest serviceRequest = new ServiceRequest();
		serviceRequest.setRequestId(2);
		serviceRequest.setRawResponse(false);
		serviceRequest
				.setPath("cpanel_jsonapi_module=StatsBar&cpanel_jsonapi_func=stat&display=hostname|machinetype|operatingsystem|kernelversion|apacheversion|phpversion|mysqlversion|cpanelversion|cpanelbuild|theme|sharedip|hostingpackage|diskusage|bandwidthusage|mysqldiskusage|postgresdiskusage|parkeddomains|subdomains|addondomains|ftpaccounts|emailaccounts|emailforwarders|autoresponders|mailinglists|emailfilters|sqldatabases|perlversion|perlpath|sendmailpath&cpanel_jsonapi_version=2");
		serviceRequest.setMethod("POST");
		serviceRequest.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
		serviceRequest.setSecure(true);
		serviceRequest.setUsername(session.getUsername());
		serviceRequest.setPassword(session.getPassword());
		AppConfig.domain = session.getDomain();
		AppConfig.ipAddress = session.getIpAddress();
		statsTask = new LoginResultTask(this);
		statsTask.execute(serviceRequest);
		dashboardFlipper.setDisplayedChild(stateLoggingIn);
	}

	/**
	 * Back does nothing here; the cancel button, the finish handlers and a successful stats load
	 * are what close this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * overridePendingTransition runs before super.onPause; isExiting selects the left-to-right
	 * pair when leaving and the right-to-left pair otherwise.
	 */
	@Override
	protected void onPause() {
		if (isExiting) {
			overridePendingTransition(R.animator.enter_from_left, R.animator.exit_to_right);
		} else {
			overridePendingTransition(R.animator.enter_from_right, R.animator.exit_to_left);
		}
		super.onPause();
	}

}
