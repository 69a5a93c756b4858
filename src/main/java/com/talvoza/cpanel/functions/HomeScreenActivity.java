/*
 * Hosts the account's function screens: a single content_frame shows one fragment per feature key,
 * and a navigation list picks the key. On phones that list is a drawer; on tablets it is a fixed
 * list. The header shows the account that ServerListFragment's loaded list marks with
 * AppConfig.serverId. loadFunction clears the back stack and replaces content_frame, while the
 * many refresh and update methods let other code reach whichever fragment is showing, and do
 * nothing when a different one is there. loginAccount switches the global domain and IP and starts
 * a lookup task for another account. onPause sets a flag that makes onResume open a PIN screen,
 * and onActivityResult clears it for the two request codes it expects.
 */
package com.talvoza.cpanel.functions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.activity.HomeScreenSlideActivity;
import com.talvoza.cpanel.activity.PINActivityIntermediate;
import com.talvoza.cpanel.activity.ServerListFragment;
import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.functions.adapter.DrawerAdapter;
import com.talvoza.cpanel.functions.bandwidth.BandwidthListingFragment;
import com.talvoza.cpanel.functions.bandwidth.DomainBandwidthListingFragment;
import com.talvoza.cpanel.functions.bandwidth.MonthlyBandwidthListingFragment;
import com.talvoza.cpanel.functions.backup.BackupListFragment;
import com.talvoza.cpanel.functions.cloudlinux.CloudLinuxListFragment;
import com.talvoza.cpanel.functions.contactinfo.ContactInfoFragment;
import com.talvoza.cpanel.functions.cronjob.CronEmailFragment;
import com.talvoza.cpanel.functions.cronjob.CronJobInfoFragment;
import com.talvoza.cpanel.functions.cronjob.CronjobListFragment;
import com.talvoza.cpanel.functions.cronjob.model.CronjobItem;
import com.talvoza.cpanel.functions.dns.DnsZoneListFragment;
import com.talvoza.cpanel.functions.dns.MxDomainListFragment;
import com.talvoza.cpanel.functions.domains.AddonDomainListFragment;
import com.talvoza.cpanel.functions.domains.ForwarderListingFragment;
import com.talvoza.cpanel.functions.domains.ParkDomainListFragment;
import com.talvoza.cpanel.functions.domains.SubDomainListFragment;
import com.talvoza.cpanel.functions.email.ArchiveConfigFragment;
import com.talvoza.cpanel.functions.email.ArchiveMailListFragment;
import com.talvoza.cpanel.functions.email.AutoResponderListFragment;
import com.talvoza.cpanel.functions.email.CreateEmailFilterFragment;
import com.talvoza.cpanel.functions.email.DefaultEmailListFragment;
import com.talvoza.cpanel.functions.email.DkimInfoFragment;
import com.talvoza.cpanel.functions.email.DomainListFragment;
import com.talvoza.cpanel.functions.email.EmailAccountListFragment;
import com.talvoza.cpanel.functions.email.EmailFilterListFragment;
import com.talvoza.cpanel.functions.email.EmailFilterTraceFragment;
import com.talvoza.cpanel.functions.email.EmailListingFragment;
import com.talvoza.cpanel.functions.email.MailingListFragment;
import com.talvoza.cpanel.functions.email.MxListingFragment;
import com.talvoza.cpanel.functions.email.SpfFragment;
import com.talvoza.cpanel.functions.email.UnderConstructionFragment;
import com.talvoza.cpanel.functions.email.model.EmailFilterAction;
import com.talvoza.cpanel.functions.email.model.EmailFilterRule;
import com.talvoza.cpanel.functions.filemanager.FileManagerSearchFragment;
import com.talvoza.cpanel.functions.filemanager.FileManagerListingFragment;
import com.talvoza.cpanel.functions.ftp.FtpAccountListFragment;
import com.talvoza.cpanel.functions.greylisting.GreyListFragment;
import com.talvoza.cpanel.functions.menu.MenuLoader;
import com.talvoza.cpanel.functions.modsecurity.ModSecurityFragment;
import com.talvoza.cpanel.functions.mysql.MySqlBackupListFragment;
import com.talvoza.cpanel.functions.mysql.MySqlDbDetailFragment;
import com.talvoza.cpanel.functions.mysql.MySqlDbListFragment;
import com.talvoza.cpanel.functions.mysql.MySqlUserListFragment;
import com.talvoza.cpanel.functions.mysql.MysqlHostListFragment;
import com.talvoza.cpanel.functions.phpconfig.PhpIniListingFragment;
import com.talvoza.cpanel.functions.postrges.PostgresDbDetailFragment;
import com.talvoza.cpanel.functions.postrges.PostgresDbListFragment;
import com.talvoza.cpanel.functions.postrges.PostgresUserListFragment;
import com.talvoza.cpanel.functions.ror.RoRListFragment;
import com.talvoza.cpanel.functions.ssl.CertificateListFragment;
import com.talvoza.cpanel.functions.ssl.CsrListingFragment;
import com.talvoza.cpanel.functions.ssl.DomainListingFragment;
import com.talvoza.cpanel.functions.ssl.KeyListFragment;
import com.talvoza.cpanel.functions.stats.ServerStatsFragment;
import com.talvoza.cpanel.functions.stats.StatsListingFragment;
import com.talvoza.cpanel.model.ServiceEntry;
import com.talvoza.cpanel.util.AnimatedExpandableListView;
import com.talvoza.cpanel.util.DatabaseHelper;
import com.talvoza.cpanel.util.FontUtils;
import com.talvoza.cpanel.util.Logger;
import com.talvoza.cpanel.util.ServiceRequest;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Besides its own fields, this class uses static state held elsewhere. It reads
 * AppConfig.isTablet, AppConfig.serverId and ServerListFragment.lastLoadedAccounts, writes
 * AppConfig.domain and AppConfig.ipAddress in loginAccount, and sets
 * HomeScreenSlideActivity.skipPin on leaving from the dashboard.
 */
