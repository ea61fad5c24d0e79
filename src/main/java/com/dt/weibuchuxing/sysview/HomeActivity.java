/*
 * Runs the app's main screen: a side drawer whose menu swaps fragments in one content container, a
 * drawer header with the logged-in user's name, phone and avatar, and startup work such as an
 * update check and push alias binding. onCreate fills the header, then init() recovers or adds the
 * home fragment and registers this activity as the menu listener. Each menu tap runs one
 * transaction that hides every fragment created so far and then adds or shows the chosen one.
 * onActivityResult refreshes the header and routes the request code to a reload method on the
 * matching fragment.
 */
package com.dt.weibuchuxing.sysview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.push.popup.PopupNotifyClick;
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.applaction.WBCXApplaction;
import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.aliyun.utlis.PushBinding;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.override.CircleImageView;
import com.dt.weibuchuxing.dtsdk.override.CustomUpdateParser;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.dt.weibuchuxing.sysview.ui.feedback.FeedbackFragment;
import com.dt.weibuchuxing.sysview.ui.home.HomeFragment;
import com.dt.weibuchuxing.sysview.ui.itineraryrecord.ItineraryRecordFragment;
import com.dt.weibuchuxing.sysview.ui.mywallet.MyWalletFragment;
import com.dt.weibuchuxing.sysview.ui.realnameauthentication.RealNameAuthenticationFragment;
import com.dt.weibuchuxing.sysview.ui.recommendfriends.RecommendFriendsFragment;
import com.dt.weibuchuxing.sysview.ui.securitycenter.SecurityCenterFragment;
import com.dt.weibuchuxing.sysview.ui.syshelp.SysHelpFragment;
import com.dt.weibuchuxing.sysview.ui.sysset.SysSetFragment;
import com.dt.weibuchuxing.utils.ShowImageUtils;
import com.google.android.material.navigation.NavigationView;
import com.xuexiang.xupdate.XUpdate;

import java.util.Map;

/**
 * 系统主页
 */
