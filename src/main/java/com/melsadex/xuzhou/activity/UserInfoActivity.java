/*
 * Profile screen: it loads the user's data from the server, shows each field with its unit, and
 * opens a separate editor screen for each field. serData fills the text views through the init*
 * helpers, which add units such as "cm", "kg" and "步". onClick strips those units again before
 * sending the raw value to the editor. onActivityResult takes each editor's returned value and
 * passes it back through the same helpers. The avatar path runs from camera or album, to the
 * system crop action writing CROP_PATH, to a background thread that scales and Base64-encodes the
 * image before upLoadAvatar posts it.
 */
package com.melsadex.xuzhou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melsadex.xuzhou.PapaApplication;
import com.melsadex.xuzhou.R;
import com.melsadex.xuzhou.base.view.BaseActivity;
import com.melsadex.xuzhou.common.BitmapUtil;
import com.melsadex.xuzhou.common.Common;
import com.melsadex.xuzhou.common.CommonMethod;
import com.melsadex.xuzhou.common.L;
import com.melsadex.xuzhou.common.MD5Util;
import com.melsadex.xuzhou.common.PreferenceUtil;
import com.melsadex.xuzhou.common.ToastUtils;
import com.melsadex.xuzhou.http.HttpRoot;
import com.melsadex.xuzhou.http.ProcessParam;
import com.melsadex.xuzhou.http.okhttp.callback.ResultCallback;
import com.melsadex.xuzhou.http.okhttp.resp.BaseResp;
import com.melsadex.xuzhou.http.okhttp.resp.GetUserInfoResp;
import com.melsadex.xuzhou.widget.CircleImg;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 用户信息界面
 * 
 */