public class HomeScreenActivity extends FragmentActivity {
    Context context;
    MenuLoader navigationData;
    DrawerAdapter navigationAdapter;
    FragmentManager fragmentManager;
    /**
     * Looked up only on phones and left null on tablets, so every use of it sits behind an
     * AppConfig.isTablet check.
     */
    DrawerLayout drawerLayout;
    AnimatedExpandableListView navigationList;
    TextView domainText;
    TextView accountNameText;
    int lastToggledGroup;
    LinearLayout serverHolder;
    /**
     * The dashboard placed by onCreate. showDashboard and the "dashboard" key each build a new
     * instance in a local variable of the same name, so this field keeps pointing at the first
     * one.
     */
    DashboardFragment dashboardFragment;
    DatabaseHelper accountStore;

    /**
     * Set by loginAccount to the entry being tried, before the lookup outcome is known.
     */
    ServiceEntry selectedAccount;
    /**
     * Created and shown by loginAccount, and each call replaces the previous reference; no method
     * in this class dismisses it.
     */
    ProgressDialog loginProgressDialog;
    boolean pendingFlag = false;

    /**
     * Index in ServerListFragment.lastLoadedAccounts of the account shown in the header, left at 0
     * when no id matched.
     */
    int selectedAccountIndex = 0;

