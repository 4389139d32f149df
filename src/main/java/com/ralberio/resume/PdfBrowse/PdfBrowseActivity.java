/*
 * Shows a resume PDF whose name, path and list position arrive as intent extras, and lets the user
 * leave, share or delete it from a custom navigation bar. onCreate wires the three bar buttons
 * first and reads the extras afterwards. This order works because the click handlers read pdfName,
 * pdfPath and position only when tapped, and by then onCreate has filled them. Sharing turns the
 * file into a content Uri through FileProvider7 and passes it to onSharePDF. Deleting removes the
 * PDF, a matching PNG under external storage and the entry at position in the application's shared
 * model list, then closes the screen.
 */
package com.ralberio.resume.PdfBrowse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.jaeger.library.StatusBarUtil;
import com.ralberio.resume.R;
import com.ralberio.resume.app.ResumeApplication;
import com.ralberio.resume.mine.ResumeModel;
import com.ralberio.resume.util.FileProvider7;

import java.io.File;
import java.util.ArrayList;

public class PdfBrowseActivity extends AppCompatActivity {
    PDFView pdfView;
    /**
     * 导航条左侧按钮
     */
    protected Button navigationBarLeftButton;
    /**
     * 导航条右侧按钮
     */
    protected Button navigationBarRightButton;
    /**
     * 导航条标题
     */
    protected TextView navigationBarTitleTextView;
    /**
     * 导航条右侧按钮2
     */
    protected Button navigationBarRightButton2;
    //PDFBundle
    private String pdfName;
    /**
     * Absolute file path used for rendering, sharing and deletion alike.
     */
    private String pdfPath;
    /**
     * Index of this resume in the application's model list; the delete action removes the entry at
     * this index.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_browse);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
        StatusBarUtil.setColor(PdfBrowseActivity.this, Color.rgb(0x4D, 0xC0, 0xB4),10);

        navigationBarLeftButton = findViewById(R.id.pdf_navigation_bar_left_btn);
        navigationBarRightButton = findViewById(R.id.pdf_navigation_bar_right_btn);
        navigationBarTitleTextView = findViewById(R.id.pdf_navigation_title_tv);
        navigationBarRightButton2 = findViewById(R.id.pdf_navigation_bar_right_btn_2);

        navigationBarLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips finish() when the activity is already closing, so a repeated tap does not
                // request it again.
                if (!PdfBrowseActivity.this.isFinishing()) {
                    PdfBrowseActivity.this.finish();
                }
            }
        });

        navigationBarRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the Uri with the application context rather than the activity, from the
                // file at pdfPath.
                Context mContext = ResumeApplication.getmContext();
                Uri uri = FileProvider7.getUriForFile(mContext, new File(pdfPath));
                onSharePDF(uri);
            }
        });

        navigationBarRightButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(PdfBrowseActivity.this);
                dialog.setTitle(getString(R.string.WenXinTiShi));
                dialog.setMessage(getString(R.string.OrdeleteResume));
                // Back presses and outside taps cannot dismiss the dialog, so the user must pick
                // confirm or cancel.
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The thumbnail is looked up by pdfName, so it is found only if it was
                        // saved under that same name with a .png suffix in this folder.
                        String imagePath = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.ralberio.resume/files/resume_images/"
                                + pdfName + ".png";
                        File pngFile = new File(imagePath);
                        if (pngFile.exists()) {
                            pngFile.delete();//删除已经存在的
                        }
                        File file = new File(pdfPath);
                        if (file.exists()) {//判断文件是否存在，如果存在先删除它
                            file.delete();//删除已经存在的
                        }
                        ResumeApplication application = ResumeApplication.getApplication();
                        ArrayList<ResumeModel> resumeModelArrayList = application.getModelArrayList();
                        // Guards the removal: with three models, position 2 removes the last one,
                        // while position 3 or a null list leaves the list unchanged.
                        if (resumeModelArrayList != null && resumeModelArrayList.size() > position) {
                            resumeModelArrayList.remove(position);
                        }
                        // Closes the screen even when no file existed or no entry was removed.
                        PdfBrowseActivity.this.finish();
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel adds nothing beyond the dialog closing itself.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            }
        });
        //allocate
        pdfView = findViewById(R.id.pdfView);
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // These keys must match the ones the launching code puts in the bundle; position reads as
        // 0 if it is absent.
        pdfName = mBundle.getString("pdf_name");//PDF Name
        pdfPath = mBundle.getString("pdf_path");//PDF Path
        position = mBundle.getInt("position");
        navigationBarTitleTextView.setText(pdfName);
        File pdfFile = new File(pdfPath);

        // Renders from the first page, with vertical swiping and double-tap zoom.
        pdfView.fromFile(pdfFile)
                .defaultPage(0)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .load();
    }

    /**
     * 分享PDF文件
     */
    private void onSharePDF(Uri pdfUri) {
        // Sends the PDF as a stream attachment of type application/pdf, letting the user pick the
        // receiving app from a chooser titled 分享.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }
}
