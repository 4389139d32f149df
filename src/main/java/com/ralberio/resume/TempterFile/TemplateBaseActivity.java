/*
 * Turns the content of a scrolling résumé view into A4-shaped pages. It captures the view as a
 * bitmap scaled so its width matches the A4 content width, cuts that bitmap into page-height
 * slices saved as PNG files, and passes their paths to PdfHelper to build one PDF. Each capture
 * runs on a new background thread behind a loading dialog, and the dialog is dismissed back on the
 * UI thread through runOnUiThread. The named save starts in alterName, which asks for a name,
 * checks the external-storage write permission, and either saves at once or waits for
 * onRequestPermissionsResult to reuse the stored name. Saved résumés are appended to the
 * application-wide modelArrayList with a first-page thumbnail and their PDF path, while zoomScale
 * and scrollView_px_Width are filled by each capture and read by the paging step.
 */
package com.ralberio.resume.TempterFile;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.jaeger.library.StatusBarUtil;
import com.ralberio.resume.R;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.mine.ResumeModel;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;
import com.ralberio.resume.util.LYBitMapHelper;
import com.ralberio.resume.util.PdfHelper;
import com.ralberio.resume.util.SizeHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Base for résumé template screens. The scrollView field is read but never assigned by these
 * methods, so it must refer to the laid-out template view before any share or save method runs,
 * since each of them reads its width.
 */
public class TemplateBaseActivity extends AppCompatActivity {