public class HomeActivity extends WeiBuChuXingActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static so other code can open the drawer through showDrawerLayout(); assigned in onCreate,
     * so it is null until this activity is first created and afterwards refers to the latest
     * instance's view.
     */
    public static DrawerLayout drawerLayout;

    public static NavigationView navView;
    /**
     * Set in init(); onNavigationItemSelected builds every transaction from this same manager.
     */
    private FragmentManager fm;
    /**
     * Each fragment field stays null until init() finds it by tag or its menu item is first
     * chosen; hideFragment and onNavigationItemSelected read null as "not added yet".
     */
    private HomeFragment homeFragment;
    private ItineraryRecordFragment itineraryRecordFragment;//行程记录
    private MyWalletFragment myWalletFragment;
    private RealNameAuthenticationFragment realNameAuthenticationFragment;
    private RecommendFriendsFragment recommendFriendsFragment;
    private FeedbackFragment feedbackFragment;
    private SecurityCenterFragment securityCenterFragment;
    private SysHelpFragment sysHelpFragment;
    private SysSetFragment sysSetFragment;
    CircleImageView headimg;
    TextView nickname, phone;


    /**
     * Request codes that child screens are started with; onActivityResult maps each one to a
     * reload on its fragment. The profile screen's 20000 matches none of them, so returning from
     * it only refreshes the drawer header.
     */
    public static final int SECURITY_CENTER_INT = 7000;//安全中心代码
    public static final int HOME = 7001;//主页
    public static final int ORDER_LIST = 7002;//订单列表
    public static final int INDEX_LOCATION = 7003;//开始定位


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Hands the activity's launch intent to the push popup handler; the listener only logs the
        // opened notice's title, summary and extras.
        PopupNotifyClick notifyClick = new PopupNotifyClick(new PopupNotifyClickListener() {
            @Override
            public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
                Log.d("xxx", "Receive notification, title: " + title + ", content: " + summary + ", extraMap: " + extraMap);
            }
        });
        notifyClick.onCreate(this, getIntent());

        WBLog.e("返回 requestCode=" + requestCode + " resultCode=" + resultCode);

        // The header is refreshed on every result, so changes made in a child screen, such as the
        // profile screen, show as soon as it returns.
        if (new DrawerService(this).isLogin()) {
            Cuser cuser = new SysData().User(this);
            nickname.setText(cuser.getNickName());
            phone.setText(cuser.getPhone());

            // The avatar loads only for a head value longer than 10 characters; null, empty or
            // shorter values leave whatever image the view already shows.
            if (cuser.getHead() != null && cuser.getHead().length() > 10) {
                String head = cuser.getHead();
                ShowImageUtils showImageUtils = new ShowImageUtils(HomeActivity.this, headimg);
                showImageUtils.loadHead(head);
            }
        }
        // Each branch calls its fragment field directly, so that fragment must already exist:
        // homeFragment is always set by init(), while the security center and itinerary record
        // fields are set only once found by tag or chosen from the menu.
        if (requestCode == SECURITY_CENTER_INT) {
            securityCenterFragment.loadData();
        } else if (requestCode == HOME) {
            homeFragment.loadhome1();
        } else if (requestCode == ORDER_LIST) {
            itineraryRecordFragment.refresh();
        } else if (requestCode == INDEX_LOCATION) {
            homeFragment.loadLocation();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // 侧滑菜单view
        navView = findViewById(R.id.nav_menu);
        // 展开菜单时，覆盖主界面的view
        drawerLayout = findViewById(R.id.drawer_layout);
        // Starts an update check against the address built by joining the APP_URL and APP_VERSION
        // entries of Context.HTTP_URL; CustomUpdateParser reads the response.
        XUpdate.newBuild(HomeActivity.this)
                .updateUrl(Context.HTTP_URL.get("APP_URL") + Context.HTTP_URL.get("APP_VERSION"))
                .updateParser(new CustomUpdateParser())
                .update();
        // The drawer's first header; its root view is searched below for the name, phone and
        // avatar views, and tapping it opens the profile screen.
        LinearLayout headerView = (LinearLayout) navView.getHeaderView(0);
        TextView textView = (TextView) drawerLayout.findViewById(R.id.textView52);
        // Closes the drawer and opens the in-app browser at the APP_USE_AGREEMENT address, passed
        // under OPEN_WEB_URL, the extra InternalBrowserActivity reads.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.close();
                String app_use_agreement_url = Context.HTTP_URL.get("APP_USE_AGREEMENT");
                Intent intent = new Intent(HomeActivity.this, InternalBrowserActivity.class);
                intent.putExtra("OPEN_WEB_URL", app_use_agreement_url);
                startActivity(intent);
                WBLog.e("app_use_agreement_url=" + app_use_agreement_url);
            }
        });
        // Searching from the root view finds these views anywhere in the window, not only inside
        // the header.
        nickname = (TextView) headerView.getRootView().findViewById(R.id.nickname);
        phone = (TextView) headerView.getRootView().findViewById(R.id.textView);
        headimg = (CircleImageView) headerView.getRootView().findViewById(R.id.imageView);
        // Same header fill as in onActivityResult; when not logged in it is skipped and the
        // layout's default texts and image stay.
        if (new DrawerService(this).isLogin()) {
            Cuser cuser = new SysData().User(this);
            nickname.setText(cuser.getNickName());
            phone.setText(cuser.getPhone());

            if (cuser.getHead() != null && cuser.getHead().length() > 10) {
                String head = cuser.getHead();
                ShowImageUtils showImageUtils = new ShowImageUtils(HomeActivity.this, headimg);
                showImageUtils.loadHead(head);
            }
        }


        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.close();
                Intent intent = new Intent(HomeActivity.this, UpdateUserActivity.class);
                // Started for a result so that onActivityResult runs on return and redraws the
                // header with the edited profile.
                startActivityForResult(intent, 20000);
            }
        });
        // Must come after navView is assigned, because init() registers the menu listener on it.
        init();
        // Registers the stored user's phone number as the push alias; nothing is bound when
        // Context.SYSUSER holds no user or the user has no phone.
        Cuser cuser = Context.SYSUSER.get("SYSUSER");
        if (cuser == null) {
            WBLog.e("用户空");

        } else {
            WBLog.e("cuser.getPhone()=" + cuser.getPhone());
            if (cuser.getPhone() != null) {
                WBLog.e("用户:" + cuser.getPhone());
                PushBinding pushBinding = new PushBinding(WBCXApplaction.pushService);
                pushBinding.regAlias(cuser.getPhone());
            }
        }
    }

    /**
     * Adds the home fragment under tag "home" and assigns the field, so the menu handler shows
     * this instance instead of adding a second one. After a recreate the fragment manager has
     * brought back the fragments added before; they are taken back by their tags, so none is
     * added twice and each can still be hidden.
     */
    public void init() {
        fm = getSupportFragmentManager();
        homeFragment = (HomeFragment) fm.findFragmentByTag("home");
        itineraryRecordFragment = (ItineraryRecordFragment) fm.findFragmentByTag("itinerary_record");
        myWalletFragment = (MyWalletFragment) fm.findFragmentByTag("my_wallet");
        realNameAuthenticationFragment = (RealNameAuthenticationFragment) fm.findFragmentByTag("realNameAuthentication");
        recommendFriendsFragment = (RecommendFriendsFragment) fm.findFragmentByTag("recommend_friends");
        feedbackFragment = (FeedbackFragment) fm.findFragmentByTag("feedbackFragment");
        securityCenterFragment = (SecurityCenterFragment) fm.findFragmentByTag("securityCenter");
        sysHelpFragment = (SysHelpFragment) fm.findFragmentByTag("help");
        sysSetFragment = (SysSetFragment) fm.findFragmentByTag("set");
        // On a fresh start no tag is found, so only home is added and shown; the other pages are
        // added the first time their menu item is chosen.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            fm.beginTransaction()
                    .add(R.id.content, homeFragment, "home")
                    .commit();
        }

        // Every drawer menu tap is then handled by onNavigationItemSelected.
        navView.setNavigationItemSelectedListener(this);

    }

    /**
     * 显示侧边弹窗
     */
    public static void showDrawerLayout() {
        // Opening is skipped when the drawer is already open; both static views must have been set
        // by onCreate first.
        if (!drawerLayout.isDrawerOpen(navView)) {
            drawerLayout.openDrawer(navView);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // All hides and the single add or show share one transaction, so the switch lands at once
        // on commit. For example, choosing the wallet while home shows hides home and every other
        // created page, then shows the wallet or adds it on first use.
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.content, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case R.id.nav_itinerary_record:
                if (itineraryRecordFragment == null) {
                    itineraryRecordFragment = new ItineraryRecordFragment();
                    transaction.add(R.id.content, itineraryRecordFragment, "itinerary_record");
                } else {
                    transaction.show(itineraryRecordFragment);
                }
                break;
            case R.id.nav_my_wallet:
                if (myWalletFragment == null) {
                    myWalletFragment = new MyWalletFragment();
                    transaction.add(R.id.content, myWalletFragment, "my_wallet");
                } else {
                    // Wallet, real-name and security center pages reload their data each time they
                    // are shown again; on the first add loadData is not called here.
                    myWalletFragment.loadData();
                    transaction.show(myWalletFragment);
                }
                break;
            case R.id.nav_real_name_authentication:
                if (realNameAuthenticationFragment == null) {
                    realNameAuthenticationFragment = new RealNameAuthenticationFragment();
                    transaction.add(R.id.content, realNameAuthenticationFragment, "realNameAuthentication");
                } else {
                    realNameAuthenticationFragment.loadData();
                    transaction.show(realNameAuthenticationFragment);
                }
                break;
            case R.id.nav_recommend_friends:
                if (recommendFriendsFragment == null) {
                    recommendFriendsFragment = new RecommendFriendsFragment();
                    transaction.add(R.id.content, recommendFriendsFragment, "recommend_friends");
                } else {
                    transaction.show(recommendFriendsFragment);
                }
                break;
            case R.id.nav_feedback:
                if (feedbackFragment == null) {
                    feedbackFragment = new FeedbackFragment();
                    transaction.add(R.id.content, feedbackFragment, "feedbackFragment");
                } else {
                    transaction.show(feedbackFragment);
                }
                break;
            case R.id.nav_security_center:
                if (securityCenterFragment == null) {
                    securityCenterFragment = new SecurityCenterFragment();
                    transaction.add(R.id.content, securityCenterFragment, "securityCenter");
                } else {
                    securityCenterFragment.loadData();
                    transaction.show(securityCenterFragment);
                }
                break;
            case R.id.nav_syshelp:
                if (sysHelpFragment == null) {
                    sysHelpFragment = new SysHelpFragment();
                    transaction.add(R.id.content, sysHelpFragment, "help");
                } else {
                    transaction.show(sysHelpFragment);
                }
                break;
            case R.id.nav_sysset:
                if (sysSetFragment == null) {
                    sysSetFragment = new SysSetFragment();
                    transaction.add(R.id.content, sysSetFragment, "set");
                } else {
                    transaction.show(sysSetFragment);
                }
                break;
        }
        // commit() schedules the transaction to run later on the main thread, while the drawer
        // starts closing right away.
        transaction.commit();
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * 隐藏全部shown的Fragment
     *
     * @param transaction 事物
     */
    public void hideFragment(FragmentTransaction transaction) {
        // Hides every fragment created so far whether or not it is visible, so exactly one page
        // shows after the caller adds or shows its choice.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (itineraryRecordFragment != null) {
            transaction.hide(itineraryRecordFragment);
        }
        if (myWalletFragment != null) {
            transaction.hide(myWalletFragment);
        }
        if (realNameAuthenticationFragment != null) {
            transaction.hide(realNameAuthenticationFragment);
        }
        if (recommendFriendsFragment != null) {
            transaction.hide(recommendFriendsFragment);
        }
        if (feedbackFragment != null) {
            transaction.hide(feedbackFragment);
        }
        if (securityCenterFragment != null) {
            transaction.hide(securityCenterFragment);
        }
        if (sysHelpFragment != null) {
            transaction.hide(sysHelpFragment);
        }
        if (sysSetFragment != null) {
            transaction.hide(sysSetFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back launches the launcher home screen instead of finishing, so this activity and its
        // fragments stay alive in the background.
        WBLog.e("最小化2");
        Intent intent = new Intent(
                Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        // Returns false when the power service is unavailable; the M target reflects that this
        // check exists only from API 23.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(android.content.Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        try {
            // Opens the system prompt that asks to exempt this package from battery optimization;
            // any failure to start it is only printed.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
