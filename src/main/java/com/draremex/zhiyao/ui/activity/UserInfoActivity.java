/*
 * Lets the user edit their profile (avatar, nickname, gender and region) and save it to the
 * server. initData copies the stored user into the old* snapshot and the widgets, while gender and
 * the current* ids follow the user's edits; isChange compares the two so that leaving asks to save
 * only when something differs. An avatar change runs through chained activity results: the camera
 * or album result goes to startPhotoZoom, and its crop result is decoded, shown and passed to
 * uploadImg, which writes the returned URL into the stored user. saveUserInfo sends nickname,
 * gender and region ids, stores the returned user and finishes on success. The region dialog needs
 * the list cached under "SIG_AREA", which initData requests when that entry is empty.
 */
package com.draremex.zhiyao.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.draremex.zhiyao.R;
import com.draremex.zhiyao.api.ApiService;
import com.draremex.zhiyao.bean.GetRegionResponse;
import com.draremex.zhiyao.bean.UpdateAvatarResponse;
import com.draremex.zhiyao.bean.UserInfo;
import com.draremex.zhiyao.ui.base.BaseNotifyBarColorActivity;
import com.draremex.zhiyao.ui.view.CircleImageView;
import com.draremex.zhiyao.ui.view.CityPicker;
import com.draremex.zhiyao.utils.DialogUtil;
import com.draremex.zhiyao.utils.FileUtils;
import com.draremex.zhiyao.utils.GsonUtils;
import com.draremex.zhiyao.utils.NetworkUtils;
import com.draremex.zhiyao.utils.PhotoUtil;
import com.draremex.zhiyao.utils.ScreenUtils;
import com.draremex.zhiyao.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URI;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is the click listener for the header areas, the region row, the avatar and the
 * three buttons of the photo popup, so onClick dispatches on view ids from two different layouts.
 */