    protected double zoomScale;//缩放的倍数（用来计算 滚动视图 的宽 与A4纸的 宽 的比例）
    protected ScrollView scrollView;// 可滚动的视图
    protected int scrollView_px_Width;//视图的宽度
    /**
     * Kept as a field because the permission request is asynchronous: onRequestPermissionsResult
     * needs the name typed in alterName after that dialog is gone.
     */
    private String inputResumeName;//输入的简历名
    final int REQUEST_WRITE = 1;// 申请写权限的请求码

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed, so the width that the save methods read from scrollView is the
        // portrait layout width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setColor(this, Color.rgb(77, 192, 180), 10);
    }

    /**
     * Builds resume.pdf under PATH_COMPONENT from the current view, using temp.png and temp0.png,
     * temp1.png and so on as scratch files; unlike the named variants it adds nothing to
     * modelArrayList and shows no toast.
     */
    public void onShareResumePDF() {
        // The dialog reference is final so the worker thread can dismiss it later; the dismissal
        // goes through runOnUiThread because the dialog belongs to the UI thread.
        final Dialog loadingDialog = DialogUIUtils.showMdLoadingHorizontal(this, getString(R.string.resumecreating)).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                DisplayMetrics dm = new DisplayMetrics();
                TemplateBaseActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);//基础的分辨率
                scrollView_px_Width = scrollView.getWidth();//计算机必须用像素表达scrollView
                double scrollView_in_Width = scrollView_px_Width / dm.xdpi;// scrollView的宽，单位：英寸
                double scrollView_mm_Width = scrollView_in_Width * SizeHelper.FACTOR_INCH_TO_MILLIMETER;// scrollView的宽，单位：毫米
                // A4_CONTENT_WIDTH is in millimetres, as scrollView_mm_Width is.
                // The capture is scaled so the view's physical width maps to it. For example, 1080
                // px / 420 dpi ≈ 2.571 in ≈ 65.31 mm, so the zoom is about 2.526.
                zoomScale = SizeHelper.A4_CONTENT_WIDTH / scrollView_mm_Width;// 要平均放大的倍数
                // The slicing below takes a width of scrollView_px_Width × zoomScale from this
                // picture, so it relies on the capture being at least that wide.
                bitmap = LYBitMapHelper.getScrollViewBitmap(scrollView, zoomScale);

                // 先把位图保存起来
                String filePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/temp.png";
                // 开打文件
                FileOutputStream out = null;
                try {
                    // The same scratch path is overwritten on every share.
                    out = new FileOutputStream(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (out != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                    }
                }
                // This loop spins until the file just written decodes as a bitmap. A file that
                // could not be opened is never written, so there is nothing to wait for.
                while (out != null) {
                    if (BitmapFactory.decodeFile(filePath) != null) {
                        break;
                    }
                }
                //读取图片，现在图片是标准 纵向A4纸 的宽比例
                Bitmap big_bitmap = BitmapFactory.decodeFile(filePath);
                // Without the picture there are no pages: the dialog ends and nothing is made.
                if (big_bitmap == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                    return;
                }
                //让图片适配A4纸的标准 宽 和 高
                double A4_content_d_px_width = scrollView_px_Width * zoomScale;// 内容的宽度
                // The floored width is what createBitmap receives, since it takes whole pixels.
                int A4_content_i_px_width = (int) Math.floor(A4_content_d_px_width);//A4每张纸内容区域的宽
                // Page height follows from the width through A4_ASPECT_RATIO; the double value
                // sets the page count, and the floored int sets where each slice starts.
                double A4_content_d_px_Height = A4_content_d_px_width / SizeHelper.A4_ASPECT_RATIO;//A4每张纸内容区域的高
                int A4_content_i_px_height = (int) Math.floor(A4_content_d_px_Height);
                int big_bitmap_height = big_bitmap.getHeight();
                // 一共的页数
                int page = (int) ((big_bitmap_height) / A4_content_d_px_Height) + 1;
                Log.d("page", "onSaveImage: pageNumber = " + page);
                // 每张复制后的bitmap
                Bitmap tempBitmap;
                // 用于存储 生成的image的路径
                ArrayList<String> imagePaths = new ArrayList<>();
                // Each pass cuts one slice, writes it and records its path; the path is recorded
                // even when its file cannot be opened.
                for (int i = 0; i < page; i++) {
                    // 设置每张bitmap的大小（都是整的A4）
                    int y = A4_content_i_px_height * i;
                    // Every slice but the last is one floored page tall, and the last takes what
                    // is left. In the example, slices start at y = 0, 1000 and 2000, and the last
                    // is 3000 − 2000 = 1000 px tall.
                    int height = i == page - 1 ? big_bitmap_height - A4_content_i_px_height * i : A4_content_i_px_height;
                    tempBitmap = Bitmap.createBitmap(big_bitmap, 0, y, A4_content_i_px_width, height);
                    // Paths are gathered in loop order, so the PDF pages follow the top-to-bottom
                    // order of the view.
                    String tempImagePath = Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + "/temp" + i + ".png";
                    imagePaths.add(tempImagePath);
                    FileOutputStream tempOut = null;
                    try {
                        tempOut = new FileOutputStream(tempImagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (tempOut != null) {
                        try {
                            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, tempOut);
                            tempOut.flush();
                            tempOut.close();
                        } catch (IOException e) {
                        }
                    }
                }
                String pdfPath = Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + "/resume.pdf";
                File pdfFile = new File(pdfPath);
                // An old resume.pdf is removed first so the file is rebuilt from these pages
                // alone.
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
                PdfHelper.Pdf(imagePaths, pdfPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes only after PdfHelper.Pdf has returned on the worker
                        // thread.
                        loadingDialog.dismiss();
                    }
                });

            }
        }).start();
    }

    // 实现保存图片（多海报的多张保存）
    public void onShareResumePDF(final String name) {
        // Named variant with the same capture and paging as the version without arguments. Its
        // file names come from name, the first slice also becomes a thumbnail in resume_images,
        // the PDF goes to resume_pdf/name.pdf, and a ResumeModel is appended to the shared list.
        final Dialog loadingDialog = DialogUIUtils.showMdLoadingHorizontal(this, getString(R.string.resumecreating)).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                DisplayMetrics dm = new DisplayMetrics();
                TemplateBaseActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);//基础的分辨率
                scrollView_px_Width = scrollView.getWidth();//计算机必须用像素表达scrollView
                double scrollView_in_Width = scrollView_px_Width / dm.xdpi;// scrollView的宽，单位：英寸
                double scrollView_mm_Width = scrollView_in_Width * SizeHelper.FACTOR_INCH_TO_MILLIMETER;// scrollView的宽，单位：毫米
                zoomScale = SizeHelper.A4_CONTENT_WIDTH / scrollView_mm_Width;// 要平均放大的倍数
                bitmap = LYBitMapHelper.getScrollViewBitmap(scrollView, zoomScale);

                // 先把位图保存起来
                String filePath = Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + name + ".png";
                // 开打文件
                FileOutputStream out = null;
                try {
                    // The full capture is written under PATH_COMPONENT, named after the résumé.
                    out = new FileOutputStream(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (out != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                    }
                }
                // This loop spins until the file just written decodes as a bitmap. A file that
                // could not be opened is never written, so there is nothing to wait for.
                while (out != null) {
                    if (BitmapFactory.decodeFile(filePath) != null) {
                        break;
                    }
                }
                //读取图片，现在图片是标准 纵向A4纸 的宽比例
                Bitmap big_bitmap = BitmapFactory.decodeFile(filePath);
                // Without the picture there are no pages: the dialog ends and nothing is made.
                if (big_bitmap == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                    return;
                }
                //让图片适配A4纸的标准 宽 和 高
                double A4_content_d_px_width = scrollView_px_Width * zoomScale;// 内容的宽度
                int A4_content_i_px_width = (int) Math.floor(A4_content_d_px_width);//A4每张纸内容区域的宽
                double A4_content_d_px_Height = A4_content_d_px_width / SizeHelper.A4_ASPECT_RATIO;//A4每张纸内容区域的高
                int A4_content_i_px_height = (int) Math.floor(A4_content_d_px_Height);
                int big_bitmap_height = big_bitmap.getHeight();
                // 一共的页数
                int page = (int) ((big_bitmap_height) / A4_content_d_px_Height) + 1;
                Log.d("page", "onSaveImage: pageNumber = " + page);
                // 每张复制后的bitmap
                Bitmap tempBitmap;
                // 用于存储 生成的image的路径
                ArrayList<String> imagePaths = new ArrayList<>();

                // 保存成PDF和图片
                for (int i = 0; i < page; i++) {
                    // 设置每张bitmap的大小（都是整的A4）
                    int y = A4_content_i_px_height * i;
                    int height = i == page - 1 ? big_bitmap_height - A4_content_i_px_height * i : A4_content_i_px_height;
                    tempBitmap = Bitmap.createBitmap(big_bitmap, 0, y, A4_content_i_px_width, height);
                    // Slices are named name0.png, name1.png and so on, so saving twice under one
                    // name overwrites the earlier slices.
                    String tempImagePath = Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + "/" + name + i + ".png";
                    imagePaths.add(tempImagePath);
                    FileOutputStream tempOut = null;
                    try {
                        tempOut = new FileOutputStream(tempImagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (tempOut != null) {
                        try {
                            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, tempOut);
                            tempOut.flush();
                            tempOut.close();
                        } catch (IOException e) {
                        }
                    }
                    // 保存第一张缩略图
                    if (i == 0) {
                        String toPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_images/" + name + ".png";
                        // The first slice is also written to resume_images as the thumbnail that
                        // is decoded below; the folder is made first, as onSaveResume does.
                        new File(toPath).getParentFile().mkdirs();
                        onSaveImage(tempBitmap, 50, toPath);
                    }
                }
                // 保存PDF
                String pdfPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_pdf/" + name + ".pdf";
                File pdfFile = new File(pdfPath);
                // Any earlier PDF with this name is removed before it is regenerated, and the
                // resume_pdf folder is made.
                if (pdfFile.exists()) {
                    pdfFile.delete();
                }
                pdfFile.getParentFile().mkdirs();
                PdfHelper.Pdf(imagePaths, pdfPath);
                //保存到arraylist
                Bitmap thumbnail = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_images/" + name + ".png");
                // The thumbnail is null when the thumbnail file could not be written or decoded;
                // the model is still created and added.
                ResumeModel addModel = new ResumeModel(name, thumbnail, pdfPath);
                // The shared list is null when resume_pdf could not be listed at start, so it is
                // created lazily, as in onSaveResume.
                if (ResumeApplication.getApplication().modelArrayList == null) {
                    ResumeApplication.getApplication().modelArrayList = new ArrayList<>();
                }
                // The model is added on the worker thread before the dialog closes, so the list
                // already holds the new entry when the dialog disappears.
                ResumeApplication.getApplication().modelArrayList.add(addModel);
                // 成功后 结束dialog
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
            }
        }).start();
    }


    /**
     * Main save, reached from alterName and from the permission callback. Unlike the share
     * methods, it pages the capture straight from memory through onPagingImage without writing a
     * full-size PNG first, and it ends with a success toast.
     */
    public void onSaveResume(final String name) {
        // test.png only names a path inside resume_images; making its parent ensures that folder
        // exists before the worker runs.
        File imageFile = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_images/" + "test.png");
        if (!imageFile.exists()) {
            imageFile.getParentFile().mkdirs();
        }
        final Dialog loadingDialog = DialogUIUtils.showMdLoadingHorizontal(TemplateBaseActivity.this, getString(R.string.resumecreating)).show();
        // The dialog is not cancelable, so the back key cannot close it while the worker is still
        // writing files.
        loadingDialog.setCancelable(false);
        // 保存为pdf格式
        new Thread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = new DisplayMetrics();
                TemplateBaseActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);//基础的分辨率
                // The fields are set here before onPagingImage runs, because it reads them instead
                // of taking them as arguments.
                scrollView_px_Width = scrollView.getWidth();//计算机必须用像素表达scrollView
                double scrollView_in_Width = scrollView_px_Width / dm.xdpi;// scrollView的宽，单位：英寸
                double scrollView_mm_Width = scrollView_in_Width * SizeHelper.FACTOR_INCH_TO_MILLIMETER;// scrollView的宽，单位：毫米
                zoomScale = SizeHelper.A4_CONTENT_WIDTH / scrollView_mm_Width;// 要平均放大的倍数
                // 获取scrollView的bitmap
                Bitmap bitmap = LYBitMapHelper.getScrollViewBitmap(scrollView, zoomScale);
                // 把bitmap分页保存为图片
                ArrayList<String> imagePaths = onPagingImage(bitmap, name);
                // Unlike the named share, an existing PDF with this name is not deleted first;
                // only the folder is made when the file is missing.
                String pdfPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_pdf/" + name + ".pdf";
                File pdfFile = new File(pdfPath);
                if (!pdfFile.exists()) {
                    pdfFile.getParentFile().mkdirs();
                }
                // 生成pdf
                PdfHelper.Pdf(imagePaths, pdfPath);
                //保存到arraylist
                String toPath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_images/" + name + ".png";
                // decodeFile gives null when no readable image is at this path, and the model then
                // holds a null thumbnail.
                Bitmap thumbnail = BitmapFactory.decodeFile(toPath);
                ResumeModel addModel = new ResumeModel(name, thumbnail, pdfPath);
                if (ResumeApplication.getApplication().modelArrayList == null) {
                    ResumeApplication.getApplication().modelArrayList = new ArrayList<>();
                }

                ResumeApplication.getApplication().modelArrayList.add(addModel);
                // 成功后 结束dialog
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The toast is shown in the same UI-thread task as the dismissal, after
                        // the model has been added.
                        Toast.makeText(TemplateBaseActivity.this, TemplateBaseActivity.this.getString(R.string.makeSucceed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    // 分享PDF
    private void onSharePDF(Uri uri) {
        // Offers the PDF at uri through the system chooser; receivers read it from EXTRA_STREAM,
        // and the MIME type limits the choices to apps that accept PDFs.
        Intent imageIntent = new Intent(Intent.ACTION_SEND);
        imageIntent.setType("application/pdf");
        imageIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(imageIntent, "分享"));
    }


    // 保存图片
    private void onSaveImage(Bitmap bitmap, int quality, String outPath) {
        // Shared single-image writer. A file that cannot be opened is logged and skipped, write
        // errors are caught here, and the method returns nothing in either case.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (out != null) {
            try {
                // The caller chooses the quality: the thumbnail in the named share passes 50, and
                // the paging step passes 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                out.flush();
                out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Cuts the capture into page slices, saves each one, and returns their paths in page order for
     * PdfHelper. It reads scrollView_px_Width and zoomScale, so onSaveResume sets them first; the
     * page size and count use the same arithmetic as the share methods.
     */
    private ArrayList<String> onPagingImage(Bitmap originalBitmap, String name) {

        double A4_content_d_px_width = scrollView_px_Width * zoomScale;// 内容的宽度
        int A4_content_i_px_width = (int) Math.floor(A4_content_d_px_width);//A4每张纸内容区域的宽
        double A4_content_d_px_Height = A4_content_d_px_width / SizeHelper.A4_ASPECT_RATIO;//A4每张纸内容区域的高
        int A4_content_i_px_height = (int) Math.floor(A4_content_d_px_Height);
        int big_bitmap_height = originalBitmap.getHeight();
        // 一共的页数
        int page = (int) ((big_bitmap_height) / A4_content_d_px_Height) + 1;
        Log.d("page", "onSaveImage: pageNumber = " + page);
        // 每张复制后的bitmap
        Bitmap tempBitmap;
        // 用于存储 生成的image的路径
        ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = 0; i < page; i++) {
            // 设置每张bitmap的大小（都是整的A4）
            int y = A4_content_i_px_height * i;
            int height = i == page - 1 ? big_bitmap_height - A4_content_i_px_height * i : A4_content_i_px_height;
            // The region starts at (0, y) with the floored page width, so that width and the slice
            // must lie inside originalBitmap.
            tempBitmap = Bitmap.createBitmap(originalBitmap, 0, y, A4_content_i_px_width, height);
            // 把位图保存起来（第一页同时作为缩略图）
            String tempImagePath = i == 0 ? Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_IMAGE_FILE + "/" + name + ".png" :
                    Environment.getExternalStorageDirectory().toString() + ResumeDataHelper.PATH_COMPONENT + name + i + ".png";
            imagePaths.add(tempImagePath);
            onSaveImage(tempBitmap, 100, tempImagePath);
        }
        return imagePaths;
    }


    /**
     * Asks for a résumé name and starts the save. An empty entry does nothing. On Android M and
     * later the write permission is checked first and, if missing, requested with REQUEST_WRITE,
     * which leaves the save to onRequestPermissionsResult; earlier versions save at once.
     */
    protected void alterName() {
        final EditText editText = new EditText(TemplateBaseActivity.this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(TemplateBaseActivity.this);
        inputDialog.setTitle(TemplateBaseActivity.this.getString(R.string.pleaseinputresumename)).setView(editText);
        inputDialog.setPositiveButton(TemplateBaseActivity.this.getResources().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String str = editText.getText().toString();
                        // The name is stored before any branch, so the permission callback sees
                        // the value just typed.
                        inputResumeName = str;
                        if (!str.equals("")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                //判断写权限
                                if (ContextCompat.checkSelfPermission(TemplateBaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    //申请WRITE_EXTERNAL_STORAGE权限
                                    ActivityCompat.requestPermissions(TemplateBaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                                } else {
                                    //如果权限已经有的话，直接保存简历
                                    onSaveResume(str);
                                }
                            } else {
                                onSaveResume(str);
                            }
                        }
                    }
                }).setNegativeButton(TemplateBaseActivity.this.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            // Cancel only closes the dialog, and no save starts.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    //当我们申请权限完成后，回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only REQUEST_WRITE is handled. A grant resumes the save with the stored name; a
            // denial, or the empty result arrays of an interrupted request, does nothing.
            case REQUEST_WRITE: {
                //如果权限被允许
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //直接保存简历
                    onSaveResume(inputResumeName);
                }
            }
            break;
            default:
                break;
        }
    }
}
