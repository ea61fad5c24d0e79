/*
 * Inflates fragment_transportation as the city express tab page in HomeFragment, with no state and
 * no listeners.
 */
package com.dt.weibuchuxing.sysview.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;

public class TransportationFragment extends WeiBuYueCheFragment {

    /**
     * Public no-argument constructor the fragment manager uses when recreating the fragment.
     */
    public TransportationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transportation, container, false);
        return view;
    }
}
