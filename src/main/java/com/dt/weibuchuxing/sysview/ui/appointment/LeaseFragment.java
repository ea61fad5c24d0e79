/*
 * Inflates the fragment_lease layout as the taxi tab page in HomeFragment; it holds no state and
 * adds no listeners.
 */
package com.dt.weibuchuxing.sysview.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;

public class LeaseFragment extends WeiBuYueCheFragment {

    /**
     * Kept public and empty so the fragment manager can recreate it.
     */
    public LeaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lease, container, false);
        return view;
    }
}