public class UserInfoActivity extends BaseNotifyBarColorActivity implements View.OnClickListener{
    @Bind(R.id.rl_top_left_click_area)
    RelativeLayout rl_top_left_click_area;
    @Bind(R.id.iv_left_button)
    ImageView iv_left_button;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_top_right_click_area)
    RelativeLayout rl_top_right_click_area;
    @Bind(R.id.tv_right_button)
    TextView tv_right_button;
    @Bind(R.id.rl_photo_area)
    RelativeLayout rl_photo_area;
    @Bind(R.id.civ_photo)
    CircleImageView civ_photo;
    @Bind(R.id.iv_camera)
    ImageView iv_camera;
    @Bind(R.id.et_nike_name)
    EditText et_nike_name;
    @Bind(R.id.rg_sexual)
    RadioGroup rg_sexual;
    @Bind(R.id.rb_male)
    RadioButton rb_male;
    @Bind(R.id.rb_female)
    RadioButton rb_female;
    @Bind(R.id.ll_area)
    LinearLayout ll_area;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.tv_user_account)
    TextView tv_user_account;

    /**
     * A new popup is created by every initPhotoSelect call; the camera, album and cancel clicks
     * dismiss it, so they rely on it having been shown first.
     */
    private PopupWindow camera_pop_window;
    /**
     * Crop output location, set by startPhotoZoom and read back when PHOTO_CROP_RESULT arrives.
     */
    private Uri imageUri;
    /**
     * The last cropped avatar, shown again by onResume; recycled and cleared in onDestroy.
     */
    private static Bitmap bitmap;

    /**
     * Start at the same 2/34 pair that initData uses as its fallback; changed only by the region
     * picker's confirm or by initData when the stored user has both names.
     */
    private long currentCityId = 34;
    private long currentProvinceId = 2;
    /**
     * Holds only "m" or "f"; the radio group listener rewrites it on every check change.
     */
    private String gender = "m";
    private String oldHeadUrl = "";
    private String oldNickname = "";
    /**
     * Snapshot values from initData; isChange compares the current edits against these.
     */
    private long oldProvinceId = -1;
    private String oldGender = "m";
    private long oldCityId = -1;
    private UserInfo.DataBean userInfo;

    /**
     * All image files live under IMAGE_FILE, which is created before the camera or crop writes to
     * it; the camera writes to IMAGE_FILE_PHOTO and the crop writes to IMAGE_FILE_LOCATION.
     */
    private static final String IMAGE_FILE = Environment.getExternalStorageDirectory()+ "/zhiyao/Images";
    private static final String IMAGE_FILE_PHOTO = Environment.getExternalStorageDirectory()+ "/zhiyao/Images/avatar_test";
    private static final String IMAGE_FILE_LOCATION = Environment.getExternalStorageDirectory()+ "/zhiyao/Images/avatar_crop";
    /**
     * Request codes used to route results in onActivityResult.
     */
    private static final int CAMERA_WITH_DATA = 1882;
    private static final int PHOTO_PICKED_WITH_DATA = 1881;
    private static final int PHOTO_CROP_RESULT = 1883;
    private static final int REQUEST_CAMERA = 0001;
    /**
     * Holds the rotated camera photo that is sent to cropping when the EXIF orientation is not
     * zero.
     */
    private File mCurrentPhotoFile;
    /**
     * Camera output URI, passed straight to cropping when no rotation is needed.
     */
    private Uri mAvatarUri;
    private String url = "";
    private boolean flag = false;
    /**
     * Width and height in pixels of the cropped avatar, used together with the 1:1 aspect ratio.
     */
    private static final int ICON_SIZE = 450;

    @Override
    protected void beforeSetContentView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void obtainParam(Intent intent) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initListener() {
        rl_top_left_click_area.setOnClickListener( this);
        rl_top_right_click_area.setOnClickListener( this );
        ll_area.setOnClickListener( this );
        civ_photo.setOnClickListener( this );

        // Any checked id other than rb_male yields "f", so gender never holds a third value.
        rg_sexual.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_male){
                    gender = "m";
                }else{
                    gender = "f";
                }

            }
        } );

    }

    @Override
    protected void initData() {
        // The region fetch runs only when no list is cached, and it completes asynchronously, so
        // the region dialog can still find the cache empty shortly after start.
        if ( TextUtils.isEmpty( spUtil.getString( "SIG_AREA" ) )){
            getProvincesAndCities();
        }


        // Each old* field keeps its default when the stored value is empty; for example, an empty
        // nickname leaves oldNickname as "".
        userInfo = spUtil.getUser();
        if( !TextUtils.isEmpty( userInfo.headImageUrl )) {//判断用户产否上传过头像,不为空时,赋值
            oldHeadUrl = userInfo.headImageUrl;
        }
        if (!TextUtils.isEmpty( userInfo.nickName )){
            oldNickname = userInfo.nickName;
        }
        if ( !TextUtils.isEmpty( userInfo.gendar )){
            oldGender = userInfo.gendar;
        }
        // Both ids 0, or either name missing, falls back to 北京 without touching
        // currentProvinceId/currentCityId, which already hold the same 2/34.
        if ( userInfo.provinceId == 0 && userInfo.cityId == 0 ){
            oldProvinceId = 2;//北京的id也为2
            oldCityId = 34;
            tv_area.setText("北京");
        }else if( TextUtils.isEmpty( userInfo.province ) || TextUtils.isEmpty( userInfo.city )){
            oldProvinceId = 2;//北京的id也为2
            oldCityId = 34;
            tv_area.setText("北京");
        }else {
            // Only this branch moves the current ids to the stored ones, so the region starts out
            // counted as unchanged by isChange.
            oldProvinceId = userInfo.provinceId;
            oldCityId = userInfo.cityId;
            currentProvinceId = userInfo.provinceId;
            currentCityId = userInfo.cityId;
            tv_area.setText(userInfo.province + " " + userInfo.city);
        }

        // The account number is only displayed; it is not part of the saved data.
        tv_user_account.setText( userInfo.mobile );
        et_nike_name.setText( oldNickname );

        // Checking a button also fires the group listener, and the two checks below copy the final
        // radio state into gender; if oldGender is neither "m" nor "f", no button is set here and
        // gender follows whatever the layout has checked.
        if ("m".equals( oldGender )){
            rb_male.setChecked( true );
        }else if("f".equals( oldGender )){
            rb_female.setChecked( true );
        };
        if( true == rb_male.isChecked() ) {
            gender = "m";
        }
        if( true == rb_female.isChecked() ) {
            gender = "f";
        }



    }

    @Override
    protected void initView() {
        tv_title.setText( "个人信息" );
        iv_left_button.setImageResource( R.drawable.arrow_left_white );
        tv_right_button.setText( getString( R.string.save ));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume( this );
        ZhugeSDK.getInstance().init(getApplicationContext());
        // Reloads the stored user each time, so an avatar URL saved by uploadImg is shown on
        // return to this screen.
        userInfo = spUtil.getUser();
        // The stored user is reread on every resume, so an avatar URL saved by uploadImg is picked
        // up here.
        if( userInfo != null ){
            if( !TextUtils.isEmpty( userInfo.headImageUrl ) ) {
                Glide.with(this).load(userInfo.headImageUrl).error(R.drawable.default_avatar).into(civ_photo);
                iv_camera.setVisibility(View.GONE);
            }else {
                civ_photo.setImageResource( R.drawable.default_avatar );
                iv_camera.setVisibility( View.VISIBLE );
            }
            // The field is replaced only while it still shows the old nickname, so unsaved typing
            // survives a resume; for example, with old "A" and typed "B", the field stays "B".
            if( !TextUtils.isEmpty( userInfo.nickName ) && oldNickname.equals( et_nike_name.getText().toString().trim() )) {
                et_nike_name.setText( userInfo.nickName );
            }
        }
        // Re-applies the last cropped image from the static field when one exists.
        if(bitmap != null){
            civ_photo.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
          switch (v.getId()){
                case R.id.civ_photo:
                    initPhotoSelect();
                    break;
                case R.id.ll_area:
                    showChoiceAreaDialog();
                    break;
              // Creates the image folder and asks a camera app to write the full-size photo to the
              // avatar_test path; if no camera app exists, the exception is swallowed and the
              // popup is still dismissed.
              case R.id.tv_camera:
                  try{
                      File imageDir = new File(IMAGE_FILE);
                      if (!imageDir.exists()) {
                          imageDir.mkdirs();
                      }

                      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                      // This is the same file as IMAGE_FILE_PHOTO, which the camera result branch
                      // reads back.
                      mAvatarUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                              "/zhiyao/Images/avatar_test"));
                      intent.putExtra(MediaStore.EXTRA_OUTPUT, mAvatarUri);
                      startActivityForResult(intent, CAMERA_WITH_DATA);
                  }catch(ActivityNotFoundException e){
                  }
                  camera_pop_window.dismiss();
                  break;
              case R.id.tv_album:
                  try{
                      startActivityForResult( getPhotoPickIntent(), PHOTO_PICKED_WITH_DATA );
                  }catch(ActivityNotFoundException e){}

                  camera_pop_window.dismiss();
                  break;
              case R.id.tv_cancel:
                  camera_pop_window.dismiss();
                  break;
              // Same rule as the back key: changed data with an empty nickname shows a toast and
              // stays, changed data otherwise asks to save, and unchanged data finishes only if
              // the nickname is not empty.
              case R.id.rl_top_left_click_area:
                  if(isChange()){
                      if (TextUtils.isEmpty(et_nike_name.getText().toString().trim())){
                          ToastUtil.show(UserInfoActivity.this,"昵称不能为空");
                      }else {
                          showSaveDialog();
                      }
                  }else {
                      doFinish();
                  }
                  break;
              case R.id.rl_top_right_click_area:
                  saveUserInfo();
                  break;
          }
    }

    private void showChoiceAreaDialog() {
        // Without the cached region list the picker cannot be filled, so the dialog is not opened.
        if ( TextUtils.isEmpty( spUtil.getString( "SIG_AREA" ))  ){
            Toast.makeText(this,"很抱歉,报考地信息暂时没有加载出来",Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = View.inflate( this, R.layout.dialog_change_city, null );
        final CityPicker citypicker = (CityPicker) view.findViewById( R.id.citypicker );
        TextView tv_cancel = (TextView) view.findViewById( R.id.tv_cancel );
        TextView tv_confirm = (TextView) view.findViewById( R.id.tv_confirm );

        tv_cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );
        tv_confirm.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the picked province and city codes into the current ids, which makes
                // isChange report a change when they differ from the snapshot.
                dialog.dismiss();
                citypicker.getCity_code_string();
                citypicker.getCity_string();
                currentProvinceId = citypicker.getProvineCode();
                currentCityId = citypicker.getCityCode();
                showCity( citypicker.getProvineName() ,citypicker.getCityName());
            }
        } );
        // The dialog is as wide as the screen and sits at the bottom with zero offset, so it shows
        // as a bottom sheet.
        dialog.setContentView(view, new LinearLayout.LayoutParams( ScreenUtils.getScreenWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT) );

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity( Gravity.BOTTOM );
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes( lp );

        dialog.show();
    }

    private void showCity(String province,String city) {
        tv_area.setText(province+" "+city);
    }

    private void initPhotoSelect(){
        View layout = LayoutInflater.from(this).inflate( R.layout.camera_option_pop, null);

        TextView tv_camera = (TextView) layout.findViewById( R.id.tv_camera );
        TextView tv_album = (TextView) layout.findViewById( R.id.tv_album );
        TextView tv_cancel = (TextView) layout.findViewById( R.id.tv_cancel );

        tv_camera.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        // Full-screen and focusable, shown at the bottom of the window; each call replaces the
        // earlier instance in the field.
        camera_pop_window = new PopupWindow( layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 需要设置一下此参数，点击外边可消失
        ColorDrawable dw = new ColorDrawable();
        camera_pop_window.setBackgroundDrawable(dw);

        camera_pop_window.showAtLocation(layout, Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
    }

    /**
     * The result's data URI points to the chosen image in external media storage and goes directly
     * to startPhotoZoom.
     */
    public static Intent getPhotoPickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Results that are not RESULT_OK, such as a cancelled pick, skip every branch and reach
        // only super.
        if(resultCode == Activity.RESULT_OK){
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            switch(requestCode){
                case PHOTO_PICKED_WITH_DATA://相册
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_WITH_DATA://拍照
                    // The camera photo is read back from its fixed path and its EXIF angle is
                    // checked. With 90 degrees, the bitmap is rotated, saved under /zhiyao/images
                    // and cropped from that file; with 0 degrees, the original URI is cropped.
                    Bitmap bitmap = PhotoUtil.readBitmapFromPath(this, IMAGE_FILE_PHOTO);
                    int degree = PhotoUtil.getExifOrientation(IMAGE_FILE_PHOTO);
                    if(degree != 0){
                        /**把图片旋转为正的方向*/
                        bitmap = PhotoUtil.rotaingImageView(bitmap, degree);
                        if(mCurrentPhotoFile == null){
                            mCurrentPhotoFile = new File( IMAGE_FILE_LOCATION );
                        }
                        mCurrentPhotoFile = PhotoUtil.saveBitmaptoSdCard( bitmap, this, "/zhiyao/images");
                        // When saving the rotated copy fails, a toast is shown and no crop starts.
                        if (mCurrentPhotoFile == null) {
                            ToastUtil.show(this, getResources().getString(R.string.upload_fail));
                            break;
                        }
                        startPhotoZoom(Uri.fromFile( mCurrentPhotoFile ));
                    } else {
                        startPhotoZoom( mAvatarUri );
                    }
                    break;
                case PHOTO_CROP_RESULT:
                    try {
                        // imageUri is a file URI, so it converts to a File for upload. The decoded
                        // bitmap goes into the static field so onResume can show it again. Any
                        // exception here is swallowed, which leaves the avatar and the server
                        // unchanged.
                        File file = new File(new URI(imageUri.toString()));
                        UserInfoActivity.bitmap = getBitmapFromUri( imageUri, this );
                        civ_photo.setImageBitmap(UserInfoActivity.bitmap);
                        uploadImg(file);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
        // super receives every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the image to the system crop action with a 1:1 ratio and a 450x450 JPEG output written
     * to avatar_crop. With return-data false, the result is read from that file rather than from
     * the intent extras.
     */
    public void startPhotoZoom(Uri uri) {
        File imageDir = new File(IMAGE_FILE);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        // Recorded before the crop starts so that the PHOTO_CROP_RESULT branch can find the
        // output.
        imageUri = Uri.fromFile(new File(IMAGE_FILE_LOCATION));

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("circleCrop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        intent.putExtra("outputX", ICON_SIZE );
        intent.putExtra("outputY", ICON_SIZE );
        intent.putExtra("output", imageUri);
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_CROP_RESULT);
    }

    /**
     * 根据图片的Uri返回一个Bitmap,读取失败时返回null
     */
    private Bitmap getBitmapFromUri(Uri uri,Context context) {
        // The stream is closed in finally on both paths; a missing file is logged and yields null,
        // and decodeStream also returns null for data it cannot decode.
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = this.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(in);
        }
        return bitmap;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static bitmap is recycled and cleared on destroy so that a later instance of this
        // screen starts without it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }



    private void showSaveDialog(){
        // The first callback leaves without saving; the second saves, and saveUserInfo finishes
        // only after the server reports success.
        DialogUtil.showSaveUserInfoDialog(UserInfoActivity.this,
                new DialogUtil.OnClickListener() {
                    @Override
                    public void click() {
                        finish();
                    }
                },
                new DialogUtil.OnClickListener() {
                    @Override
                    public void click() {
                        saveUserInfo();
                    }
                }
        );
    }

    private void doFinish(){
        // Unsaved-change checks are done by the callers; this only blocks leaving while the
        // nickname is blank.
        if (TextUtils.isEmpty(et_nike_name.getText().toString().trim())){
            ToastUtil.show(UserInfoActivity.this, "昵称不能为空");
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity
        // directly; other keys go to super.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            if(isChange()){
                if (TextUtils.isEmpty(et_nike_name.getText().toString().trim())){
                    ToastUtil.show(UserInfoActivity.this,"昵称不能为空");
                }else {
                    showSaveDialog();
                }
            }else {
                doFinish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private boolean isChange(){
        // The nickname is compared after trimming, so edits to spaces alone do not count. The
        // avatar is not part of this check because uploadImg stores it right away. For example,
        // picking the same province 2 and city 34 again counts as no change.
        if (!oldNickname.equals( et_nike_name.getText().toString().trim() )
                || !oldGender.equals( gender )
                || oldProvinceId !=  currentProvinceId //地址有改动
                || oldCityId != currentCityId) {
            return true;
        }
        return false;
    }

    private void saveUserInfo(){
        // The request always carries the current ids and gender, even when only one value changed.
        String nickname = et_nike_name.getText().toString().trim();
        if(TextUtils.isEmpty(nickname)){
            nickname = "";
        }
        //请求修改个人信息
        ApiService.createApiService()
                .updateInfo(
                        nickname,
                        this.gender,
                        currentProvinceId,
                        currentCityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        // s == 1 means success: the stored user is replaced by the returned data
                        // before finishing. Otherwise the server's message m is shown and the
                        // screen stays open.
                        if (userInfo.s == 1) {
                            ToastUtil.show(UserInfoActivity.this, "保存成功");
                            spUtil.setUser(userInfo.data);
                            finish();
                        }else {
                            ToastUtil.show( UserInfoActivity.this, userInfo.m );
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.show(UserInfoActivity.this, "保存失败");
                    }
                });
    }

    private void getProvincesAndCities(){
        ApiService.createApiService()
                .getRegion("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<GetRegionResponse>() {
                    @Override
                    public void call(GetRegionResponse getRegionResponse) {
                        // The whole response is cached as JSON only on success; a network error is
                        // ignored, so the region dialog later shows its toast instead.
                        if (getRegionResponse.s == 1) {
                            spUtil.putString("SIG_AREA", GsonUtils.toJson(getRegionResponse));
                        }else {
                            ToastUtil.show( UserInfoActivity.this, getRegionResponse.m );
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    private void uploadImg( File file)
    {
        // Without a network connection nothing is uploaded, even though the cropped image is
        // already on screen.
        if (NetworkUtils.isNetWorkConnected(this)){
            // The crop file itself is sent as the request body, with a multipart/form-data media
            // type.
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ApiService.createApiService().uploadFile(photoRequestBody, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UpdateAvatarResponse>() {
                        @Override
                        public void call(UpdateAvatarResponse updateAvatarResponse) {
                            if (updateAvatarResponse.s == 1) {
                                // url keeps the last avatar address returned by the server.
                                url = updateAvatarResponse.data;
                                // The new URL is written into the cached user and persisted before
                                // the avatar view is loaded from it.
                                userInfo.headImageUrl = url;
                                spUtil.setUser(userInfo);
                                Glide.with(UserInfoActivity.this).load(url).error(R.drawable.default_avatar).into(civ_photo);
                                iv_camera.setVisibility(View.GONE);
                            }else {
                                ToastUtil.show(UserInfoActivity.this,getResources().getString(R.string.upload_fail));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.show(UserInfoActivity.this, getResources().getString(R.string.upload_fail));
                        }
                    });
        }
    }
}
