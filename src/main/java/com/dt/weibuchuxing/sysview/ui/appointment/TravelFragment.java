/*
 * Inflates fragment_travel as the travel booking tab page in HomeFragment, with no state and no
 * listeners.
 */
package com.dt.weibuchuxing.sysview.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;

public class TravelFragment extends WeiBuYueCheFragment {

    /**
     * Public no-argument constructor the fragment manager uses when recreating the fragment.
     */
    public TravelFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel, container, false);
        return view;
    }
}
