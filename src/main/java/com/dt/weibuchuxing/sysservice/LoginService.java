/*
 * Logs a user in by password or by SMS code, then fetches the profile and stores the user locally.
 * login and loginSMS each POST their form and, on a success code, pass the reply to userInfo.
 * userInfo sends the returned token as the Authorization header to USER_INFO; on success it
 * replaces the stored user with one built from the login account plus the profile avatar, then
 * calls successLogin. Every non-success code and every request failure goes to error with the
 * server's message, and subclasses supply error and successLogin.
 */
package com.dt.weibuchuxing.sysservice;

import android.content.Context;

import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.AppLoginInfoModel;
import com.dt.weibuchuxing.model.AppLoginModel;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class LoginService {

    private Context context;

    private LoadingDialog dialog;

    public LoginService(Context context, LoadingDialog dialog){
        this.context = context;

        this.dialog = dialog;

    }

    /**
     * The verification code is fixed to "-" and loginType to USER; "_" is the current time in
     * milliseconds, so each request's parameters differ.
     */
    public void login(String phone, String pwd) {

        Map map = new HashMap();
        map.put("username", phone);
        map.put("password", pwd);
        map.put("verificationCode", "-");
        map.put("loginType", "USER");
        map.put("_", System.currentTimeMillis() + "");

        new CommonService<AppLoginModel>(context, new AppLoginModel(), dialog) {
            @Override
            public void success(AppLoginModel object) {
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    LoginService.this.userInfo(object);

                } else {
                    LoginService.this.error(object.getMessage());
                }
                // Runs after both branches, so the log line appears for rejected logins too.
                WBLog.e("1、用户名密码验证");
            }

            @Override
            public void failure(Message msg) {
                LoginService.this.error(msg.getMessage());
            }
        }.POST("USER_LOGIN", map);
    }

    /**
     * userType is fixed to APP_USER_ANDROID, and the same millisecond timestamp is added as in
     * login.
     */
    public void loginSMS(String phone, String code) {

        Map<String, String> map = new HashMap<>();

        map.put("phone", phone);

        map.put("code", code);

        map.put("userType", "APP_USER_ANDROID");

        map.put("_", System.currentTimeMillis() + "");

        new CommonService<AppLoginModel>(context, new AppLoginModel(), dialog) {
            @Override
            public void success(AppLoginModel object) {
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    LoginService.this.userInfo(object);
                } else {
                    LoginService.this.error(object.getMessage());
                }
            }

            @Override
            public void failure(Message msg) {
                LoginService.this.error(msg.getMessage());
                WBLog.e("5、message");
            }
        }.POST("USER_LOGIN_SMS", map);
    }

    /**
     * appuser must be a successful login reply: its token fills the header and its account fields
     * build the stored user, so a missing data block throws a NullPointerException.
     */
    public void userInfo(AppLoginModel appuser) {

        Map<String, String> header = new HashMap<>();
        header.put("Authorization", appuser.getData().getToken());

        Map map = new HashMap();
        map.put("_", System.currentTimeMillis() + "");

        new CommonService<AppLoginInfoModel>(context, new AppLoginInfoModel(), dialog) {
            @Override
            public void success(AppLoginInfoModel object) {

                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {

                    // Every field except the avatar comes from the login account, not from the
                    // profile reply. Ids become strings by appending "", e.g. 15 becomes "15".
                    Cuser user = new Cuser();
                    user.setId(appuser.getData().getAccount().getUserId() + "");
                    user.setPhone(appuser.getData().getAccount().getPhonenumber());
                    user.setNickName(appuser.getData().getAccount().getUserName());
                    user.setToken(appuser.getData().getToken());
                    user.setSex(appuser.getData().getAccount().getSex());
                    user.setBranch(appuser.getData().getAccount().getLogintype());
                    user.setOrginID(appuser.getData().getAccount().getDeptId() + "");
                    user.setHead(object.getData().getAvatar());

                    // The old user is deleted first so that only the new one is stored; if
                    // deleting fails, the error is printed and createUser still runs.
                    try {
                        new SysData().deleteUser(LoginService.this.context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    new SysData().createUser(LoginService.this.context, user);


                    WBLog.e("3、完成");
                    // Called only after the new user has been written, so the callback can read it
                    // back.
                    LoginService.this.successLogin();
                } else {
                    WBLog.e("2、拉取用户错误");
                    LoginService.this.error(object.getMessage());

                }
            }

            @Override
            public void failure(Message msg) {
                WBLog.e("4、message");
                LoginService.this.error(msg.getMessage());
            }
        }.POST("USER_INFO", map, header);

    }


    /**
     * Receives the server's or the request's message from any of the three requests that fails.
     */
    public abstract void error(String msg);

    public abstract void successLogin();
}