public class UserInfoActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * The six request codes from here to TARGET_REQUEST_CODE let onActivityResult tell which
     * editor screen returned.
     */
    private static final int NICK_NAME_REQUEST_CODE = 2068;

    private static final int SEX_REQUEST_CODE = 2069;

    private static final int HEIGHT_REQUEST_CODE = 2070;

    private static final int WEIGHT_REQUEST_CODE = 2071;

    private static final int BIRTHDAY_REQUEST_CODE = 2072;

    private static final int TARGET_REQUEST_CODE = 2073;

    private TextView name;

    private TextView phone;

    private TextView sex;

    private TextView height;

    private TextView weight;

    private TextView birthday;

    private TextView target;

    /**
     * Codes for the avatar steps; onActivityResult sends the camera and album results on to the
     * crop step and handles the crop result itself.
     */
    private static final int START_CAMERA_BIG_CODE = 0x080;// 大图时的启动相机页面

    private static final int START_ALBUM_BIG_CODE = 0x081;// 大图时的启动的相册页面

    private static final int START_CUT_IMAGE_BIG_CODE = 0x084;// 大图时的裁剪页面的返回

    // 图片本地位置
    public static final String PATH = PapaApplication.BASE_PATH + File.separator + MD5Util.md51(System.currentTimeMillis() + ".jpg");

    // 裁减图片位置
    public static final String CROP_PATH = PapaApplication.BASE_PATH + File.separator + "cropTemp";

    /**
     * Position 0 opens the camera and position 1 opens the album, matching the checks in the
     * dialog listener.
     */
    private String avatorSel[] = { "拍照", "从相册中选择" };

    private ActionSheetDialog avatorDialog = null;

    private CircleImg img_avatar;

    private String fileName = "avator.jpg";

    /**
     * The server's date form, for example "1990-05-01".
     */
    private SimpleDateFormat splitFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The displayed date form: "1990-05-01" is shown as "1990年05月01日". The birthday click converts
     * it back to the server form.
     */
    private SimpleDateFormat charFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Avatar URL from the last successful profile load; it is passed to the settings screen as
     * "image_url".
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.papa_activity_user_info);
        init();
    }

    private void init()
    {
        // The sheet has no title; the item listener dismisses it after either choice.
        avatorDialog = new ActionSheetDialog(this, avatorSel, null);
        avatorDialog.isTitleShow(false);
        avatorDialog.setOnOperItemClickL(new OnOperItemClickL()
        {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                if (position == 0)
                {
                    openCamera();
                }

                else if (position == 1)
                {
                    openAlbum();
                }

                avatorDialog.dismiss();
            }
        });
        img_avatar = (CircleImg) this.findViewById(R.id.img_avatar);
        this.findViewById(R.id.btn_left).setOnClickListener(this);
        this.findViewById(R.id.btn_set).setOnClickListener(this);
        this.findViewById(R.id.avator).setOnClickListener(this);
        this.findViewById(R.id.name_container).setOnClickListener(this);
        this.findViewById(R.id.sex_container).setOnClickListener(this);
        this.findViewById(R.id.height_container).setOnClickListener(this);
        this.findViewById(R.id.weight_container).setOnClickListener(this);
        this.findViewById(R.id.birthday_container).setOnClickListener(this);
        this.findViewById(R.id.target_container).setOnClickListener(this);

        name = (TextView) this.findViewById(R.id.name);
        phone = (TextView) this.findViewById(R.id.phone);
        sex = (TextView) this.findViewById(R.id.sex);
        height = (TextView) this.findViewById(R.id.height);
        weight = (TextView) this.findViewById(R.id.weight);
        birthday = (TextView) this.findViewById(R.id.birthday);
        target = (TextView) this.findViewById(R.id.target);
        // The views above must be bound first, because the response handler writes into them.
        serData();
    }

    private void openCamera()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PATH)));
        startActivityForResult(intent, START_CAMERA_BIG_CODE);

    }

    // 打开相册并选择照片
    private void openAlbum()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, START_ALBUM_BIG_CODE);

    }

    private void serData()
    {
        Map<String, String> params = ProcessParam.getUserInfo(this);

        HttpRoot.postAsyn("https://api.example/index.php?m=Api&c=User&a=getUserInfo", params, new ResultCallback<GetUserInfoResp>()
        {

            @Override
            public void onError(Request rest, Exception e)
            {
                ToastUtils.shortToast(UserInfoActivity.this, "网络连接出现错误！");
            }

            @Override
            public void onResponse(GetUserInfoResp response)
            {
                if (response != null && response.isSuccess())
                {

                    // Phone and nickname are set directly, while the other fields go through
                    // helpers that add units or map codes. The avatar URL is stored in
                    // preferences, shown, and kept for the settings screen.
                    GetUserInfoResp.UserInfo userInfo = response.getData();

                    UserInfoActivity.this.phone.setText(userInfo.getPhone());
                    UserInfoActivity.this.name.setText(userInfo.getNickname());
                    initSex(userInfo.getSex());
                    initHeight(userInfo.getHeight());
                    initWeight(userInfo.getWeight());
                    initBirthday(userInfo.getBirthday());
                    initTarget(userInfo.getStep());
                    PreferenceUtil.saveAvatar(UserInfoActivity.this, userInfo.getAvater());

                    ImageLoader.getInstance().displayImage(userInfo.getAvater(), img_avatar);
                    imageUrl = userInfo.getAvater();
                }
            }

            @Override
            public void postSerMsg(BaseResp baseResp)
            {
                ToastUtils.shortToast(UserInfoActivity.this, baseResp.getMsg());
            }

            @Override
            public void onBefore(Request request)
            {
                showDialog("查询中……");
            }

            @Override
            public void onAfter()
            {
                dismissDialog();
            }
        }, this);
    }

    // 初始化日期
    private void initBirthday(String birthdayStr)
    {
        // On empty input the field is cleared. On a string that does not match yyyy-MM-dd, the
        // error is logged and the previous text stays.
        try
        {
            if (CommonMethod.isNotEmpty(birthdayStr))
            {
                Date date = splitFormat.parse(birthdayStr);

                String newBirth = charFormat.format(date);
                birthday.setText(newBirth);
            }
            else
            {
                birthday.setText("");
            }
        }
        catch (ParseException e)
        {
            Log.e("UserInfoActivity", "时间转换出现问题：" + birthdayStr);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_left)
        {
            finish();
        }

        else if (v.getId() == R.id.btn_set)
        {
            Intent i = new Intent(this, UserSettingActivity.class);
            Bundle param = new Bundle();
            param.putString("image_url", imageUrl);
            i.putExtras(param);
            startActivity(i);
        }

        else if (v.getId() == R.id.avator)
        {
            avatorDialog.show();
        }

        else if (v.getId() == R.id.name_container)
        {
            Intent i = new Intent(this, UserNameModifyActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("nickName", name.getText().toString());
            i.putExtras(bundle);
            startActivityForResult(i, NICK_NAME_REQUEST_CODE);
        }

        else if (v.getId() == R.id.sex_container)
        {
            Intent i = new Intent(this, UserSexActivity.class);

            String sexStr = "";
            // The tag holds the raw sex code set by initSex; the visible text is only its mapped
            // label, so the tag is what the editor gets.
            if (sex.getTag() != null)
            {
                sexStr = sex.getTag().toString();
            }

            Bundle bundle = new Bundle();
            bundle.putString("sex", sexStr);
            bundle.putBoolean("isFromUserInfo", true);
            i.putExtras(bundle);
            startActivityForResult(i, SEX_REQUEST_CODE);
        }

        else if (v.getId() == R.id.height_container)
        {
            Intent i = new Intent(this, UserHeightActivity.class);

            String heightStr = height.getText().toString();

            if (CommonMethod.isNotEmpty(heightStr))
            {
                // Drops the two-character "cm" added by initHeight: "175cm" becomes "175", which
                // UserHeightActivity parses into a wheel position.
                heightStr = heightStr.substring(0, heightStr.length() - 2);
            }

            Bundle bundle = new Bundle();
            bundle.putString("height", heightStr);
            bundle.putBoolean("isFromUserInfo", true);
            i.putExtras(bundle);
            startActivityForResult(i, HEIGHT_REQUEST_CODE);
        }

        else if (v.getId() == R.id.weight_container)
        {
            Intent i = new Intent(this, UserWeightActivity.class);

            String weightStr = weight.getText().toString();

            if (CommonMethod.isNotEmpty(weightStr))
            {
                // Drops the two-character "kg" added by initWeight: "60kg" becomes "60".
                weightStr = weightStr.substring(0, weightStr.length() - 2);
            }

            L.i("体重：" + weightStr);

            Bundle bundle = new Bundle();
            bundle.putString("weight", weightStr);
            bundle.putBoolean("isFromUserInfo", true);
            i.putExtras(bundle);
            startActivityForResult(i, WEIGHT_REQUEST_CODE);
        }

        else if (v.getId() == R.id.birthday_container)
        {
            // Turns the displayed date back into yyyy-MM-dd for the editor. If the text does not
            // parse, the editor is not opened and only a log entry is written.
            String cha = birthday.getText().toString();

            try
            {
                String bir = "";
                if (CommonMethod.isNotEmpty(cha))
                {
                    Date date = charFormat.parse(cha);
                    bir = splitFormat.format(date);
                }

                Intent i = new Intent(this, UserBirthdayActivity.class);
                L.i("生日：" + bir);
                Bundle bundle = new Bundle();
                bundle.putString("birthday", bir);
                bundle.putBoolean("isFromUserInfo", true);
                i.putExtras(bundle);
                startActivityForResult(i, BIRTHDAY_REQUEST_CODE);
            }
            catch (ParseException e)
            {
                Log.e("UserInfoActivity", "时间转换出现问题：" + cha);
            }

        }

        else if (v.getId() == R.id.target_container)
        {
            Intent i = new Intent(this, UserStepActivity.class);

            String targetStr = target.getText().toString();

            if (CommonMethod.isNotEmpty(targetStr))
            {
                // Drops the one-character "步" added by initTarget: "8000步" becomes "8000". It is
                // sent under the "value" key.
                targetStr = targetStr.substring(0, targetStr.length() - 1);
            }

            L.i("目标：" + targetStr);

            Bundle bundle = new Bundle();
            bundle.putString("value", targetStr);
            bundle.putBoolean("isFromUserInfo", true);
            i.putExtras(bundle);
            startActivityForResult(i, TARGET_REQUEST_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed returns from any screen are ignored, so the displayed fields and the
        // avatar stay unchanged.
        if (resultCode == RESULT_OK)
        {

            if (requestCode == NICK_NAME_REQUEST_CODE)
            {
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null)
                {
                    String nickName = data.getExtras().getString("nickName");
                    name.setText(nickName);

                }

            }

            else if (requestCode == SEX_REQUEST_CODE)
            {
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null)
                {
                    String sexStr = data.getExtras().getString("sex");
                    initSex(sexStr);
                }
            }

            else if (requestCode == HEIGHT_REQUEST_CODE)
            {
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null)
                {
                    String heightStr = data.getExtras().getString("height");
                    initHeight(heightStr);
                }
            }

            else if (requestCode == WEIGHT_REQUEST_CODE)
            {
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null)
                {
                    String weightStr = data.getExtras().getString("weight");
                    initWeight(weightStr);
                }
            }

            else if (requestCode == BIRTHDAY_REQUEST_CODE)
            {
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null)
                {
                    String birthdayStr = data.getExtras().getString("birthday");
                    initBirthday(birthdayStr);
                }
            }

            else if (requestCode == TARGET_REQUEST_CODE)
            {
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null)
                {
                    // The step editor's result is read under the "target" key.
                    String targetStr = data.getExtras().getString("target");
                    initTarget(targetStr);
                }
            }

            else if (requestCode == START_CAMERA_BIG_CODE)// 启动相机返回剪切图片
            {
                // The camera saved into PATH through EXTRA_OUTPUT, so the crop starts from that
                // file.
                cutImage(Uri.fromFile(new File(PATH)));

            }

            else if (requestCode == START_ALBUM_BIG_CODE)// 启动相册返回剪切图片
            {
                if (data != null)
                {
                    Uri uri = data.getData();
                    if (uri != null)
                    {
                        // The album returns the picked image's URI in the result data; nothing
                        // happens when data or its URI is missing.
                        cutImage(uri);
                    }
                }
            }

            else if (requestCode == START_CUT_IMAGE_BIG_CODE)
            {

                // 获取裁减后的图片路径
                Uri uri = Uri.fromFile(new File(CROP_PATH));
                if (uri != null)
                {

                    // Scaling and Base64 encoding run off the main thread. upLoadAvatar is
                    // therefore called from this worker thread, and the bitmap is handed on so it
                    // can be shown after the upload.
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            super.run();
                            // Reads the cropped file that cutImage told the crop action to write
                            // to CROP_PATH.
                            Bitmap bitmap = BitmapUtil.getSmallBitmap(UserInfoActivity.this, CROP_PATH);
                            String avatar = BitmapUtil.Bitmap2StrByBase64(bitmap);
                            upLoadAvatar(avatar, bitmap);

                        }
                    }.start();

                }
            }
        }

    }

    /**
     * Posts the Base64 image. This callback has no progress dialog, unlike serData.
     */
    private void upLoadAvatar(String avatar, final Bitmap bitmap)
    {

        Map<String, String> params = ProcessParam.changeAvatar(avatar);

        HttpRoot.postAsyn("https://api.example/index.php?m=Api&c=User&a=updateAvater", params, new ResultCallback<BaseResp>()
        {

            @Override
            public void onError(Request request, Exception e)
            {
                ToastUtils.shortToast(UserInfoActivity.this, "网络连接出现错误！");
            }

            @Override
            public void onResponse(BaseResp response)
            {
                // Shows the server's message and then the locally cropped bitmap, without checking
                // isSuccess.
                ToastUtils.shortToast(UserInfoActivity.this, response.getMsg());
                img_avatar.setImageBitmap(bitmap);
            }

            @Override
            public void postSerMsg(BaseResp baseResp)
            {
                ToastUtils.shortToast(UserInfoActivity.this, baseResp.getMsg());
            }
        }, this);
    }

    private void cutImage(Uri uri)
    {

        // Asks the system crop action for a 1:1 crop written to CROP_PATH. With "return-data"
        // false the image comes back in that file, not in the result intent, which is why the crop
        // branch reads the file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CROP_PATH)));
        intent.putExtra("return-data", false);
        startActivityForResult(intent, START_CUT_IMAGE_BIG_CODE);
    }

    private void initHeight(String heightStr)
    {

        if (CommonMethod.isNotEmpty(heightStr))
        {
            // The "cm" added here is what the height click strips off again; empty input clears
            // the field.
            height.setText(heightStr + "cm");
        }
        else
        {
            height.setText("");
        }
    }

    private void initWeight(String weightStr)
    {

        if (CommonMethod.isNotEmpty(weightStr))
        {
            // The "kg" added here is what the weight click strips off again.
            weight.setText(weightStr + "kg");
        }
        else
        {
            weight.setText("");
        }
    }

    private void initTarget(String targetStr)
    {

        if (CommonMethod.isEmpty(targetStr))
        {
            target.setText("");
        }
        else
        {
            // The single character "步" added here is what the target click strips off again.
            target.setText(targetStr + "步");
        }
    }

    private void initSex(String sexflag)
    {

        if (CommonMethod.isNotEmpty(sexflag))
        {
            // Shows the label mapped from the code through Common.SEXMAP and keeps the code as the
            // tag for the sex editor. On empty input only the text is cleared, so any earlier tag
            // stays.
            sex.setText(Common.SEXMAP.get(sexflag));
            sex.setTag(sexflag);
        }
        else
        {
            sex.setText("");
        }
    }
}
