/*
 * Shows the recommend-friends screen, whose only behavior is opening the navigation drawer when
 * the left menu area is tapped.
 */
package com.dt.weibuchuxing.sysview.ui.recommendfriends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.sysservice.DrawerService;

/**
 * 推荐好友
 */
public class RecommendFriendsFragment extends Fragment {
    private LinearLayout leftMenu;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recommendfriends, container, false);
        leftMenu=root.findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new DrawerService is built around the current host activity on each tap, so
                // the fragment holds no drawer reference.
                new DrawerService(getActivity()).openNav();
            }
        });
        return root;
    }
}
