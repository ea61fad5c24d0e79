/*
 * Inflates the fragment_test layout and returns it as this fragment's view, with no listeners or
 * state. The empty public constructor lets the fragment manager recreate the fragment by
 * reflection.
 */
package com.dt.weibuchuxing.sysview.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dt.weibuchuxing.R;

public class TestActivityFragment extends Fragment {

    public TestActivityFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_test, container, false);
        return v;
    }
}
