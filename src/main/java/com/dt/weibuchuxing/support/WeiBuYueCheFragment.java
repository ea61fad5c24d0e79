/*
 * Inflates the fragment_home layout into root and creates a loading dialog bound to the host
 * activity. The protected fields let subclasses reach the view, the window and the dialog.
 */
package com.dt.weibuchuxing.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dt.weibuchuxing.R;
import com.xq.fasterdialog.dialog.LoadingDialog;

public class WeiBuYueCheFragment extends Fragment {
    /* 初始化基础变量 */
    protected View root;
    /**
     * Never assigned here, so it stays null unless a subclass sets it.
     */
    protected Window window;
    /**
     * Created in onCreateView from getActivity(), so it is null until the view has been created.
     */
    protected LoadingDialog dialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        /* 加载布局 */
        root = inflater.inflate(R.layout.fragment_home, container, false);

        /* 等待加载框 */
        dialog = new LoadingDialog(getActivity());
        return root;
    }
}
