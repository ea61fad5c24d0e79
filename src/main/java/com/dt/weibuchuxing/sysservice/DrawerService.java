/*
 * Opens the home drawer for a user who is logged in, and otherwise starts the login screen for a
 * result with request code 7001, passing the current activity's class string. isLogin reads the
 * stored user and asks SysData to check its id. When the user is not logged in, openNav needs the
 * context to be an Activity.
 */
package com.dt.weibuchuxing.sysservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.LoginActivity;

public class DrawerService {

    private Context context;

    public DrawerService(Context context) {
        this.context = context;
    }

    public void openNav() {

        if (isLogin()) {
            HomeActivity.showDrawerLayout();

        } else {
            // 跳转用户登录页
            Intent intent = new Intent(context, LoginActivity.class);
            Activity activity = (Activity) context;
            intent.putExtra("class", activity.getClass().toString());
            activity.startActivityForResult(intent, 7001);
        }
    }

    public boolean isLogin(){

        // 首先判断是否登陆
        Cuser cuser = new SysData().User(context);

        return new SysData().checkLogin(context, cuser.getId());

    }

}
