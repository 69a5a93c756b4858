package com.talvoza.cpanel.functions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.s;
import android.support.v4.app.x;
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
import com.talvoza.cpanel.functions.bandwidth.BandwidthListingFragment2;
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
import com.talvoza.cpanel.functions.filemanager.FileManagerFragment;
import com.talvoza.cpanel.functions.filemanager.FileManagerFragment2;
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

public class HomeScreenActivity extends s {
    Context context;
    MenuLoader navigationData;
    DrawerAdapter navigationAdapter;
    x fragmentManager;
    /**
     * Assigned only on handheld layouts and null on tablets. Every use must stay inside a
     * !AppConfig.isTablet check.
     */
    DrawerLayout drawerLayout;
    AnimatedExpandableListView navigationList;
    TextView domainText;
    TextView accountNameText;
    int state;
    LinearLayout serverHolder;
    DashboardFragment dashboardFragment;
    DatabaseHelper accountStore;

    ServiceEntry selectedAccount;
    ProgressDialog loginProgressDialog;
    boolean pendingFlag = false;

    int selectedAccountIndex = 0;

    /**
     * Set on every pause and cleared only by the results handled in onActivityResult. onResume
     * reads it to decide whether the PIN screen must be shown before the user sees this screen
     * again.
     */
    boolean isPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets are locked to landscape with the tablet layout, and everything else to portrait
        // with the list layout. drawerLayout further down depends on this same flag.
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
        // Passing null removes the default expand and collapse arrow from the group rows.
        navigationList.setGroupIndicator(null);
        if (!(AppConfig.isTablet)) {
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawerLayout.a(R.drawable.drawer_shadow,
                    Gravity.START);

        }
        navigationAdapter = new DrawerAdapter(context, navigationData);
        navigationList.setAdapter(navigationAdapter);
        navigationList.setOnGroupClickListener(new GroupClickListener(this));
        navigationList.setOnChildClickListener(new ChildClickListener(this));
        ImageView myImageView = (ImageView) findViewById(R.id.imgFuncationListNavigationDrawer);
        myImageView.setOnClickListener(new RefreshClickListener(this));

        ImageView closeImageView = (ImageView) findViewById(R.id.imgFuncationListLogout);
        closeImageView.setOnClickListener(new CloseClickListener(this));
        ImageView notificationImageView = (ImageView) findViewById(R.id.imgFuncationListNotification);
        notificationImageView.setOnClickListener(new ShowIpClickListener(this));


        domainText = (TextView) findViewById(R.id.txtFunctionHomeServerAccountDomain);
        accountNameText = (TextView) findViewById(R.id.txtFunctionHomeServerAccountName);
        FontUtils.applyFont(domainText, context, "HelveticaNeueLTCom-Lt.ttf");
        FontUtils.applyFont(accountNameText, context, "HelveticaNeueLTCom-Lt.ttf");

        serverHolder = (LinearLayout) findViewById(R.id.llFunctionHomeServerHolder);

        serverHolder.setOnClickListener(new AccountsClickListener(this));

        // show the currently selected account in the header
        for (int i = 0; i < ServerListFragment.lastLoadedAccounts.size(); i++) {
            // The loop does not stop at a match, so if ids repeat, the last matching account fills
            // the header. With no match the header keeps its layout text and selectedAccountIndex
            // stays 0. AppConfig.selectedAccountId must be non-null whenever the list is
            // non-empty, because equals is called on it.
            if (AppConfig.selectedAccountId.equals(ServerListFragment.lastLoadedAccounts.get(i).getId())) {
                domainText.setText(ServerListFragment.lastLoadedAccounts.get(i).getUrl());
                accountNameText.setText(ServerListFragment.lastLoadedAccounts.get(i).getTitle());
                // An index into ServerListFragment.lastLoadedAccounts. It is only valid while that
                // list is unchanged.
                selectedAccountIndex = i;
            }
        }

        dashboardFragment = new DashboardFragment();

