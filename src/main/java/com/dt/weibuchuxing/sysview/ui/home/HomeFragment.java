/*
 * Builds the home screen: a tab strip over a ViewPager of five booking pages, a menu button that
 * opens the navigation drawer and a message button that starts MessageActivity. The page fragments
 * are created once as fields, so HomeFragment can call into them directly: the intercity page is
 * refreshed when this fragment is shown again, when loadhome1 is called and when its tab is
 * selected. When a stored user passes the login check, onCreateView also posts a surcharge request
 * and, on a success code, stores the formatted amount in Context.surcharge and shows the surcharge
 * alert.
 */
package com.dt.weibuchuxing.sysview.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.adapter.FragmentAdapter;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.override.WbPayReceiver;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.SurchargeModel;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.dt.weibuchuxing.sysview.MessageActivity;
import com.dt.weibuchuxing.sysview.ui.appointment.InsideCityFragment;
import com.dt.weibuchuxing.sysview.ui.appointment.InterCityFragment;
import com.dt.weibuchuxing.sysview.ui.appointment.LeaseFragment;
import com.dt.weibuchuxing.sysview.ui.appointment.TransportationFragment;
import com.dt.weibuchuxing.sysview.ui.appointment.TravelFragment;
import com.google.android.material.tabs.TabLayout;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends WeiBuYueCheFragment implements WbPayReceiver.Message {
    private FragmentAdapter fragmentAdapter;
    /**
     * Each page is created once with this fragment and reused when onCreateView builds the pager
     * again.
     */
    private InterCityFragment icf = new InterCityFragment();
    private InsideCityFragment iscf = new InsideCityFragment();
    private TransportationFragment tsf = new TransportationFragment();
    private TravelFragment tf = new TravelFragment();
    private LeaseFragment lf = new LeaseFragment();
    private List<Fragment> fragmentList;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible refreshes the intercity page; hiding it does nothing.
        if (!hidden) {
            WBLog.e("显示");
            icf.logined();
        }
    }

    public void loadhome1() {
        WBLog.e("返回刷新");
        icf.logined();
    }

    public void loadLocation() {
        icf.localtion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_home, container, false);
        // Sticky immersive flag set on the activity's decor view; it applies to the whole window,
        // not just this fragment.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        LinearLayout leftMenu = root.findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DrawerService(getActivity()).openNav();
            }
        });

        LinearLayout msg = root.findViewById(R.id.ll_rightmenu);
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent msgIntent = new Intent(getActivity(), MessageActivity.class);
                startActivityForResult(msgIntent, 7001);
            }
        });

        //Tab页数据
        List<String> titleList = new ArrayList<>();
        // Titles pair with fragmentList by index, so index 0 is 城际约车 for icf through index 4 出租车
        // for lf; reordering one list alone mislabels the tabs.
        titleList.add("城际约车");
        titleList.add("市内约车");
        titleList.add("城市速运");
        titleList.add("旅游约车");
        titleList.add("出租车");

        fragmentList = new ArrayList<>();
        fragmentList.add(icf);
        fragmentList.add(iscf);
        fragmentList.add(tsf);
        fragmentList.add(tf);
        fragmentList.add(lf);
        // The child fragment manager holds the pages, since they are nested in this fragment.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList);

        ViewPager viewPager = root.findViewById(R.id.page);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Dispatch goes by page type; each type appears once in fragmentList, so selecting
                // index 1 reaches the InsideCityFragment branch and its loadData alert.
                if (fragmentList.get(i) instanceof InterCityFragment) {
                    icf.logined();
                    WBLog.e("城际约车");
                } else if (fragmentList.get(i) instanceof InsideCityFragment) {
                    WBLog.e("室内约车");
                    iscf.loadData();
                } else if (fragmentList.get(i) instanceof TransportationFragment) {
                    WBLog.e("城市速运");
                } else if (fragmentList.get(i) instanceof TravelFragment) {
                    WBLog.e("旅游约车");
                } else if (fragmentList.get(i) instanceof LeaseFragment) {
                    WBLog.e("出租车");
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        TabLayout tabLayout = root.findViewById(R.id.tab_layout);
        // setupWithViewPager builds the tabs from the adapter's pages, so it runs after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        surcharge();
        return root;
    }

    private void surcharge() {
        // Without a logged-in user no request is sent and no loading dialog is made.
        if (isLogin()) {
            Map<String, String> paramMap = Context.paramMap();
            Map<String, String> bodyMap = Context.bodyMap();
            dialog = new LoadingDialog(getActivity());
            dialog.setLoadingText("同步中");
            new CommonService<SurchargeModel>(getActivity(), new SurchargeModel(), dialog) {

                @Override
                public void success(SurchargeModel data) {
                    // A non-success code is ignored, so Context.surcharge keeps its earlier value;
                    // if getSurcharge() prints as 5, it becomes "￥ 5元".
                    if (data.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                        Context.surcharge = "￥ " + data.getData().getItems().getSurcharge().toString() + "元";
                        new WBAlert(getActivity()).surcharge();
                    }
                }

                @Override
                public void failure(Message message) {

                }

            }.POST("SURCHARGE_MY", paramMap, bodyMap);
        }
    }

    private boolean isLogin() {
        // Loads the stored user and checks login against its id; a fresh SysData is made for each
        // call.
        Cuser cuser = new SysData().User(getActivity());
        boolean res = new SysData().checkLogin(getActivity(), cuser.getId());
        return res;
    }

    @Override
    public void getMsg(String msg) {
        WBLog.e("收到广播：" + msg);
    }
}
