/*
 * Hosts three bottom-navigation tabs; each selection builds a fresh fragment that replaces
 * R.id.content. Once storage permission is settled, it makes the resume_images and resume_pdf
 * folders under external storage. It also carries ResumeFragment's profile photo flow: the
 * fragment asks for permissions and starts the gallery through this activity, so
 * onRequestPermissionsResult calls back permissionSDCardAllow, the picked image goes to PhotoUtils
 * for cropping, and the crop result is handed to pickerImageResult. The resfragment field is the
 * state those callbacks share. Banner ad callbacks show or hide the banner container.
 */
package com.ralberio.resume;

import android.Manifest;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaeger.library.StatusBarUtil;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.mine.MineResumeFragment;
import com.ralberio.resume.util.FileProvider7;
import com.ralberio.resume.util.PhotoUtils;
import com.lafonapps.common.ad.adapter.BannerViewAdapter;

import java.io.File;
import java.io.IOException;

public class MainResumeActivity extends BaseActivity {


    //申请权限
    private final int WRITE_REQ_CODE = 12;

    /**
     * Last ResumeFragment built by the dashboard tab; permission and crop results are forwarded to
     * this instance, and a later dashboard selection replaces it with a new one.
     */
    private ResumeFragment resfragment;


    /**
     * Crop destination handed to PhotoUtils; it is always the file uri of fileCropUri.
     */
    private Uri desUri;
    /**
     * Crop request code, kept apart from ResumeFragment.REQUEST_OPEN_IMAGE (920) so
     * onActivityResult can tell a pick result from a crop result.
     */
    private static final int CROP_REQUEST_CODE = 960;

    //广告
    private LinearLayout bannerViewContainer;
    private LinearLayout nativeViewContainer;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation lock and status bar colour below repeat what BaseActivity.onCreate
        // already did, now after setContentView has installed the layout.
        setContentView(R.layout.activity_main_resume);
        //锁定横竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //沉浸式状态栏
        StatusBarUtil.setColor(this, Color.rgb(77, 192, 180),10);

        BottomNavigationView navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Selecting the dashboard item runs the listener, so ResumeFragment is the first tab shown
        // and resfragment is filled.
        navigation.setSelectedItemId(R.id.navigation_dashboard);

