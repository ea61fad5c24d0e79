/*
 * Shows the signed-in user's nickname and avatar and lets the user change either one. Tapping the
 * nickname row opens the nickname editor with request code 200, and on return the user is reloaded
 * from SysData and the views are refreshed. Tapping the avatar row checks permissions through
 * EasyPermissions and then opens an image picker (code 2). The picked image is decoded,
 * recompressed into face-cache.jpg in the external cache directory and handed to a crop activity
 * (code 3), whose result file is uploaded as base64. The fields fileUri and photoPath carry state
 * between these steps, and a successful upload loads the returned image into the round head view.
 */
package com.dt.weibuchuxing.sysview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.common.Permissions;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.override.CircleImageView;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.dtsdk.utils.H9CgetPhotoFromPhotoAlbum;
import com.dt.weibuchuxing.model.UpLoadFileModel;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysview.my.UpdateNickNameActivity;
import com.dt.weibuchuxing.utils.File2BaseUtils;
import com.dt.weibuchuxing.utils.ShowImageUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class UpdateUserActivity extends WeiBuChuXingActivity implements EasyPermissions.PermissionCallbacks{
    private CircleImageView headView;
    private LinearLayout ll_nickname,ll_updatehead;
    private LinearLayout leftMenu;

    private TextView tv_nickName;
   //avatar
    private Uri fileUri;
    /**
     * Path of the cropped image that upload() reads; it is cleared at the start of every
     * onActivityResult, so upload only sees a path taken from the current crop result.
     */
    private String photoPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        leftMenu = (LinearLayout)findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(v -> UpdateUserActivity.this.finish());

        // The user must be loaded before initview and setView, because setView reads the nickname
        // and head address from cuser.
        cuser = new SysData().User(this);
        initview();
        setView();
    }
    private void initview(){
        ll_nickname =(LinearLayout)findViewById(R.id.ll_nickname);
        tv_nickName =(TextView)findViewById(R.id.textView46);
        ll_updatehead =(LinearLayout)findViewById(R.id.ll_updatehead);
        headView = (CircleImageView)findViewById(R.id.imageView23);

    }

    private void setView(){

        tv_nickName.setText(cuser.getNickName());
        ll_nickname.setOnClickListener(view -> {
            Intent intent = new Intent(UpdateUserActivity.this,UpdateNickNameActivity.class);
            // Code 200 matches the branch in onActivityResult that reloads the user;
            // UpdateNickNameActivity writes the new name through SysData.updateUser before it
            // finishes, so that reload picks it up.
            startActivityForResult(intent,200);
        });
        ll_updatehead.setOnClickListener(view -> {
            getPermission();
        });

        // Only a head value longer than 10 characters is treated as a loadable address; a null or
        // shorter value leaves the layout's default image.
        if (cuser.getHead() != null && cuser.getHead().length() > 10){
            String logoUrl = cuser.getHead();
            ShowImageUtils imageUtils = new ShowImageUtils(UpdateUserActivity.this, headView);
            imageUtils.loadHead(logoUrl);
        }

    }


    private void getPermission(){
        // When the permissions are already held, the picker opens at once; otherwise they are
        // requested with code 0, and onPermissionsGranted calls this method again, which then
        // passes the check and opens the picker.
        if (EasyPermissions.hasPermissions(this,Permissions.ScanCode)){
            Toast.makeText(this,"已经申请相关权限",Toast.LENGTH_SHORT).show();
            openApp();
        } else {
            EasyPermissions.requestPermissions(this,
                    "需要获取您的定位权限",
                    0, Permissions.ScanCode);
        }
    }
    private void openApp(){
        // Opens the picker with code 2 for images, and retries with any file type if starting it
        // throws.
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_PICK);
            i.setType("image/*");
            startActivityForResult(i, 2);
        }catch (Exception e){
            Intent i = new Intent();
            i.setAction(Intent.ACTION_PICK);
            i.setType("*/*");
            startActivityForResult(i, 2);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        getPermission();
    }
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this,"请同意相关权限，否则功能无法使用",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        photoPath = null;
        if (requestCode == 200){
            // Calling setView again refreshes the nickname text and the head image and replaces
            // the two click listeners.
            cuser = new SysData().User(this);
            setView();
        }else if (requestCode == 2){
            if (data != null){
                File photoFile = null;
                try {
                    // Decodes the picked image through the content resolver, so gallery URIs
                    // without a file path still work. A file that is no image decodes to null
                    // and is not taken.
                    ParcelFileDescriptor picked = this.getContentResolver().openFileDescriptor(data.getData(), "r");
                    // Decodes the whole picked image; the descriptor is closed right after, since
                    // the bitmap no longer needs it.
                    Bitmap resolver = BitmapFactory.decodeFileDescriptor(picked.getFileDescriptor());
                    picked.close();
                    if (resolver == null) {
                        return;
                    }
                    // Rewrites the image as a JPEG into the app's own cache file, so the crop step
                    // works on a file this app can share.
                    photoFile = saveBitmap(resolver);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    this.fileUri = FileProvider.getUriForFile(this, "com.dt.weibuchuxing.fileprovider", photoFile);
                }else{
                    this.fileUri = Uri.fromFile(photoFile);
                }
                this.routeToCrop(this.fileUri);
            }
        }else if (requestCode == 3)                                                //剪切
        {
            try
            {
                // Reads the crop result's action string as a URI and resolves it to a file path;
                // any exception, including null result data, is printed and nothing is uploaded.
                photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, Uri.parse(data.getAction()));
                upload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }





        super.onActivityResult(requestCode, resultCode, data);
    }
    private void upload(){
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("上传中...");
        WBLog.e("开始上传");
        Map<String, String> paramMap = Context.paramMap();
        paramMap.put("serviceName","修改头像");
        // Reads the whole cropped file into base64 with a PNG data-URI prefix, and posts it to
        // FILE_UPLOAD together with the shared parameter map.
        paramMap.put("fileBase64", "data:image/png;base64," + File2BaseUtils.fileToBase64(new File(photoPath)));
        Map<String, String> bodyMap = Context.bodyMap();
        new CommonService<UpLoadFileModel>(this, new UpLoadFileModel(), dialog) {
            @Override
            public void success(UpLoadFileModel object) {
                WBLog.e("上传文件[succ]："+ object.toString());
                // The head image changes only when the response code equals the success constant;
                // the load is posted to the UI thread because it touches headView.
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                            String result = object.getData();
                                            ShowImageUtils imageUtils = new ShowImageUtils(UpdateUserActivity.this, headView);
                                            imageUtils.loadHead(result);
                        }
                    });

                }
            }

            @Override
            public void failure(Message err) {
                // Upload failures are only logged, and the old head image stays.
                WBLog.e("上传文件[err]："+ err.toString());
            }
        }.POST("FILE_UPLOAD",paramMap,bodyMap);
    }
    /**
     * 路由到剪切
     */
    private void routeToCrop(Uri saveUri) {
        // Asks for a square 1:1 crop scaled to 150 by 150 pixels, with the result written to a
        // file instead of being returned as data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(saveUri, "image/*");
        // 裁剪开关
        intent.putExtra("crop", false);
        // x轴裁剪比例
        intent.putExtra("aspectX", 1);
        // y轴裁剪比例
        intent.putExtra("aspectY", 1);
        // 设置输出图片宽度
        intent.putExtra("outputX", 150);
        // 输出图片高度
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // 返回数据
        intent.putExtra("return-data", false);
        // Grants the crop app read and write access to the content URI built in onActivityResult.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The output goes to the same face-cache.jpg that saveBitmap wrote, so the crop overwrites
        // its own input file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(UpdateUserActivity.this.getExternalCacheDir(),"face-cache.jpg")));
        startActivityForResult(intent, 3);
    }

    private File saveBitmap(Bitmap bitmap) throws IOException {
        File photoFile = new File(UpdateUserActivity.this.getExternalCacheDir(),"face-cache.jpg");
        // Creates the file on first use; FileOutputStream then truncates any earlier image before
        // the new one is written.
        if(!photoFile.exists())
            photoFile.createNewFile();
        try(OutputStream stream = new FileOutputStream(photoFile)) {
            //将图片按照30的质量写入到photoFile文件中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream);
        }
        return photoFile;
    }
}
