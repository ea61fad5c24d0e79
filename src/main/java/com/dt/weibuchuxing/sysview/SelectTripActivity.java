/*
 * Shows a trip picker with six day tabs starting today, then sends a logged-in user through the
 * surcharge check to seat selection. onCreate reads the route extras once, builds one fragment per
 * date from them, and hands both lists to FragmentAdapter behind a ViewPager tied to a TabLayout.
 * The page listener keeps selectPosition so that onActivityResult refreshes the fragment now on
 * screen. A four-second timer plays a spoken tip and pops a bubble at the book button, and the
 * service-phone button goes through EasyPermissions before dialing the static phone number.
 */
package com.dt.weibuchuxing.sysview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.Permissions;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.adapter.FragmentAdapter;
import com.dt.weibuchuxing.dtsdk.player.WeiBuPlayer;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysservice.CarpoolingOrderService;
import com.dt.weibuchuxing.sysservice.SurchargeService;
import com.dt.weibuchuxing.sysview.ui.selecttrip.Trip_1_Fragment;
import com.dt.weibuchuxing.sysview.ui.selecttrip.Trip_2_Fragment;
import com.google.android.material.tabs.TabLayout;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xujiaji.happybubble.BubbleDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectTripActivity extends WeiBuChuXingActivity implements EasyPermissions.PermissionCallbacks {

    private LinearLayout leftMenu, ll_rightmenu;
    private Button selectPalyTimeBtn;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    /**
     * These route strings are read from the launching intent in onCreate and passed unchanged to
     * every fragment and to SelectSeatActivity; an extra that was not supplied stays null.
     */
    private String lineId;//线路ID
    private String becity;//起点城市
    private String destination;//终点城市
    private String qdcode;//起点编号
    private String zdcode;//终点编号
    private String isSTag;//是否出发区间
    private String isEtag;//是否到达区间

    /**
     * Static, so it is shared by every instance of this screen; the phone button logs it and
     * callPhoneLine builds the tel: URI from it.
     */
    public static String phone;
    /**
     * Index of the page on screen; it starts at 0 to match the ViewPager's first page and changes
     * only in onPageSelected.
     */
    private int selectPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //刷新当前选中Fragment的布局
        if (fragmentList.get(selectPosition) instanceof Trip_1_Fragment) {
            Trip_1_Fragment trip1_fragment = (Trip_1_Fragment) fragmentList.get(selectPosition);
            trip1_fragment.refreshLayout();
        } else if (fragmentList.get(selectPosition) instanceof Trip_2_Fragment) {
            Trip_2_Fragment trip2_fragment = (Trip_2_Fragment) fragmentList.get(selectPosition);
            trip2_fragment.refreshLayout();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_trip);

        // The loading dialog is built before loadLine and the button handlers, which all pass it
        // to their services.
        dialog = new LoadingDialog(SelectTripActivity.this);
        dialog.setLoadingText("加载中...");

        //获取全局线路Id
        Intent intent = getIntent();
        lineId = intent.getStringExtra("lineId");
        /*
         *   获取传递过来的参数，交给各个Fragment使用
         */
        becity = intent.getStringExtra("becity");
        destination = intent.getStringExtra("destination");
        qdcode = intent.getStringExtra("qdcode");
        zdcode = intent.getStringExtra("zdcode");
        isSTag = intent.getStringExtra("isSTag");
        isEtag = intent.getStringExtra("isEtag");

        // The line lookup is sent before the tabs are built and does not wait for them.
        loadLine(lineId);

        // 初始化日期

        // 格式化日期时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 创建一个Calendar实例，设为当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        /*  添加6天以内的时间
         *
         *  日期从今天开始，可选六天
         *
         */
        List<String> dateList = new ArrayList<>();

        // Builds six labels. The calendar moves one day forward before every entry after the
        // first, and DAY_OF_YEAR rolls over into the next year. Index 0 is today, 1 tomorrow and 2
        // the day after, each with its marker; indices 3 to 5 carry the bare yyyy-MM-dd date.
        for (int i = 0; i <= 5; i++) {
            String date = "";
            if (i != 0) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            if (i == 0) {
                date += "(今天)";
                dateList.add(dateFormat.format(calendar.getTime()) + date);
            } else if (i == 1) {
                date += "(明天)";
                dateList.add(dateFormat.format(calendar.getTime()) + date);
            } else if (i == 2) {
                date += "(后天)";
                dateList.add(dateFormat.format(calendar.getTime()) + date);
            } else
                dateList.add(dateFormat.format(calendar.getTime()));

        }

        // Filled in the same order as dateList, so index i of both lists describes one tab.
        // onActivityResult relies on this index matching selectPosition.
        fragmentList = new ArrayList<>();


        /*  遍历日期列表，创建对应的Fragment对象，并添加到fragmentList中
         *  前两个日期（i / 2 == 0）创建 Trip_1_Fragment 对象，
         *  其余日期创建 Trip_2_Fragment 对象。
         */
        for (int i = 0; i < dateList.size(); i++) {
            String date = dateList.get(i);
            // Integer division gives 0 only for i = 0 and 1, so the other four dates (i = 2 to 5)
            // fall to the else branch.
            if (i / 2 == 0) {
                fragmentList.add(new Trip_1_Fragment(lineId, becity, destination, qdcode, zdcode, isSTag, isEtag, date));
            } else {
                fragmentList.add(new Trip_2_Fragment(lineId, becity, destination, qdcode, zdcode, isSTag, isEtag, date));
            }
        }

        //初始化适配器放这儿
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, dateList);
        ViewPager viewPager = findViewById(R.id.page);//实例化ViewPager
        viewPager.setAdapter(fragmentAdapter);//设置适配器

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TabLayout mTablayout = findViewById(R.id.tab_layout);//实例化标签栏
        // The tab titles come from the adapter, which was given dateList.
        mTablayout.setupWithViewPager(viewPager);//让标签栏跟ViewPager绑定
        ll_rightmenu = findViewById(R.id.ll_rightmenu);
        ll_rightmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WBLog.e("客服电话：" + phone);

                // Dialing waits until the phone permission is held.
                getPhonePermission();

            }
        });

        leftMenu = this.findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        selectPalyTimeBtn = findViewById(R.id.button4);
        selectPalyTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cuser is reloaded from SysData on each tap before isLogin reads its id, so
                // isLogin must not be called before this line.
                cuser = new SysData().User(SelectTripActivity.this);

                if (!isLogin()) {
                    Intent intent = new Intent(SelectTripActivity.this, LoginActivity.class);
                    intent.putExtra("class", SelectTripActivity.class.toString());
                    // The login screen is told which class opened it; when it returns,
                    // onActivityResult refreshes the current tab.
                    startActivityForResult(intent, 20000);

                } else {

                    // surcharge() decides whether next() runs. Only then does the seat screen
                    // open, with type create and the route extras.
                    SurchargeService surchargeService = new SurchargeService(SelectTripActivity.this, dialog) {
                        @Override
                        public void next() {
                            Intent intent = new Intent(SelectTripActivity.this, SelectSeatActivity.class);
                            intent.putExtra("type", "create");
                            intent.putExtra("linId", lineId);
                            intent.putExtra("becity", becity);
                            intent.putExtra("destination", destination);
                            intent.putExtra("qdcode", qdcode);
                            intent.putExtra("zdcode", zdcode);
                            intent.putExtra("isSTag", isSTag);
                            intent.putExtra("isEtag", isEtag);
                            startActivityForResult(intent, 20000);
                        }
                    };
                    surchargeService.surcharge();
                }
            }
        });

        //气泡弹窗设定
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("ddd:", millisUntilFinished + "");
            }

            @Override
            public void onFinish() {
                showTips();
            }
        };

        countDownTimer.start();
    }

    //根据id查询指定线路信息
    private void loadLine(String id) {
        // Relies on the dialog field that onCreate sets before calling this.
        CarpoolingOrderService pubilcCar = new CarpoolingOrderService(SelectTripActivity.this, dialog);
        pubilcCar.selectLineByLineId(id);
    }

    private boolean isLogin() {
        return new SysData().checkLogin(SelectTripActivity.this, cuser.getId());

    }


    private void showTips() {
        // The spoken tip plays when the bubble opens, so both happen together when the timer ends.
        WeiBuPlayer tipsPlayer = new WeiBuPlayer(SelectTripActivity.this, R.raw.tips_pinche);
        tipsPlayer.play();
        final View inflate = LayoutInflater.from(SelectTripActivity.this).inflate(R.layout.dialog_trip_tips, null);
        // Gives the inflated tip view a fixed minimum height from resources, since it has no
        // parent to size it.
        inflate.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.tips_height));

        BubbleDialog dialog = new BubbleDialog(this);
        dialog.setTitle("温馨提示：");
        dialog.addContentView(inflate);


        dialog.setRelativeOffset(-10);

        // Anchors the bubble to the book button, shifted by the -10 relative offset set above.
        dialog.setClickedView(selectPalyTimeBtn);
        // Any exception from show is dropped, so a tip that cannot be shown does not end the
        // screen.
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    public void callPhoneLine() {
        // ACTION_CALL places the call without a dialer step, which is why it is reached only
        // through getPhonePermission or a grant callback.
        Intent intent = new Intent(Intent.ACTION_CALL);

        Uri data = Uri.parse("tel:" + phone);

        intent.setData(data);

        startActivity(intent);
    }


    private void getPhonePermission() {
        String[] storagePermissions = Permissions.phone;

        //CallPhone Permission
        if (EasyPermissions.hasPermissions(SelectTripActivity.this, storagePermissions)) {

            callPhoneLine();
        } else {

            // Asks with request code 0 and a rationale text; the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(SelectTripActivity.this, "需要获取您的电话权限", 0, storagePermissions);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, SelectTripActivity.this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request above uses code 0, so a grant from it takes the else branch:
        // getPhonePermission checks again, now finds the permission held and dials.
        if (requestCode == 1) {//同意权限 拨号

            callPhoneLine();
        } else {

            getPhonePermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Any denial only shows this toast, and no call is made.
        Toast.makeText(SelectTripActivity.this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }
}