        // Manifest here is android.Manifest, since the single-type import shadows this package's
        // own Manifest class. Below API 23 storage permissions are granted at install, so the
        // folders are made at once. Otherwise a missing read permission asks for both, a missing
        // write alone asks for write, and only when both are held are the folders made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //读SD卡权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有读SD卡的权限; one request asks for both, as a second request while one is
                // out is dropped, and its answer makes the folders.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_REQ_CODE);
            }
            //根据权限判断是否需要创建文件夹
            else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有写SD卡的权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_REQ_CODE);
            } else {
                // 有写SD卡权限
                onCreateFolder();
            }
        } else {
            // 6.0以前只需要创建文件夹
            onCreateFolder();
        }


    }


    /**
     * Two separate checks are needed: the activity receives both its own request (WRITE_REQ_CODE,
     * 12) and the one ResumeFragment issues through it (REQUEST_MULTIPLE_PERMISSION, 184).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_REQ_CODE) {
            // Runs whatever the user answered; without write access the file creation fails and
            // its IOException is only printed.
            onCreateFolder();
        }

        //选取图片
        if (requestCode == ResumeFragment.REQUEST_MULTIPLE_PERMISSION) {
            // Stays true only if no entry was denied; for example, results [GRANTED, DENIED] set
            // it false. An empty result, as when the request is interrupted, leaves it true.
            boolean allowSelectPhoto = true;
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allowSelectPhoto = false;
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    // A denial that may be asked again ends the whole method at once, so later
                    // entries are not examined and the picker is not opened.
                    if (showRationale) {
                        // 没有授权，但是以后会继续询问
                        return;
                    } else {
                        // A permanent denial is only logged; the loop goes on, but the picker
                        // stays closed because allowSelectPhoto is already false.
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                            // 没有授权，不再询问WRITE_EXTERNAL_STORAGE权限
                            Log.d("", "Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)");
                        } else if (Manifest.permission.CAMERA.equals(permission)) {
                            // 没有授权，不再询问CAMERA权限
                            Log.d("", "Manifest.permission.CAMERA.equals(permission)");
                        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                            // 没有授权，不再询问READ_EXTERNAL_STORAGE权限
                            Log.d("", "Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)");
                        }


                    }
                }
            }
            if (allowSelectPhoto) {
                // Hands control back to the fragment, which opens the gallery picker.
                resfragment.permissionSDCardAllow();
            }
        }


    }

    /**
     * Makes resume_images and resume_pdf under the app's external files path by creating a
     * placeholder test.txt in each; the exists checks make repeat calls do nothing once the files
     * are there.
     */
    private void onCreateFolder() {
        File testImageFile = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_images/test.txt");

        if (!testImageFile.exists()) {

            // mkdirs builds every missing directory in the chain; its boolean result is not
            // checked, so a failure only surfaces as createNewFile's IOException.
            testImageFile.getParentFile().mkdirs();

            try {
                testImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File testPdfFile = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_pdf/test.txt");

        if (!testPdfFile.exists()) {

            testPdfFile.getParentFile().mkdirs();

            try {
                testPdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each tab selection builds a new fragment and replaces whatever occupies R.id.content through
     * the framework FragmentManager, matching ResumeFragment's android.app.Fragment base.
     * Returning true marks the item selected; an unknown id returns false and leaves the selection
     * unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_dashboard:
                    // Reassigned on every dashboard selection, so the callbacks reach the newest
                    // ResumeFragment.
                    resfragment = new ResumeFragment();

                    FragmentManager resfragmentManager = getFragmentManager();
                    FragmentTransaction restransaction = resfragmentManager.beginTransaction();
                    restransaction.replace(R.id.content, resfragment);
                    restransaction.commit();

                    return true;

                case R.id.navigation_home:
                    TempterFragment temfragment = new TempterFragment();

                    FragmentManager temfragmentManager = getFragmentManager();
                    FragmentTransaction temtransaction = temfragmentManager.beginTransaction();
                    temtransaction.replace(R.id.content, temfragment);
                    temtransaction.commit();

                    return true;

                case R.id.navigation_notifications:
                    MineResumeFragment minefragment = new MineResumeFragment();

                    FragmentManager minefragmentManager = getFragmentManager();
                    FragmentTransaction minetransaction = minefragmentManager.beginTransaction();
                    minetransaction.replace(R.id.content, minefragment);
                    minetransaction.commit();

                    return true;
            }
            return false;
        }

    };


    //裁剪后的照片
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/crop_photo.jpg");


    /**
     * Only RESULT_OK results are handled, so a cancelled pick or crop leaves the photo as it was.
     * A pick (920) starts the crop, and a crop (960) reloads the header image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ResumeFragment.REQUEST_OPEN_IMAGE:
                    if (resultCode == RESULT_OK) {
                        // Content uri of the image chosen through the ACTION_PICK intent.
                        Uri imgUri = data.getData();

                        // Resolves the content uri to a file path, or null if the provider gives
                        // none.
                        String imgPath = getImagePath(this, imgUri);

                        Log.d("ImagePath", String.valueOf(imgPath));

                        Context context = ResumeApplication.getmContext();
                        // Without a file path the picked uri itself goes to the crop screen.
                        Uri oriUri = imgPath == null ? imgUri : FileProvider7.getUriForFile(context, new File(imgPath));

                        // Output goes to crop_photo.jpg, the same file ResumeFragment.onCreateView
                        // loads, so the cropped photo reappears whenever the fragment view is
                        // rebuilt.
                        desUri = Uri.fromFile(fileCropUri);
                        //请求裁剪
                        PhotoUtils.cropImageUri(this, oriUri, desUri, 1, 1, 480, 480, CROP_REQUEST_CODE);

                    }
                    break;
                case CROP_REQUEST_CODE:
                    // The cropped file is fileCropUri, the crop output that desUri pointed at; a
                    // new instance made while the crop screen ran holds no desUri.
                    resfragment.pickerImageResult(fileCropUri.getPath());
                    break;
            }
        }


    }


    /**
     * 根据uri获得图片的真实地址
     *
     * @param context we get data by it
     * @param uri     content
     * @return 图片路径
     */
    public static String getImagePath(Context context, Uri uri) {
        // Returns the MediaStore DATA column, a file path, from the first row the query yields;
        // null when there is no row or no path.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // Asks only for the DATA column.
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        // query returns null when the provider cannot be reached; there is no path then.
        if (cursor == null) return null;
        // An empty result has no row to read, so the cursor is closed before returning null.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        // Closed before returning so the cursor is not left open.
        cursor.close();
        return picturePath;
    }

    /**
     * Found on the first call and cached; the ad callbacks below use the field directly, so they
     * depend on this having run before an ad event arrives.
     */
    @Override
    protected ViewGroup getBannerViewContainer() {
        if (bannerViewContainer == null) {
            bannerViewContainer = findViewById(R.id.resum_banner_view);
        }
        return bannerViewContainer;
    }

    @Override
    public void onAdLoaded(BannerViewAdapter bannerView) {
        super.onAdLoaded(bannerView);
        // The container is shown only once an ad has loaded into it.
        bannerViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(BannerViewAdapter bannerView, int errorCode) {
        super.onAdFailedToLoad(bannerView, errorCode);
        // Hidden on failure so no empty banner space stays on screen.
        bannerViewContainer.setVisibility(View.GONE);
    }
}