        (this.getSupportFragmentManager().a().b(R.id.content_frame, dashboardFragment)).a();

    }


    /**
     * The handheld and tablet branches run the same steps. The handheld branch differs only in
     * closing an open drawer first, and in that case it does nothing else.
     */
    @Override
    public void onBackPressed() {
        if (!(AppConfig.isTablet)) {
            if (drawerLayout.f(Gravity.LEFT)) {
                hideKeyboardAndCloseDrawer();
            } else {
                // Leaving from the dashboard sets HomeScreenSlideActivity.skipPin before
                // finishing. The back-stack check below still runs in the same call.
                if (getSupportFragmentManager().a(R.id.content_frame) instanceof DashboardFragment) {
                    HomeScreenSlideActivity.skipPin = true;
                    finish();
                }

                // With an empty back stack, back swaps in a fresh dashboard instead of leaving the
                // activity. Only a non-empty stack goes to the superclass.
                if (fragmentManager.d() == 0) {
                    showDashboard();
                } else {
                    super.onBackPressed();
                }

            }
        } else {
            if (getSupportFragmentManager().a(R.id.content_frame) instanceof DashboardFragment) {
                HomeScreenSlideActivity.skipPin = true;
                finish();
            }

            if (fragmentManager.d() == 0) {
                showDashboard();
            } else {
                super.onBackPressed();
            }
        }
        // The file manager fragment is checked only after the step above has run, so its
        // handleBackPressed is called when it is the content at that point.
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof FileManagerFragment2) {
            FileManagerFragment2 fileManagerFragment = (FileManagerFragment2) getSupportFragmentManager().a(R.id.content_frame);
            if (fileManagerFragment != null) {
                fileManagerFragment.handleBackPressed();
            }
        }
    }

    /**
     * An empty id means no drawer entry matches, so no item is shown as selected.
     */
    public void refreshNavigation() {
        navigationAdapter.setSelectedId("");
        navigationAdapter.notifyDataSetChanged();
    }

    /**
     * On handheld this toggles the drawer: an open drawer is closed and a closed one is opened. On
     * tablets it only hides the keyboard.
     */
    public void hideKeyboardAndCloseDrawer() {
        // There is no window token without a focused view, so the keyboard is left alone then.
        if (this.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        if (!(AppConfig.isTablet)) {
            if (drawerLayout.f(Gravity.LEFT)) {
                drawerLayout.e(Gravity.LEFT);
            } else {
                drawerLayout.d(Gravity.LEFT);
            }
        }
    }

    /**
     * Shows the screen for a drawer key. Keys are matched exactly and are case-sensitive, for
     * example "bandCurrentMth". A null key throws. An unknown key shows UnderConstructionFragment
     * and is still marked as selected in the drawer.
     */
    public void loadFunction(String feature) {
        Bundle arguments = new Bundle();
        // pop the whole back stack
        getSupportFragmentManager().a((String) null, 1);
        if (feature.equals("emailacc")) {
            EmailAccountListFragment emailAccountListFragment = new EmailAccountListFragment();
            (this.getSupportFragmentManager().a().b(R.id.content_frame, emailAccountListFragment)).a();
        } else if (feature.equals("emailfwdr")) {
            // Email and domain forwarders share one fragment. Only the "isdomain" argument tells
            // them apart.
            arguments.putBoolean("isdomain", false);

            Fragment emailForwarderFragment = new ForwarderListingFragment();
            emailForwarderFragment.setArguments(arguments);
            (getSupportFragmentManager().a().b(R.id.content_frame, emailForwarderFragment)).a();
        } else if (feature.equals("domainfwdr")) {

            arguments.putBoolean("isdomain", true);
            Fragment emailForwarderFragment = new ForwarderListingFragment();
            emailForwarderFragment.setArguments(arguments);
            (getSupportFragmentManager().a().b(R.id.content_frame, emailForwarderFragment)).a();

        } else if (feature.equals("parkdomain")) {
            Fragment parkDomainListFragment = new ParkDomainListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, parkDomainListFragment)).a();
        } else if (feature.equals("addondomain")) {
            Fragment addonDomainListFragment = new AddonDomainListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, addonDomainListFragment)).a();
        } else if (feature.equals("subdomain")) {
            Fragment subdomainListFragment = new SubDomainListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, subdomainListFragment)).a();
        } else if (feature.equals("listftp")) {
            Fragment ftpListFragment = new FtpAccountListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, ftpListFragment)).a();
        } else if (feature.equals("backup")) {
            Fragment backUpFragment = new BackupListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, backUpFragment)).a();
        } else if (feature.equals("emaildomain")) {
            Fragment mxListingFragment = new DomainListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, mxListingFragment)).a();
        } else if (feature.equals("changeaccinfo")) {
            // Unlike every other branch, this chain has an extra a((String) null) step. Keep it if
            // the branches are merged into a shared helper.
            Fragment contactInfoFragment = new ContactInfoFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, contactInfoFragment).a((String) null)).a();
        } else if (feature.equals("defaultemail")) {
            Fragment defaultEmailListFragment = new DefaultEmailListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, defaultEmailListFragment)).a();
        } else if (feature.equals("emailautoresponder")) {
            Fragment autoResponderListFragment = new AutoResponderListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, autoResponderListFragment)).a();
        } else if (feature.equals("mailinglist")) {
            Fragment mailingListFragment = new MailingListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, mailingListFragment)).a();
        } else if (feature.equals("dkimsettings")) {
            Fragment dkimInfoFragment = new DkimInfoFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, dkimInfoFragment)).a();
        } else if (feature.equals("archievedomainlist")) {
            Fragment archivedFragment = new ArchiveMailListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, archivedFragment)).a();
        } else if (feature.equals("archivedefault")) {
            Fragment archiveConfigFragment = new ArchiveConfigFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, archiveConfigFragment)).a();
        } else if (feature.equals("phpconfig")) {
            Fragment phpIniListingFragment = new PhpIniListingFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, phpIniListingFragment)).a();
        } else if (feature.equals("spfsettings")) {
            Fragment spfFragment = new SpfFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, spfFragment)).a();
        } else if (feature.equals("dashboard")) {
            Fragment dashboardFragment = new DashboardFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, dashboardFragment)).a();
        } else if (feature.equals("cronemail")) {
            Fragment cronEmailFragment = new CronEmailFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, cronEmailFragment)).a();
        } else if (feature.equals("currentcronjob")) {
            Fragment cronJobListFragment = new CronjobListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, cronJobListFragment)).a();
        } else if (feature.equals("ror")) {
            Fragment rorListFragment = new RoRListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, rorListFragment)).a();
        } else if (feature.equals("mysqldb")) {
            Fragment mySqlDbFragment = new MySqlDbListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, mySqlDbFragment)).a();
        } else if (feature.equals("mysqlusr")) {
            Fragment mySqlUserFragment = new MySqlUserListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, mySqlUserFragment)).a();
        } else if (feature.equals("mysqlremotehost")) {
            Fragment mySqlHostFragment = new MysqlHostListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, mySqlHostFragment)).a();
        } else if (feature.equals("mysqlbackups")) {
            Fragment mySqlBackupFragment = new MySqlBackupListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, mySqlBackupFragment)).a();
        } else if (feature.equals("postgresdb")) {
            Fragment postgresDbListFragment = new PostgresDbListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, postgresDbListFragment)).a();
        } else if (feature.equals("postgresusr")) {
            Fragment postgresUserListFragment = new PostgresUserListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, postgresUserListFragment)).a();
        } else if (feature.equals("dnsmx")) {
            EmailListingFragment emailListingFragment = new EmailListingFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, emailListingFragment)).a();
        } else if (feature.equals("emailfilters")) {
            EmailFilterListFragment emailFilterListFragment = new EmailFilterListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, emailFilterListFragment)).a();
        } else if (feature.equals("dnszones")) {
            MxDomainListFragment mxDomainListFragment = new MxDomainListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, mxDomainListFragment)).a();
        } else if (feature.equals("sslkeys")) {
            KeyListFragment sslKeyListFragment = new KeyListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, sslKeyListFragment)).a();
        } else if (feature.equals("sslcsr")) {
            CsrListingFragment sslCsrFragment = new CsrListingFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, sslCsrFragment)).a();
        } else if (feature.equals("sslcerti")) {
            CertificateListFragment sslCertificateListFragment = new CertificateListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, sslCertificateListFragment)).a();
        } else if (feature.equals("sslinstallcerti")) {
            DomainListingFragment domainListingFragment = new DomainListingFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, domainListingFragment)).a();
        } else if (feature.equals("statslistwebalizer") || feature.equals("statslistawstats") || feature.equals("statslistlastvisitors") || feature.equals("statslisturchin") || feature.equals("statslistanalog")) {
            // The five stats keys share one fragment, which receives the key itself under "data"
            // to tell the sources apart.
            StatsListingFragment statsListingFragment = new StatsListingFragment();
            Bundle args = new Bundle();
            args.putString("data", feature);
            statsListingFragment.setArguments(args);
            (getSupportFragmentManager().a().b(R.id.content_frame, statsListingFragment)).a();
        } else if (feature.equals("filemgrlist")) {
            // File listing uses FileManagerFragment2, which updateFileList targets. Search uses
            // FileManagerFragment, which updateSearchResults targets. Swapping them would send
            // results to a fragment that ignores them.
            FileManagerFragment2 fileManagerFragment2 = new FileManagerFragment2();
            (getSupportFragmentManager().a().b(R.id.content_frame, fileManagerFragment2)).a();
        } else if (feature.equals("filemgrsearch")) {

            Fragment fileManagerFragment = new FileManagerFragment();
            Bundle args = new Bundle();
            // The fragment is given the literal string "yes" under "search", not a boolean.
            args.putString("search", "yes");
            fileManagerFragment.setArguments(args);
            (getSupportFragmentManager().a().b(R.id.content_frame, fileManagerFragment)).a();
        } else if (feature.equals("statusservice")) {
            ServerStatsFragment serverStatsFragment = new ServerStatsFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, serverStatsFragment)).a();
        } else if (feature.equals("emailfiltertrace")) {
            EmailFilterTraceFragment traceFragment = new EmailFilterTraceFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, traceFragment)).a();
        } else if (feature.equals("bandCurrentMth")) {
            BandwidthListingFragment bandCurrentMth = new BandwidthListingFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, bandCurrentMth)).a();
        } else if (feature.equals("bandMonthly")) {
            MonthlyBandwidthListingFragment bandMonthly = new MonthlyBandwidthListingFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, bandMonthly)).a();
        } else if (feature.equals("bandMonthlyDomain")) {
            BandwidthListingFragment2 bandCurrentDomain = new BandwidthListingFragment2();
            (getSupportFragmentManager().a().b(R.id.content_frame, bandCurrentDomain)).a();
        } else if (feature.equals("modsecurity")) {
            ModSecurityFragment modSecurityFragment = new ModSecurityFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, modSecurityFragment)).a();
        } else if (feature.equals("greylisting")) {
            GreyListFragment greyListFragment = new GreyListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, greyListFragment)).a();
        } else if (feature.equals("cloudlve")) {
            CloudLinuxListFragment cloudLinuxListFragment = new CloudLinuxListFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, cloudLinuxListFragment)).a();
        } else {
            UnderConstructionFragment underConstructionFragment = new UnderConstructionFragment();
            (getSupportFragmentManager().a().b(R.id.content_frame, underConstructionFragment)).a();
        }

        // Runs for every key, known or not, so the drawer highlight always follows the last key
        // requested.
        navigationAdapter.setSelectedId(feature);
        navigationAdapter.notifyDataSetChanged();

    }


    /**
     * The menu is emptied before the superclass call on both creation and preparation. Only what
     * the superclass adds survives.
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
     * Each refresh and update method below follows one pattern. It acts only if the fragment
     * currently in content_frame has the expected type, and otherwise does nothing without any
     * error. Calls made while a different screen is showing are lost, not queued.
     */
    public void refreshEmailAccounts() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof EmailAccountListFragment) {
            EmailAccountListFragment emailAccountListFragment = (EmailAccountListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (emailAccountListFragment != null) {
                emailAccountListFragment.refreshList();
            }
        }
    }

    public void refreshDnsZones() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof DnsZoneListFragment) {
            DnsZoneListFragment dnsZoneListFragment = (DnsZoneListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (dnsZoneListFragment != null) {
                dnsZoneListFragment.refreshList();
            }
        }
    }

    public void refreshMailingLists() {
        Logger.logError("onMailingListing............");
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof MailingListFragment) {
            MailingListFragment mailingListFragment = (MailingListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (mailingListFragment != null) {
                mailingListFragment.refreshList();
            }
        }
    }

    public void refreshArchivedDomains() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof ArchiveMailListFragment) {
            ArchiveMailListFragment archiveMailListFragment = (ArchiveMailListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (archiveMailListFragment != null) {
                archiveMailListFragment.refreshList();
            }
        }
    }

    public void refreshDefaultEmail() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof DefaultEmailListFragment) {
            DefaultEmailListFragment defaultEmailListFragment = (DefaultEmailListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (defaultEmailListFragment != null) {
                defaultEmailListFragment.refreshList();
            }
        }
    }

    /**
     * Reaches only FileManagerFragment2, the "filemgrlist" screen. If search results are showing,
     * this call does nothing.
     */
    public void updateFileList(ArrayList files, ArrayList folders) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof FileManagerFragment2) {
            FileManagerFragment2 fileManagerFragment2 = (FileManagerFragment2) getSupportFragmentManager().a(R.id.content_frame);
            if (fileManagerFragment2 != null) {
                fileManagerFragment2.updateFiles(files, folders);
            }
        }
    }

    /**
     * Reaches only FileManagerFragment, the "filemgrsearch" screen.
     */
    public void updateSearchResults(ArrayList files, ArrayList folders) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof FileManagerFragment) {
            FileManagerFragment fileManagerFragment = (FileManagerFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fileManagerFragment != null) {
                fileManagerFragment.updateFiles(files, folders);
            }
        }
    }

    public void refreshForwarders() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof ForwarderListingFragment) {
            ForwarderListingFragment fwdListFragment = (ForwarderListingFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fwdListFragment != null) {
                fwdListFragment.refreshList();
            }
        }
    }

    public void refreshParkedDomains() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof ParkDomainListFragment) {
            ParkDomainListFragment parkDomainListFragment = (ParkDomainListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (parkDomainListFragment != null) {
                parkDomainListFragment.refreshList();
            }
        }
    }

    public void refreshSubdomains() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof SubDomainListFragment) {
            SubDomainListFragment subDomainListFragment = (SubDomainListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (subDomainListFragment != null) {
                subDomainListFragment.refreshList();
            }
        }
    }

    public void refreshFtpAccounts() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof FtpAccountListFragment) {
            FtpAccountListFragment ftpAccountListFragment = (FtpAccountListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (ftpAccountListFragment != null) {
                ftpAccountListFragment.refreshList();
            }
        }
    }

    public void refreshAddonDomains() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof AddonDomainListFragment) {
            AddonDomainListFragment addonDomainListFragment = (AddonDomainListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (addonDomainListFragment != null) {
                addonDomainListFragment.refreshList();
            }
        }
    }

    public void refreshAutoResponders() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof AutoResponderListFragment) {
            AutoResponderListFragment autoResponderListFragment = (AutoResponderListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (autoResponderListFragment != null) {
                autoResponderListFragment.refreshList();
            }
        }
    }

    public void refreshMysqlDatabases() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof MySqlDbListFragment) {
            MySqlDbListFragment mySqlDbListFragment = (MySqlDbListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (mySqlDbListFragment != null) {
                mySqlDbListFragment.refreshList();
            }
        }
    }

    public void refreshMysqlUsers() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof MySqlUserListFragment) {
            MySqlUserListFragment mySqlUserListFragment = (MySqlUserListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (mySqlUserListFragment != null) {
                mySqlUserListFragment.refreshList();
            }
        }
    }

    public void refreshRor() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof RoRListFragment) {
            RoRListFragment rorListFragment = (RoRListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (rorListFragment != null) {
                rorListFragment.refreshList();
            }
        }
    }

    public void refreshMysqlRemoteHosts() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof MysqlHostListFragment) {
            MysqlHostListFragment mysqlHostListFragment = (MysqlHostListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (mysqlHostListFragment != null) {
                mysqlHostListFragment.refreshList();
            }
        }
    }

    public void refreshMxRecords() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof MxListingFragment) {
            MxListingFragment mxListingFragment = (MxListingFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (mxListingFragment != null) {
                mxListingFragment.refreshList();
            }
        }
    }

    public void refreshPostgresDatabases() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof PostgresDbListFragment) {
            PostgresDbListFragment postgresDbListFragment = (PostgresDbListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (postgresDbListFragment != null) {
                postgresDbListFragment.refreshList();
            }
        }
    }

    public void refreshPostgresUsers() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof PostgresUserListFragment) {
            PostgresUserListFragment postgresUserListFragment = (PostgresUserListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (postgresUserListFragment != null) {
                postgresUserListFragment.refreshList();
            }
        }
    }

    /**
     * The permissions Vector is handed over as is. The Postgres and MySQL detail variants each
     * reach only their own fragment type.
     */
    public void updatePostgresList(Vector permissions) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof PostgresDbDetailFragment) {
            PostgresDbDetailFragment fragment = (PostgresDbDetailFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fragment != null) {
                fragment.updatePermissions(permissions);
            }
        }
    }

    public void updateMysqlList(Vector permissions) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof MySqlDbDetailFragment) {
            MySqlDbDetailFragment fragment = (MySqlDbDetailFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fragment != null) {
                fragment.updatePermissions(permissions);
            }
        }
    }

    public void refreshSslKeys() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof KeyListFragment) {
            KeyListFragment keyListFragment = (KeyListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (keyListFragment != null) {
                keyListFragment.refreshList();
            }
        }
    }

    public void refreshSslCsr() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof CsrListingFragment) {
            CsrListingFragment fwdListFragment = (CsrListingFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fwdListFragment != null) {
                fwdListFragment.refreshList();
            }
        }
    }


    public void refreshCronjobs() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof CronjobListFragment) {
            CronjobListFragment cronJobListFragment = (CronjobListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (cronJobListFragment != null) {
                cronJobListFragment.refreshList();
            }
        }
    }

    public void showCronjob(CronjobItem cronJob) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof CronJobInfoFragment) {
            CronJobInfoFragment cronJobInfoFragment = (CronJobInfoFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (cronJobInfoFragment != null) {
                cronJobInfoFragment.setCronjob(cronJob);
            }
        }
    }


    public void setFilterRule(EmailFilterRule rule) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof CreateEmailFilterFragment) {
            CreateEmailFilterFragment fragment = (CreateEmailFilterFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fragment != null) {
                fragment.addRule(rule);
            }
        }
    }

    /**
     * The position is passed through unchecked. Its valid range is whatever
     * CreateEmailFilterFragment's rule list holds.
     */
    public void setFilterRuleAt(EmailFilterRule rule, int position) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof CreateEmailFilterFragment) {
            CreateEmailFilterFragment fragment = (CreateEmailFilterFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fragment != null) {
                fragment.updateRule(rule, position);
            }
        }
    }

    public void setFilterAction(EmailFilterAction rule) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof CreateEmailFilterFragment) {
            CreateEmailFilterFragment fragment = (CreateEmailFilterFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fragment != null) {
                fragment.addAction(rule);
            }
        }
    }

    public void setFilterActionAt(EmailFilterAction rule, int position) {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof CreateEmailFilterFragment) {
            CreateEmailFilterFragment fragment = (CreateEmailFilterFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (fragment != null) {
                fragment.updateAction(rule, position);
            }
        }
    }


    public void refreshEmailFilters() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof EmailFilterListFragment) {
            EmailFilterListFragment backupListFragment = (EmailFilterListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (backupListFragment != null) {
                backupListFragment.refreshList();
            }
        }
    }

    public void refreshBackups() {
        if (getSupportFragmentManager().a(R.id.content_frame) instanceof BackupListFragment) {
            BackupListFragment backupListFragment = (BackupListFragment) getSupportFragmentManager().a(R.id.content_frame);
            if (backupListFragment != null) {
                backupListFragment.refreshList();
            }
        }
    }


    /**
     * Shows a progress dialog and starts a background lookup for the account's main domain. The
     * result is handled by HomeLoadTask, which is given this activity.
     */
    public void loginAccount(ServiceEntry serviceEntry) {
        loginProgressDialog = new ProgressDialog(context);
        // Back can dismiss the dialog, but dismissing it does not stop the task started below.
        loginProgressDialog.setCancelable(true);
        loginProgressDialog.setMessage(this.getString(R.string.login_to_cpanel_account_please_wait_));
        loginProgressDialog.show();

        // Kept in fields rather than locals so they stay reachable from this activity after the
        // method returns and the task runs.
        selectedAccount = serviceEntry;
        ServiceRequest request = new ServiceRequest();
        request.setRequestId(1);
        request.setRawResponse(false);
        request.setPath("cpanel_jsonapi_module=DomainLookup&cpanel_jsonapi_func=getmaindomain&cpanel_jsonapi_version=2");
        request.setMethod("POST");
        // The host and port are left as the #DOMAIN# and #PORT# markers here. The request carries
        // no concrete address of its own.
        request.setBaseUrl("https://#DOMAIN#:#PORT#/json-api/cpanel?");
        request.setSecure(true);
        request.setUsername(serviceEntry.getUrl());
        request.setPassword(serviceEntry.getIcon());

        // The global title and status switch to this entry before the login outcome is known. They
        // stay changed even if the lookup fails.
        AppConfig.selectedAccountTitle = serviceEntry.getTitle();
        AppConfig.selectedAccountStatus = serviceEntry.getStatus();

        HomeLoadTask loginTask = new HomeLoadTask(this);
        loginTask.execute(new ServiceRequest[]{request});
    }

    /**
     * Always builds a new DashboardFragment. The dashboardFragment field still holds the one
     * created in onCreate. The drawer selection is cleared so no function stays highlighted.
     */
    public void showDashboard() {
        DashboardFragment dashboardFragment = new DashboardFragment();
        (this.getSupportFragmentManager().a().b(R.id.content_frame, dashboardFragment)).a();
        refreshNavigation();
    }


    /**
     * Results arrive before onResume runs, so clearing isPaused here stops onResume from asking
     * for the PIN after the user returns from an activity this screen started itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 102 result is passed to the file manager fragment only when it is RESULT_OK and that
        // fragment is the current content. Other fragments never see it.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            isPaused = false;
            if (getSupportFragmentManager().a(R.id.content_frame) instanceof FileManagerFragment2) {
                FileManagerFragment2 fileManagerFragment2 = (FileManagerFragment2) getSupportFragmentManager().a(R.id.content_frame);
                if (fileManagerFragment2 != null) {
                    fileManagerFragment2.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // A return from request 102 skips the PIN whatever the result code, including a cancelled
        // one.
        if (requestCode == 102) {
            isPaused = false;
        }


        // Only result code 1 from the PIN screen counts as unlocked. Any other code leaves
        // isPaused set, so the next resume asks again.
        if (requestCode == 2333 && resultCode == 1) {
            isPaused = false;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * Any pause not followed by an accepted result re-launches the PIN screen on resume. Starting
     * that screen pauses this activity again, so the flag stays true until a 2333 result with code
     * 1 clears it. A PIN screen closed with any other result code is shown again on the next
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPaused) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), PINActivityIntermediate.class);
            startActivityForResult(intent, 2333);
        }
    }
}
