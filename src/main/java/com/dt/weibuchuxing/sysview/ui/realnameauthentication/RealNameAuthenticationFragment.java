/*
 * Lets the user see or submit a real-name identity check. On creation it posts "USER_AUTH_SELECT":
 * a reply with no ID card number leaves both fields empty and editable with the submit button
 * shown, otherwise the stored name and number are filled in and locked with the button hidden. The
 * submit button, which sits in the right menu slot, checks the input and then posts "USER_AUTH"; a
 * success locks the form the same way. One loading dialog, created before loadData, serves both
 * requests, each setting its own text.
 */
package com.dt.weibuchuxing.sysview.ui.realnameauthentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.model.RealNameAuthenticationModel;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.dt.weibuchuxing.utils.IDUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.Map;

public class RealNameAuthenticationFragment extends WeiBuYueCheFragment {

    private LinearLayout leftMenu;

    private LinearLayout ll_auth;

    private EditText authName;

    private EditText authIdCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_realnameauthentication, container, false);
        dialog = new LoadingDialog(getActivity());
        initView();
        setView();
        loadData();
        return root;
    }
    private void initView() {
        leftMenu = root.findViewById(R.id.ll_leftmenu);
        // The right menu view of this layout serves as the submit button.
        ll_auth = root.findViewById(R.id.ll_rightmenu);
        authName = root.findViewById(R.id.editText);
        authIdCard = root.findViewById(R.id.editText2);
    }

    private void setView() {
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DrawerService(getActivity()).openNav();
            }
        });

        ll_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = authName.getText().toString();
                String id = authIdCard.getText().toString();
                // Only an empty name fails here; the number must then pass IDUtils.isIDNumber, and
                // auth runs only when both checks pass.
                if(name.length() < 1 ){
                    new WBAlert(getActivity()).show("请输入姓名");
                }else if(!IDUtils.isIDNumber(id)){
                    new WBAlert(getActivity()).show("请输入正确的证件号");
                }else{
                    auth();
                }
            }
        });

    }

    private void auth(){
        dialog.setLoadingText("实名认证中...");
        // The texts are read again here rather than passed in; they come from the same fields the
        // click handler checked.
        String name = authName.getText().toString();
        String id = authIdCard.getText().toString();
        Map<String, String> paramsMap =  Context.paramMap();
        // All three values go in the params map, with the card type fixed to 身份证; the body map
        // gets no extra keys.
        paramsMap.put("cardType" , "身份证");
        paramsMap.put("idCard" , id);
        paramsMap.put("name" , name);
        Map<String, String> pramsBody = Context.bodyMap();

        CommonService<HttpCommonResponse> httpCommonResponse = new CommonService<HttpCommonResponse>(getActivity(),new HttpCommonResponse(),dialog) {
            @Override
            public void success(HttpCommonResponse responseObject) {
                if(responseObject.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS){
                    new WBAlert(getActivity()).show("实名认证已经提交...");
                    authName.setEnabled(false);
                    authIdCard.setEnabled(false);
                    // INVISIBLE keeps the button's space in the layout. The listener is also
                    // swapped for an empty one, so a tap on that area sends nothing more.
                    ll_auth.setVisibility(View.INVISIBLE);
                    ll_auth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }else{
                    // Any other code shows the server's message and leaves the form editable for
                    // another try.
                    new WBAlert(getActivity()).show(responseObject.getMessage());
                }
            }

            @Override
            public void failure(Message error) {

            }
        };

        httpCommonResponse.POST("USER_AUTH",paramsMap,pramsBody);
    }


    public void loadData(){

        dialog.setLoadingText("拉取实名认证信息...");

        Map<String, String> paramsMap =  Context.paramMap();

        Map<String, String> pramsBody = Context.bodyMap();

        CommonService<RealNameAuthenticationModel> realNameAuthenticationModel = new CommonService<RealNameAuthenticationModel>(getActivity(),new RealNameAuthenticationModel(),dialog) {
            @Override
            public void success(RealNameAuthenticationModel responseObject) {
                if(responseObject.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS){
                     RealNameAuthenticationModel.DataBean.ItemsBean  items = responseObject.getData().getItems();
                     // Only null means no record yet; an empty string would take the else branch
                     // and lock the form.
                     if(items.getIdCard() == null){
                         authName.setText("");
                         authIdCard.setText("");
                         authName.setEnabled(true);
                         authIdCard.setEnabled(true);
                         ll_auth.setVisibility(View.VISIBLE);
                     }else{
                         authName.setText(items.getAuthName());
                         authIdCard.setText(items.getIdCard());
                         authName.setEnabled(false);
                         authIdCard.setEnabled(false);
                         ll_auth.setVisibility(View.INVISIBLE);
                     }
                }else{
                    // A non-success code leaves the form as the layout set it, after showing the
                    // server's message.
                    new WBAlert(getActivity()).show(responseObject.getMessage());
                }
            }

            @Override
            public void failure(Message error) {

            }
        };

        realNameAuthenticationModel.POST("USER_AUTH_SELECT",paramsMap,pramsBody);

    }



}