    /**
     * Raised in onPause and tested in onResume, where true means the PIN activity is launched. It
     * starts false, so the first resume after creation does not ask for the PIN.
     */
    boolean isPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device type fixes both orientation and layout: tablets get landscape with a fixed
        // list, phones get portrait with a drawer. Only the phone layout is searched for
        // R.id.drawer_layout below.
        if (AppConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.fragment_function_home_tablet);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.fragment_function_home_list);
        }

        context = this;
        accountStore = new DatabaseHelper(context);
        navigationData = new MenuLoader(context);
        fragmentManager = getSupportFragmentManager();
        navigationList = (AnimatedExpandableListView) findViewById(R.id.left_drawer);
        // Passing null removes the expandable list's default group arrow.
        navigationList.setGroupIndicator(null);
        if (!(AppConfig.isTablet)) {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                    Gravity.START);

        }
        // The adapter draws the menu from MenuLoader. loadFunction and refreshNavigation change
        // its selected id through setSelectedId, each followed by notifyDataSetChanged so the list
        // redraws.
        navigationAdapter = new DrawerAdapter(context, navigationData);
        navigationList.setAdapter(navigationAdapter);
        navigationList.setOnGroupClickListener(new GroupClickListener(this));
        navigationList.setOnChildClickListener(new ChildClickListener(this));
        ImageView myImageView = (ImageView) findViewById(R.id.imgFuncationListNavigationDrawer);
        myImageView.setOnClickListener(new DrawerToggleClickListener(this));

        ImageView closeImageView = (ImageView) findViewById(R.id.imgFuncationListLogout);
        closeImageView.setOnClickListener(new CloseClickListener(this));
        ImageView notificationImageView = (ImageView) findViewById(R.id.imgFuncationListNotification);
        notificationImageView.setOnClickListener(new ShowIpClickListener(this));


        domainText = (TextView) findViewById(R.id.txtFunctionHomeServerAccountDomain);
        accountNameText = (TextView) findViewById(R.id.txtFunctionHomeServerAccountName);
        // Both header texts get the same font file name.
        FontUtils.applyFont(domainText, context, "HelveticaNeueLTCom-Lt.ttf");
        FontUtils.applyFont(accountNameText, context, "HelveticaNeueLTCom-Lt.ttf");

        serverHolder = (LinearLayout) findViewById(R.id.llFunctionHomeServerHolder);

        serverHolder.setOnClickListener(new AccountsClickListener(this));

        // show the currently selected account in the header
        for (int i = 0; i < ServerListFragment.lastLoadedAccounts.size(); i++) {
            // The loop does not stop at a match, so if ids repeat, the last matching account fills
            // the header. With no match the header keeps its layout text and selectedAccountIndex
            // stays 0. AppConfig.serverId must be non-null whenever the list is
            // non-empty, because equals is called on it.
            if (AppConfig.serverId.equals(ServerListFragment.lastLoadedAccounts.get(i).getId())) {
                // The field named domainText shows getUsername() and accountNameText shows
                // getDomain(), matching the view ids they were looked up with.
                domainText.setText(ServerListFragment.lastLoadedAccounts.get(i).getUsername());
                accountNameText.setText(ServerListFragment.lastLoadedAccounts.get(i).getDomain());
                selectedAccountIndex = i;
            }
        }

        // Committed without addToBackStack, so the back stack starts empty and the first back
        // press on the dashboard reaches the finish branch of onBackPressed.
        dashboardFragment = new DashboardFragment();

        (this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, dashboardFragment)).commit();

    }


    /**
     * On phones an open drawer takes the back press first and nothing else changes. Otherwise the
     * dashboard finishes the activity, an empty back stack leads to a fresh dashboard, and a
     * non-empty one pops one entry. A file listing still in content_frame is told about the press
     * at the end.
     */
    @Override
    public void onBackPressed() {
        if (!(AppConfig.isTablet)) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                hideKeyboardAndToggleDrawer();
            } else {
                // finish() returns normally, so after it the back-stack branch below still runs in
                // the same call. skipPin is raised before finishing, so the static flag is already
                // set by the time this activity closes.
                if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment) {
                    HomeScreenSlideActivity.skipPin = true;
                    finish();
                }

                // Most loadFunction branches commit without a back stack entry, so the count is
                // usually 0 here. Calling showDashboard in that case replaces the system default,
                // where an empty stack would close the activity.
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    showDashboard();
                } else {
                    // Pops the top back stack entry, for example the ContactInfoFragment pushed by
                    // the "changeaccinfo" key.
                    super.onBackPressed();
                }

            }
        } else {
            // Tablets have no drawer, so the same dashboard and back-stack handling runs without
            // the drawer check.
            if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DashboardFragment) {
                HomeScreenSlideActivity.skipPin = true;
                finish();
            }

            if (fragmentManager.getBackStackEntryCount() == 0) {
                showDashboard();
            } else {
                super.onBackPressed();
            }
        }
        // Checked on phones and tablets alike, after the navigation above. showDashboard's replace
        // is committed asynchronously, so on a phone with a file listing showing and an empty
        // stack, the listing is still found here and also gets handleBackPressed.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FileManagerListingFragment) {
            FileManagerListingFragment fileManagerFragment = (FileManagerListingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fileManagerFragment != null) {
                fileManagerFragment.handleBackPressed();
            }
        }
    }

    /**
     * Sets the adapter's selected id to the empty string and redraws. showDashboard uses this,
     * whereas loadFunction("dashboard") stores the id "dashboard" instead.
     */
    public void refreshNavigation() {
        navigationAdapter.setSelectedId("");
        navigationAdapter.notifyDataSetChanged();
    }

    /**
     * The keyboard is hidden through the focused view's window token, and that step is skipped
     * when nothing has focus. On tablets only the keyboard step runs. On phones the drawer flips:
     * an open drawer closes and a closed one opens.
     */
    public void hideKeyboardAndToggleDrawer() {
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        if (!(AppConfig.isTablet)) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * Maps a feature key to a new fragment in content_frame. Keys are matched exactly and
     * case-sensitively, so "bandmonthly" falls through to UnderConstructionFragment. A null key
     * throws NullPointerException at the first equals.
     */
    public void loadFunction(String feature) {
        // Shared by the two forwarder branches only; the stats and search branches build their own
        // Bundle.
        Bundle arguments = new Bundle();
        // pop the whole back stack
        getSupportFragmentManager().popBackStack((String) null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (feature.equals("emailacc")) {
            EmailAccountListFragment emailAccountListFragment = new EmailAccountListFragment();
            (this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, emailAccountListFragment)).commit();
        } else if (feature.equals("emailfwdr")) {
            // Both forwarder keys open ForwarderListingFragment. The "isdomain" flag is all that
            // separates email forwarders (false) from domain forwarders (true).
            arguments.putBoolean("isdomain", false);

            Fragment emailForwarderFragment = new ForwarderListingFragment();
            emailForwarderFragment.setArguments(arguments);
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, emailForwarderFragment)).commit();
        } else if (feature.equals("domainfwdr")) {

            arguments.putBoolean("isdomain", true);
            Fragment emailForwarderFragment = new ForwarderListingFragment();
            emailForwarderFragment.setArguments(arguments);
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, emailForwarderFragment)).commit();

        } else if (feature.equals("parkdomain")) {
            Fragment parkDomainListFragment = new ParkDomainListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, parkDomainListFragment)).commit();
        } else if (feature.equals("addondomain")) {
            Fragment addonDomainListFragment = new AddonDomainListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, addonDomainListFragment)).commit();
        } else if (feature.equals("subdomain")) {
            Fragment subdomainListFragment = new SubDomainListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, subdomainListFragment)).commit();
        } else if (feature.equals("listftp")) {
            Fragment ftpListFragment = new FtpAccountListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, ftpListFragment)).commit();
        } else if (feature.equals("backup")) {
            Fragment backUpFragment = new BackupListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, backUpFragment)).commit();
        } else if (feature.equals("emaildomain")) {
            // "emaildomain" opens the email package's DomainListFragment, not the ssl
            // DomainListingFragment used by "sslinstallcerti".
            Fragment mxListingFragment = new DomainListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mxListingFragment)).commit();
        } else if (feature.equals("changeaccinfo")) {
            // Unlike every other branch, this chain has an extra addToBackStack step. Keep it if
            // the branches are merged into a shared helper.
            Fragment contactInfoFragment = new ContactInfoFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contactInfoFragment).addToBackStack((String) null)).commit();
        } else if (feature.equals("defaultemail")) {
            Fragment defaultEmailListFragment = new DefaultEmailListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, defaultEmailListFragment)).commit();
        } else if (feature.equals("emailautoresponder")) {
            Fragment autoResponderListFragment = new AutoResponderListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, autoResponderListFragment)).commit();
        } else if (feature.equals("mailinglist")) {
            Fragment mailingListFragment = new MailingListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mailingListFragment)).commit();
        } else if (feature.equals("dkimsettings")) {
            Fragment dkimInfoFragment = new DkimInfoFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, dkimInfoFragment)).commit();
        } else if (feature.equals("archievedomainlist")) {
            Fragment archivedFragment = new ArchiveMailListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, archivedFragment)).commit();
        } else if (feature.equals("archivedefault")) {
            Fragment archiveConfigFragment = new ArchiveConfigFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, archiveConfigFragment)).commit();
        } else if (feature.equals("phpconfig")) {
            Fragment phpIniListingFragment = new PhpIniListingFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, phpIniListingFragment)).commit();
        } else if (feature.equals("spfsettings")) {
            Fragment spfFragment = new SpfFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, spfFragment)).commit();
        } else if (feature.equals("dashboard")) {
            // Shows the same screen as showDashboard, but the selected id ends up "dashboard"
            // rather than the empty string.
            Fragment dashboardFragment = new DashboardFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, dashboardFragment)).commit();
        } else if (feature.equals("cronemail")) {
            Fragment cronEmailFragment = new CronEmailFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, cronEmailFragment)).commit();
        } else if (feature.equals("currentcronjob")) {
            Fragment cronJobListFragment = new CronjobListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, cronJobListFragment)).commit();
        } else if (feature.equals("ror")) {
            Fragment rorListFragment = new RoRListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, rorListFragment)).commit();
        } else if (feature.equals("mysqldb")) {
            Fragment mySqlDbFragment = new MySqlDbListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mySqlDbFragment)).commit();
        } else if (feature.equals("mysqlusr")) {
            Fragment mySqlUserFragment = new MySqlUserListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mySqlUserFragment)).commit();
        } else if (feature.equals("mysqlremotehost")) {
            Fragment mySqlHostFragment = new MysqlHostListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mySqlHostFragment)).commit();
        } else if (feature.equals("mysqlbackups")) {
            Fragment mySqlBackupFragment = new MySqlBackupListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mySqlBackupFragment)).commit();
        } else if (feature.equals("postgresdb")) {
            Fragment postgresDbListFragment = new PostgresDbListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, postgresDbListFragment)).commit();
        } else if (feature.equals("postgresusr")) {
            Fragment postgresUserListFragment = new PostgresUserListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, postgresUserListFragment)).commit();
        } else if (feature.equals("dnsmx")) {
            // "dnsmx" opens EmailListingFragment and "dnszones" opens MxDomainListFragment. The
            // refresh methods below target MxListingFragment and DnsZoneListFragment, which no
            // branch here creates.
            EmailListingFragment emailListingFragment = new EmailListingFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, emailListingFragment)).commit();
        } else if (feature.equals("emailfilters")) {
            EmailFilterListFragment emailFilterListFragment = new EmailFilterListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, emailFilterListFragment)).commit();
        } else if (feature.equals("dnszones")) {
            MxDomainListFragment mxDomainListFragment = new MxDomainListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mxDomainListFragment)).commit();
        } else if (feature.equals("sslkeys")) {
            KeyListFragment sslKeyListFragment = new KeyListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, sslKeyListFragment)).commit();
        } else if (feature.equals("sslcsr")) {
            CsrListingFragment sslCsrFragment = new CsrListingFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, sslCsrFragment)).commit();
        } else if (feature.equals("sslcerti")) {
            CertificateListFragment sslCertificateListFragment = new CertificateListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, sslCertificateListFragment)).commit();
        } else if (feature.equals("sslinstallcerti")) {
            DomainListingFragment domainListingFragment = new DomainListingFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, domainListingFragment)).commit();
        } else if (feature.equals("statslistwebalizer") || feature.equals("statslistawstats") || feature.equals("statslistlastvisitors") || feature.equals("statslisturchin") || feature.equals("statslistanalog")) {
            // The five stats keys share one fragment and pass the key itself as "data". For
            // example, "statslistawstats" reaches StatsListingFragment with
            // data="statslistawstats".
            StatsListingFragment statsListingFragment = new StatsListingFragment();
            Bundle args = new Bundle();
            args.putString("data", feature);
            statsListingFragment.setArguments(args);
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, statsListingFragment)).commit();
        } else if (feature.equals("filemgrlist")) {
            // File listing uses FileManagerListingFragment, which updateFileList targets. Search uses
            // FileManagerSearchFragment, which updateSearchResults targets. Swapping them would send
            // results to a fragment that ignores them.
            FileManagerListingFragment listingFragment = new FileManagerListingFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, listingFragment)).commit();
        } else if (feature.equals("filemgrsearch")) {

            // Search carries a "search" argument, while the listing branch above passes no
            // arguments at all.
            Fragment searchFragment = new FileManagerSearchFragment();
            Bundle args = new Bundle();
            args.putString("search", "yes");
            searchFragment.setArguments(args);
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, searchFragment)).commit();
        } else if (feature.equals("statusservice")) {
            ServerStatsFragment serverStatsFragment = new ServerStatsFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, serverStatsFragment)).commit();
        } else if (feature.equals("emailfiltertrace")) {
            EmailFilterTraceFragment traceFragment = new EmailFilterTraceFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, traceFragment)).commit();
        } else if (feature.equals("bandCurrentMth")) {
            // The bandwidth keys are mixed case (bandCurrentMth, bandMonthly, bandMonthlyDomain)
            // and must be passed exactly so.
            BandwidthListingFragment bandCurrentMth = new BandwidthListingFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, bandCurrentMth)).commit();
        } else if (feature.equals("bandMonthly")) {
            MonthlyBandwidthListingFragment bandMonthly = new MonthlyBandwidthListingFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, bandMonthly)).commit();
        } else if (feature.equals("bandMonthlyDomain")) {
            DomainBandwidthListingFragment bandCurrentDomain = new DomainBandwidthListingFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, bandCurrentDomain)).commit();
        } else if (feature.equals("modsecurity")) {
            ModSecurityFragment modSecurityFragment = new ModSecurityFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, modSecurityFragment)).commit();
        } else if (feature.equals("greylisting")) {
            GreyListFragment greyListFragment = new GreyListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, greyListFragment)).commit();
        } else if (feature.equals("cloudlve")) {
            CloudLinuxListFragment cloudLinuxListFragment = new CloudLinuxListFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, cloudLinuxListFragment)).commit();
        } else {
            // Fallback for every key not matched above. The key is still stored as the selected id
            // below.
            UnderConstructionFragment underConstructionFragment = new UnderConstructionFragment();
            (getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, underConstructionFragment)).commit();
        }

        // Runs after every branch, so the adapter's selected id equals the requested key whether
        // or not it was recognised.
        navigationAdapter.setSelectedId(feature);
        navigationAdapter.notifyDataSetChanged();

    }


    /**
     * Clears whatever items the menu holds before the superclass runs, here and in
     * onPrepareOptionsMenu, so items from earlier menu passes are not kept.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Like each refresh and update method below, this acts only when the fragment in content_frame
     * is of the expected class or a subclass of it. Otherwise the call is dropped silently, for
     * example when the user has already moved to another screen.
     */
    public void refreshEmailAccounts() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EmailAccountListFragment) {
            EmailAccountListFragment emailAccountListFragment = (EmailAccountListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (emailAccountListFragment != null) {
                emailAccountListFragment.refreshList();
            }
        }
    }

    /**
     * No loadFunction branch creates DnsZoneListFragment, so this acts only when some other
     * transaction has placed one in content_frame.
     */
    public void refreshDnsZones() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DnsZoneListFragment) {
            DnsZoneListFragment dnsZoneListFragment = (DnsZoneListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (dnsZoneListFragment != null) {
                dnsZoneListFragment.refreshList();
            }
        }
    }

    public void refreshMailingLists() {
        // The log line is written on every call, before the type check, so it appears even when no
        // mailing list is showing.
        Logger.logError("onMailingListing............");
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MailingListFragment) {
            MailingListFragment mailingListFragment = (MailingListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (mailingListFragment != null) {
                mailingListFragment.refreshList();
            }
        }
    }

    public void refreshArchivedDomains() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ArchiveMailListFragment) {
            ArchiveMailListFragment archiveMailListFragment = (ArchiveMailListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (archiveMailListFragment != null) {
                archiveMailListFragment.refreshList();
            }
        }
    }

    public void refreshDefaultEmail() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof DefaultEmailListFragment) {
            DefaultEmailListFragment defaultEmailListFragment = (DefaultEmailListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (defaultEmailListFragment != null) {
                defaultEmailListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches only FileManagerListingFragment, the "filemgrlist" screen. If search results are showing,
     * this call does nothing.
     */
    public void updateFileList(ArrayList files, ArrayList folders) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FileManagerListingFragment) {
            FileManagerListingFragment listingFragment = (FileManagerListingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (listingFragment != null) {
                listingFragment.updateFiles(files, folders);
            }
        }
    }

    /**
     * Reaches only FileManagerSearchFragment, the "filemgrsearch" screen.
     */
    public void updateSearchResults(ArrayList files, ArrayList folders) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FileManagerSearchFragment) {
            FileManagerSearchFragment searchFragment = (FileManagerSearchFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (searchFragment != null) {
                searchFragment.updateFiles(files, folders);
            }
        }
    }

    /**
     * Serves both forwarder screens, since "emailfwdr" and "domainfwdr" use the same fragment
     * class.
     */
    public void refreshForwarders() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ForwarderListingFragment) {
            ForwarderListingFragment fwdListFragment = (ForwarderListingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fwdListFragment != null) {
                fwdListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "parkdomain" key.
     */
    public void refreshParkedDomains() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ParkDomainListFragment) {
            ParkDomainListFragment parkDomainListFragment = (ParkDomainListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (parkDomainListFragment != null) {
                parkDomainListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "subdomain" key.
     */
    public void refreshSubdomains() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SubDomainListFragment) {
            SubDomainListFragment subDomainListFragment = (SubDomainListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (subDomainListFragment != null) {
                subDomainListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "listftp" key.
     */
    public void refreshFtpAccounts() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FtpAccountListFragment) {
            FtpAccountListFragment ftpAccountListFragment = (FtpAccountListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (ftpAccountListFragment != null) {
                ftpAccountListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "addondomain" key.
     */
    public void refreshAddonDomains() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AddonDomainListFragment) {
            AddonDomainListFragment addonDomainListFragment = (AddonDomainListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (addonDomainListFragment != null) {
                addonDomainListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "emailautoresponder" key.
     */
    public void refreshAutoResponders() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AutoResponderListFragment) {
            AutoResponderListFragment autoResponderListFragment = (AutoResponderListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (autoResponderListFragment != null) {
                autoResponderListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "mysqldb" key.
     */
    public void refreshMysqlDatabases() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MySqlDbListFragment) {
            MySqlDbListFragment mySqlDbListFragment = (MySqlDbListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (mySqlDbListFragment != null) {
                mySqlDbListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "mysqlusr" key.
     */
    public void refreshMysqlUsers() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MySqlUserListFragment) {
            MySqlUserListFragment mySqlUserListFragment = (MySqlUserListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (mySqlUserListFragment != null) {
                mySqlUserListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "ror" key.
     */
    public void refreshRor() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RoRListFragment) {
            RoRListFragment rorListFragment = (RoRListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (rorListFragment != null) {
                rorListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "mysqlremotehost" key.
     */
    public void refreshMysqlRemoteHosts() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MysqlHostListFragment) {
            MysqlHostListFragment mysqlHostListFragment = (MysqlHostListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (mysqlHostListFragment != null) {
                mysqlHostListFragment.refreshList();
            }
        }
    }

    /**
     * MxListingFragment is neither the "dnsmx" fragment (EmailListingFragment) nor the
     * "emaildomain" one, so this acts only when some other path has shown it.
     */
    public void refreshMxRecords() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MxListingFragment) {
            MxListingFragment mxListingFragment = (MxListingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (mxListingFragment != null) {
                mxListingFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "postgresdb" key.
     */
    public void refreshPostgresDatabases() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PostgresDbListFragment) {
            PostgresDbListFragment postgresDbListFragment = (PostgresDbListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (postgresDbListFragment != null) {
                postgresDbListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "postgresusr" key.
     */
    public void refreshPostgresUsers() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PostgresUserListFragment) {
            PostgresUserListFragment postgresUserListFragment = (PostgresUserListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (postgresUserListFragment != null) {
                postgresUserListFragment.refreshList();
            }
        }
    }

    /**
     * Hands the Vector to PostgresDbDetailFragment.updatePermissions. loadFunction never creates
     * that detail fragment, so this acts only after one has replaced the list in content_frame.
     */
    public void updatePostgresList(Vector permissions) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PostgresDbDetailFragment) {
            PostgresDbDetailFragment fragment = (PostgresDbDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                fragment.updatePermissions(permissions);
            }
        }
    }

    /**
     * Same as updatePostgresList but for MySqlDbDetailFragment, which loadFunction also never
     * creates directly.
     */
    public void updateMysqlList(Vector permissions) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MySqlDbDetailFragment) {
            MySqlDbDetailFragment fragment = (MySqlDbDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                fragment.updatePermissions(permissions);
            }
        }
    }

    /**
     * Reaches the screen opened by the "sslkeys" key.
     */
    public void refreshSslKeys() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof KeyListFragment) {
            KeyListFragment keyListFragment = (KeyListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (keyListFragment != null) {
                keyListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "sslcsr" key.
     */
    public void refreshSslCsr() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CsrListingFragment) {
            CsrListingFragment fwdListFragment = (CsrListingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fwdListFragment != null) {
                fwdListFragment.refreshList();
            }
        }
    }


    /**
     * Reaches the screen opened by the "currentcronjob" key.
     */
    public void refreshCronjobs() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CronjobListFragment) {
            CronjobListFragment cronJobListFragment = (CronjobListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (cronJobListFragment != null) {
                cronJobListFragment.refreshList();
            }
        }
    }

    /**
     * Hands one CronjobItem to CronJobInfoFragment.setCronjob. With any other screen showing, the
     * item is dropped.
     */
    public void showCronjob(CronjobItem cronJob) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CronJobInfoFragment) {
            CronJobInfoFragment cronJobInfoFragment = (CronJobInfoFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (cronJobInfoFragment != null) {
                cronJobInfoFragment.setCronjob(cronJob);
            }
        }
    }


    /**
     * All four filter methods target CreateEmailFilterFragment. This one and setFilterAction call
     * addRule and addAction, while the two "At" variants call updateRule and updateAction with a
     * position.
     */
    public void setFilterRule(EmailFilterRule rule) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreateEmailFilterFragment) {
            CreateEmailFilterFragment fragment = (CreateEmailFilterFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                fragment.addRule(rule);
            }
        }
    }

    /**
     * position is passed on unchanged, with no bounds check here.
     */
    public void setFilterRuleAt(EmailFilterRule rule, int position) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreateEmailFilterFragment) {
            CreateEmailFilterFragment fragment = (CreateEmailFilterFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                fragment.updateRule(rule, position);
            }
        }
    }

    public void setFilterAction(EmailFilterAction rule) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreateEmailFilterFragment) {
            CreateEmailFilterFragment fragment = (CreateEmailFilterFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                fragment.addAction(rule);
            }
        }
    }

    public void setFilterActionAt(EmailFilterAction rule, int position) {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CreateEmailFilterFragment) {
            CreateEmailFilterFragment fragment = (CreateEmailFilterFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                fragment.updateAction(rule, position);
            }
        }
    }


    /**
     * Reaches the screen opened by the "emailfilters" key.
     */
    public void refreshEmailFilters() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EmailFilterListFragment) {
            EmailFilterListFragment filterListFragment = (EmailFilterListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (filterListFragment != null) {
                filterListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches the screen opened by the "backup" key.
     */
    public void refreshBackups() {
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BackupListFragment) {
            BackupListFragment backupListFragment = (BackupListFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (backupListFragment != null) {
                backupListFragment.refreshList();
            }
        }
    }


    /**
     * Logs into another saved account: a progress dialog is shown, the entry and global address
     * are switched, and HomeLoadTask is started with a single request.
     */
    public void loginAccount(ServiceEntry serviceEntry) {
        // A new dialog per call. It is cancelable and no cancel listener is set here, so
        // dismissing it does not by itself stop the task.
        loginProgressDialog = new ProgressDialog(context);
        loginProgressDialog.setCancelable(true);
        loginProgressDialog.setMessage(this.getString(R.string.login_to_cpanel_account_please_wait_));
        loginProgressDialog.show();

        // Recorded before the request starts, so selectedAccount names the entry being tried even
        // if the login then fails.
        selectedAccount = serviceEntry;
        ServiceRequest request = new ServiceRequest();
        // Request id 1, parsed rather than raw response, POST over a secure connection,
        // authenticated with the entry's own username and password.
        request.setRequestId(1);
        request.setRawResponse(false);
        // cPanel JSON API version 2 call to the DomainLookup module's getmaindomain function.
        request.setPath("cpanel_jsonapi_module=DomainLookup&cpanel_jsonapi_func=getmaindomain&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        // The #DOMAIN# and #PORT# tokens are left in the base URL; this method does not replace
        // them.
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(serviceEntry.getUsername());
        request.setPassword(serviceEntry.getPassword());

        // The global domain and IP switch to this entry before the login outcome is known. They
        // stay changed even if the lookup fails.
        AppConfig.domain = serviceEntry.getDomain();
        AppConfig.ipAddress = serviceEntry.getIpAddress();

        // Started after AppConfig is updated, so anything the task reads from AppConfig.domain or
        // ipAddress already belongs to the new entry.
        HomeLoadTask loginTask = new HomeLoadTask(this);
        loginTask.execute(new ServiceRequest[]{request});
    }

    /**
     * Called from onBackPressed only when the back stack is empty, so unlike loadFunction it
     * commits without popping first. It also commits without addToBackStack.
     */
    public void showDashboard() {
        DashboardFragment dashboardFragment = new DashboardFragment();
        (this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, dashboardFragment)).commit();
        refreshNavigation();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code 102 result with RESULT_OK is also forwarded to a
        // FileManagerListingFragment, if one is in content_frame.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            isPaused = false;
            if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FileManagerListingFragment) {
                FileManagerListingFragment listingFragment = (FileManagerListingFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (listingFragment != null) {
                    listingFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // Every 102 result clears the flag, OK or not, so returning from that activity does not
        // open the PIN screen.
        if (requestCode == 102) {
            isPaused = false;
        }


        // 2333 is the request code onResume uses for PINActivityIntermediate. Launching it paused
        // this activity and set isPaused, and onActivityResult runs before onResume. So result
        // code 1 lets the resume pass, while any other code leaves the flag true and the PIN
        // activity opens again.
        if (requestCode == 2333 && resultCode == 1) {
            isPaused = false;
        }

        // super runs for every request code, which lets FragmentActivity deliver results that its
        // fragments requested.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, including pauses caused by starting another activity for a result;
        // onActivityResult clears it for request codes 102 and 2333.
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not reset here, so the flag stays true while the PIN activity is open and is cleared
        // only by a result that onActivityResult accepts.
        if (isPaused) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), PINActivityIntermediate.class);
            startActivityForResult(intent, 2333);
        }
    }
}
