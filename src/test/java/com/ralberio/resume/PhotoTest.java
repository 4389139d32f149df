/*
 * Covers choosing the header photo on the resume screen. The photo view starts a pick intent, the
 * picked uri goes to the system crop screen, and the cropped file crop_photo.jpg must show in the
 * header, at the next start and in a template. Other cases check that a denied storage permission
 * opens no picker until it is granted, and that a picked uri with no file path goes to the crop
 * screen unchanged. Pictures are solid colors, so the pixel at (30, 30) tells which file a view
 * shows.
 */
package com.ralberio.resume;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Each case starts from a fresh process state, and a gallery activity is registered for the
     * pick intent so the package manager can resolve it.
     */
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

    /**
     * The photo view lives inside the list view, so it is looked up through the list.
     */
    private static ImageView photo(Activity activity) {
        return ((ListView) activity.findViewById(R.id.resumeListview)).findViewById(R.id.imageButtonPhoto);
    }

    /**
     * Writes a 60 x 60 PNG of one color; (30, 30) is its centre pixel.
     */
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
        // Inserting a MediaStore item gives a real content uri; getImagePath maps it back to the
        // file path where the blue picture is then written.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri item = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File picked = new File(MainResumeActivity.getImagePath(RuntimeEnvironment.getApplication(), item));
        writePicture(picked, Color.BLUE);

        ActivityController<MainResumeActivity> controller = Robolectric.buildActivity(MainResumeActivity.class).setup();
        MainResumeActivity activity = controller.get();
        photo(activity).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Answering the pick with the item uri makes the activity start the crop screen for a
        // result.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(item));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop input is a FileProvider content uri under the external root, built from the
        // picked file's path.
        assertEquals("content://com.ralberio.resume.fileprovider/external/DCIM/" + picked.getName(), crop.intent.getData().toString());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output goes to crop_photo.jpg among the app's files, compared by path.
        assertEquals(TestSupport.appFile("crop_photo.jpg").getPath(), output.getPath());

        // The screen is rebuilt while the crop app runs; the result reaches the new one.
        activity = controller.recreate().get();
        // Red rather than the picked blue, so the check below proves the cropped file is the one
        // shown.
        writePicture(new File(output.getPath()), Color.RED);
        // The data is null, so the picture must come from the output file and not from the
        // returned intent.
        activity.onActivityResult(crop.requestCode, Activity.RESULT_OK, null);
        Bitmap shown = ((BitmapDrawable) photo(activity).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(30, 30));

        // A new main activity and a template activity also show red, so the photo was stored where
        // later screens load it.
        MainResumeActivity again = Robolectric.setupActivity(MainResumeActivity.class);
        assertEquals(Color.RED, ((BitmapDrawable) photo(again).getDrawable()).getBitmap().getPixel(30, 30));
        TempterOneActivity template = Robolectric.setupActivity(TempterOneActivity.class);
        ImageView templatePhoto = template.findViewById(R.id.imageViewphoto);
        assertEquals(Color.RED, ((BitmapDrawable) templatePhoto.getDrawable()).getBitmap().getPixel(30, 30));
    }

    @Test
    public void deniedPermissionOpensNoGalleryAndGrantedAnswerDoes() {
        // Granted first so the activity sets up normally; the denial that follows applies to the
        // click.
        TestSupport.grantStorage();
        MainResumeActivity activity = Robolectric.setupActivity(MainResumeActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowActivity shadow = shadowOf(activity);
        photo(activity).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(ResumeFragment.REQUEST_MULTIPLE_PERMISSION, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Drains any started activity so the null check below sees only what the permission answer
        // causes.
        shadow.getNextStartedActivity();

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied answer starts nothing.
        assertNull(shadow.getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted answer to the same request starts the pick.
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
    }

    /** A picker whose provider gives no file path: the picked uri itself goes to the crop screen. */
    @Test
    public void pickWithoutFilePathCropsThePickedUri() {
        TestSupport.grantStorage();
        Robolectric.setupContentProvider(NoPathProvider.class, "picker");
        MainResumeActivity activity = Robolectric.setupActivity(MainResumeActivity.class);
        photo(activity).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Uri picked = Uri.parse("content://picker/images/7");
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivity();
        // With no path available, the picked uri itself becomes the crop input.
        assertEquals(picked, crop.getData());
        // The read grant lets the crop app open a uri served by another provider.
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    public static class NoPathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection and gets one row holding a single null, so
            // a one-column query such as a path lookup finds null; addRow rejects a row whose
            // length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The remaining operations do nothing, since only query and getType are called.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
