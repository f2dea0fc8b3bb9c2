/*
 * Account settings screen that shows the stored nickname and avatar and lets the user change
 * either. A nickname change is handed to InputNickActivity, and the "nick" extra it returns is
 * shown when it comes back. An avatar change goes from the album picker or the camera, to a UCrop
 * crop into a cache file, to a presenter upload. When that upload reports the state "SUCCESS", the
 * returned URL is saved as the avatar. Each stage resumes in onActivityResult or in a view
 * callback, and the camera path first passes a runtime permission check with a settings-page
 * fallback.
 */
package com.valvito.xzcitycard.module.setting.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.valvito.xzcitycard.R;
import com.valvito.xzcitycard.eventbus.ModifyAvatarEvent;
import com.valvito.xzcitycard.module.base.BaseGestureActivity;
import com.valvito.xzcitycard.module.setting.presenter.AccSettingsPresenter;
import com.valvito.xzcitycard.module.setting.presenter.IAccSettingPresenter;
import com.valvito.xzcitycard.module.setting.presenter.ISettingPresenter;
import com.valvito.xzcitycard.net.http.bean.resp.RespBase;
import com.valvito.xzcitycard.net.http.bean.resp.UploadFileResp;
import com.valvito.xzcitycard.net.http.bean.resp.UserInfoData;
import com.valvito.xzcitycard.util.FileHelper;
import com.valvito.xzcitycard.util.GlideUtils;
import com.valvito.xzcitycard.util.PermissionUtil;
import com.valvito.xzcitycard.util.preferences.SecureSharedPreferences;
import com.valvito.xzcitycard.widget.dialog.CommonListDialog;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AccSettingActivity extends BaseGestureActivity implements EasyPermissions.PermissionCallbacks,IAccSettingView, ISettingView {

    private AccSettingActivity activity;
    private ImageView ivBack;
    private AvatarImageView ivAvatar;
    private RelativeLayout rlAvatar;
    private RelativeLayout rlNick;
    private TextView tvNick;

    /**
     * Created in initData; it runs both avatar upload steps and reports back through the
     * IAccSettingView callbacks below.
     */
    private IAccSettingPresenter iAccSettingPresenter;

    //相机拍照
    private Uri imageUri;
    /**
     * Camera output file; imageUri, declared above, points at it and is what onActivityResult
     * crops, because the camera result intent itself is not read.
     */
    private File cameraPicFile;
    /**
     * Crop output file, set in cropPhoto and read again by uploadAvatar once UCrop reports
     * success.
     */
    private File cropImageFile;
    private Uri cropImageUri;
    private FileHelper fileHelper;
    /**
     * These codes route results through the else-if chain in onActivityResult, so they must stay
     * distinct from each other, from 20007 and from UCrop.REQUEST_CROP.
     */
    private final int REQ_CODE_TAKE_PHOTO = 10007;
    private final int REQ_CODE_CHOOSE_IMG = 10008;
    private ISettingPresenter iSettingPresenter;
    private final int REQ_CODE_SET_NICK = 10011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_account);

        activity = this;
        fileHelper = new FileHelper();
        initView();
        initData();
    }

    private void initView() {
        immersionBar.titleBar(R.id.toolbar).statusBarDarkFont(true).init();

        findView();
        setListner();
    }

    private void findView() {
        ivBack = findViewById(R.id.iv_back);
        ivAvatar = findViewById(R.id.aiv_avatar);
        rlAvatar = findViewById(R.id.rl_avatar);
        rlNick = findViewById(R.id.rl_nick);
        tvNick = findViewById(R.id.tv_nick);
    }

    private void setListner() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseAvatarDlg();
            }
        });

        rlNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(activity, InputNickActivity.class);
                startActivityForResult(it, REQ_CODE_SET_NICK);
            }
        });
    }

    /**
     * Dialog items map by position: 0 opens the album picker and 1 opens the camera, so the list
     * order and the switch cases must change together.
     */
    private void showChooseAvatarDlg() {
        List<String> list = new ArrayList<>();
        list.add("从相册中选择");
        list.add("拍照");

        CommonListDialog dlg = new CommonListDialog(activity);
        dlg.setItems(list)
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                chooseImgFromAlbum();
                                break;
                            case 1:
                                takePhoto();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * The picked image's URI comes back in the result intent, and onActivityResult passes it
     * straight to cropPhoto.
     */
    private void chooseImgFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, REQ_CODE_CHOOSE_IMG);
    }

    private void initData() {
        iAccSettingPresenter = new AccSettingsPresenter(this);

        // User info cached under "userInfo" fills the nickname and avatar; a missing object or a
        // null field leaves the layout defaults in place.
        UserInfoData userInfo = (UserInfoData) SecureSharedPreferences.getSerObject("userInfo");
        if (null != userInfo) {
            String nick = userInfo.getNickName();
            if (null != nick){
                tvNick.setText(nick);
            }

            String avatarUrl = userInfo.getPhotoUrl();
            if (null != avatarUrl) {
                GlideUtils.loadUserAvatar(ivAvatar, avatarUrl);
            }
        }
    }

    /**
     * Picked or captured images go to cropping, a successful crop starts the upload, and the
     * nickname result updates the label. A return from the app settings page (20007) opens the
     * camera only if the permission is now held.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE_CHOOSE_IMG) {//相册返回
            if (resultCode == RESULT_OK) {
                cropPhoto(data.getData());
            }
        } else if (requestCode == REQ_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                cropPhoto(imageUri);
            }
        } else if (requestCode == 20007){
            // 从权限设置页返回
            if (PermissionUtil.hasCameraPermission(this)) {
                openCamera();
            }
        } else if (requestCode == REQ_CODE_SET_NICK) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    String newNick = data.getStringExtra("nick");
                    tvNick.setText(newNick);
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP){
            if (resultCode == RESULT_OK){
                uploadAvatar();
            }
        }
    }

    /**
     * The progress dialog shown here stays up across both requests and is closed only in the
     * failure paths or in onAvatarInfoUploadSuc.
     */
    private void uploadAvatar() {
        String filePath = cropImageFile.getAbsolutePath();
        Log.i("--->", "uploadAvatar: "+filePath);
        showProgressDlg(R.string.uploading);
        iAccSettingPresenter.uploadFile(filePath);
    }

    /**
     * Recreates an empty avatar.jpg in the app's external cache directory on every crop, so an old
     * result is never uploaded by mistake. An IOException while creating it is only printed, and
     * UCrop is still started.
     */
    private void cropPhoto(Uri dataUri) {
        String filePath = getExternalCacheDir().getPath()+"/";
        fileHelper.createFolder(filePath);
        cropImageFile = new File(filePath, "avatar.jpg");//裁剪后的图片存放路径
        try {
            if (cropImageFile.exists()) {
                cropImageFile.delete();
            }
            cropImageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        UCrop uCrop = UCrop.of(dataUri, Uri.fromFile(cropImageFile))
                .withAspectRatio(16, 9)
                .withMaxResultSize(400, 400);
        UCrop.Options options = new UCrop.Options();

        /**
         * Return dropping animation duration
         */
        options.setImageToCropBoundsAnimDuration(666);

        /**
         * Sets whether you want to display crop view in circle mode or default rectangle.
         */
        options.setCircleDimmedLayer(true);

        /**
         * Sets whether you want to show frame or not.
         */
        options.setShowCropFrame(false);

        /**
         * 压缩质量
         */
        options.setCompressionQuality(100);

        /**
         * Return max size of bitmap that will be decoded from source Uri.
         */
        options.setMaxBitmapSize(10000);
        // withOptions merges these values into the request after the builder's, so this square
        // ratio and 1000 px cap take the place of the 16:9 and 400 set above.
        options.withAspectRatio(16, 16);
        options.withMaxResultSize(1000, 1000);

        uCrop.withOptions(options);

        // The crop result returns to onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(activity);
    }


    /**
     * Below Android 6.0 permissions are granted at install, so the camera opens directly. From 6.0
     * on, a missing permission starts a request with code 20008.
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
            if (EasyPermissions.hasPermissions(this, PermissionUtil.PERMISSION_TAKE_PHOTO)){
                openCamera();
            } else {
                //申请权限
                permissionRequest();
            }
        } else {// 6.0以下
            openCamera();
        }
    }

    private void permissionRequest() {
        EasyPermissions.requestPermissions(this, "该功能正常运行需要获取手机视频拍照权限和存储卡读写权限", 20008, PermissionUtil.PERMISSION_TAKE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the base handling, EasyPermissions turns the raw result into onPermissionsGranted
        // or onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把授权结果交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    /**
     * Opens the camera only when the granted list holds the camera permission and both storage
     * permissions; a partial grant does nothing here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (list != null){
            if (list.contains(Manifest.permission.CAMERA) && list.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && list.contains(Manifest.permission.READ_EXTERNAL_STORAGE)){
                openCamera();
            }
        }
    }

    /**
     * Any denial shows the app settings dialog. Its request code 20007 is what onActivityResult
     * checks before retrying the camera.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        new AppSettingsDialog.Builder(this).setTitle("权限已经被您拒绝").setRationale("如果不打开权限则无法使用该功能,点击确定去打开权限").setRequestCode(20007).build().show();
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        // The photo goes to a fixed file under external storage, which is deleted and recreated so
        // each capture starts from an empty file.
        String tmpPicPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xzsmk/tmp/cache/";
        fileHelper.createFolder(tmpPicPath);

        cameraPicFile = new File(tmpPicPath, "avatar_tmp.jpg");
        if (cameraPicFile.exists())
            cameraPicFile.delete();
        try {
            cameraPicFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Before 7.0 the camera gets a plain file URI. From 7.0 the file is exposed through
        // FileProvider, whose authority string must match the provider declared for the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//<7.0
            imageUri = Uri.fromFile(cameraPicFile);
        } else {//7.0 适配
            //适配android7.0,ContentProvider方式
            imageUri = FileProvider.getUriForFile(activity, "com.valvito.xzcitycard.fileprovider",
                    cameraPicFile);
        }

        //启动相机程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, REQ_CODE_TAKE_PHOTO);
    }

    /**
     * The first step succeeded only if the state equals "SUCCESS". In that case the returned URL
     * is sent as the avatar info and the dialog stays up; otherwise the dialog is closed with an
     * error toast.
     */
    @Override
    public void onFileUploadSuc(UploadFileResp respBase) {
        if (null != respBase && null != respBase.getState() && respBase.getState().equals("SUCCESS")){
            String avatarUrl = respBase.getUrl();
            iAccSettingPresenter.uploadAvatarInfo(avatarUrl);
        } else {
            dismissProgressDlg();
            showToast("图片上传失败");
        }
    }

    @Override
    public void onFileUploadFail(String msg) {
        dismissProgressDlg();
        showToast(R.string.upload_fail);
    }

    /**
     * Code 0 means the server accepted the avatar: the image is reloaded from the URL, and a
     * ModifyAvatarEvent is posted so other screens can refresh. Any other code shows the server
     * message.
     */
    @Override
    public void onAvatarInfoUploadSuc(RespBase respBase, String avatar) {
        dismissProgressDlg();

        if (respBase.getCode() == 0) {
            GlideUtils.loadUserAvatar(ivAvatar, avatar);
            EventBus.getDefault().post(new ModifyAvatarEvent(avatar));
            showToast(R.string.modify_suc);
        } else {
            showToast(respBase.getMsg());
        }
    }

    @Override
    public void onAvatarInfoUploadFail(String msg) {
        dismissProgressDlg();
        showToast(R.string.upload_fail);
    }

    @Override
    protected void onBackPreviousGesture() {
        finish();
    }

    /**
     * A nonzero logout code shows the server message, while code 0 only closes the dialog here.
     */
    @Override
    public void onLogoutSuc(RespBase respBase) {
        dismissProgressDlg();

        if (respBase.getCode() != 0) {
            showToast(respBase.getMsg());
        }
    }

    @Override
    public void onLogoutFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onClearCacheCompleted() {

    }

    @Override
    public void onCountCache(String cache) {

    }
}
