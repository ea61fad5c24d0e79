/*
 * Shows a feedback form with a menu button that opens the navigation drawer and a submit button
 * that checks the text box is not empty. Submitting only shows an alert and clears the box; no
 * data leaves this fragment.
 */
package com.dt.weibuchuxing.sysview.ui.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.sysservice.DrawerService;

public class FeedbackFragment extends Fragment {

    private LinearLayout leftMenu;
    private EditText et_feeback;
    private Button submitBtn;

    public FeedbackFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);
        leftMenu = root.findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DrawerService(getActivity()).openNav();
            }
        });
        et_feeback = root.findViewById(R.id.editText8);
        submitBtn = root.findViewById(R.id.button12);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length below 1 means an empty box, e.g. "" gives 0 and shows the
                // enter-your-feedback prompt; a single space passes as length 1.
                if (et_feeback.getText().toString().length() < 1) {
                    new WBAlert(getActivity()).show("请输入您的宝贵意见！");
                } else {
                    new WBAlert(getActivity()).show("提交成功，感谢您的使用！");
                    // Clearing the box after the thanks alert means a second tap without new text
                    // gets the empty prompt.
                    et_feeback.setText("");
                }
            }
        });
        return root;
    }
}
