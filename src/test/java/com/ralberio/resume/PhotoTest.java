package com.ralberio.resume;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralberio.resume.TempterFile.TempterOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcessState();
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
    }

    private static ImageView photo(Activity activity) {
        return ((ListView) activity.findViewById(R.id.resumeListview)).findViewById(R.id.imageButtonPhoto);
    }

    private static void writePicture(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void pickedAndCroppedPhotoShowsInHeaderAtNextStartAndInTemplates() throws Exception {
        TestSupport.grantStorage();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri item = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File picked = new File(MainResumeActivity.getImagePath(RuntimeEnvironment.getApplication(), item));
        writePicture(picked, Color.BLUE);

        MainResumeActivity activity = Robolectric.setupActivity(MainResumeActivity.class);
        photo(activity).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(item));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content://com.ralberio.resume.fileprovider/external/DCIM/" + picked.getName(), crop.getData().toString());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(TestSupport.appFile("crop_photo.jpg").getPath(), output.getPath());

        writePicture(new File(output.getPath()), Color.RED);
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) photo(activity).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(30, 30));

        MainResumeActivity again = Robolectric.setupActivity(MainResumeActivity.class);
        assertEquals(Color.RED, ((BitmapDrawable) photo(again).getDrawable()).getBitmap().getPixel(30, 30));
        TempterOneActivity template = Robolectric.setupActivity(TempterOneActivity.class);
        ImageView templatePhoto = template.findViewById(R.id.imageViewphoto);
        assertEquals(Color.RED, ((BitmapDrawable) templatePhoto.getDrawable()).getBitmap().getPixel(30, 30));
    }

    @Test
    public void deniedPermissionOpensNoGalleryAndGrantedAnswerDoes() {
        TestSupport.grantStorage();
        MainResumeActivity activity = Robolectric.setupActivity(MainResumeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(activity);
        photo(activity).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(ResumeFragment.REQUEST_MULTIPLE_PERMISSION, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadow.getNextStartedActivity();

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
    }
}
