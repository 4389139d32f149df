/*
 * Finds saved resumes on external storage and copies files. getMyResumes lists the .pdf names in
 * the resume folder through getFileNames, then keeps only the names that have both a matching .png
 * image and .pdf under the app's files directory, decoding each image into a ResumeModel. copyFile
 * is a separate chunked copy that reports success as a boolean instead of throwing.
 */
package com.ralberio.resume.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.ralberio.resume.mine.ResumeModel;
import com.ralberio.resume.resumeDataStorage.ResumeDataHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LYFileManager {
    public static final String SUFFIX_PDF = ".pdf";
    public static final String SUFFIX_PNG = ".png";

    /**@param fileAbsolutePath 文件夹的绝对路径
     * @return arraylist, 内容为文件夹下面所有 .pdf 文件的文件名(不含后缀); 文件夹无法读取时为 null*/
    public static ArrayList<String> getFileNames(String fileAbsolutePath){
        ArrayList<String> fileNames = new ArrayList<String>();
        File file = new File(fileAbsolutePath);

        File[] subFile = file.listFiles();

        if(subFile == null){
            Log.d("FILE", "getFileNames: 文件夹为空");
        } else {
            Log.d("FILE", "getFileNames: 文件夹不为空");
        }

        // A null return, not an empty list, tells callers the folder could not be listed; an
        // existing folder with no .pdf files gives an empty list.
        if (subFile == null) fileNames = null;
        else {
            for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
                // 判断是否为文件夹
                if (!subFile[iFileLength].isDirectory()) {
                    String filename = subFile[iFileLength].getName();
                    // 判断是否为后缀为 .pdf 的文件,pdf后缀长度为4
                    if (filename.trim().toLowerCase().endsWith(SUFFIX_PDF)) {
                        // 去掉 .pdf 后缀
                        filename = filename.substring(0, filename.length() - SUFFIX_PDF.length());
                        // Example: "CV.PDF" passes the lower-cased check and loses its last four
                        // characters, giving "CV"; the kept name keeps its original case.
                        fileNames.add(filename);
                    }
                }
            }
        }
        return  fileNames;
    }

    public static ArrayList<ResumeModel> getMyResumes(){
        ArrayList<ResumeModel> resumes = null;

        String path = Environment.getExternalStorageDirectory().toString()
                + ResumeDataHelper.PATH_PDF_FILE;
        ArrayList<String> fileNames = getFileNames(path);

        // A null name list passes straight through as null, so callers must handle null and an
        // empty list separately.
        if (fileNames == null) resumes = null;
        else {
            resumes = new ArrayList<>();
            for (int i = 0 ; i < fileNames.size() ; i++){
                String tempName = fileNames.get(i);
                String imagePath = Environment.getExternalStorageDirectory().toString()
                        + "/Android/data/com.ralberio.resume/files/resume_images/" + tempName + SUFFIX_PNG;
                File imageFile = new File(imagePath);
                String pdfPath = Environment.getExternalStorageDirectory().toString()
                        + "/Android/data/com.ralberio.resume/files/resume_pdf/" + tempName + SUFFIX_PDF;
                File pdfFile = new File(pdfPath);
                // 若图片和pdf都存在, 则新建resume对象, 加入resumes中
                if (imageFile.exists() && pdfFile.exists()) {
                    // Only names with both files present become resumes; decodeFile loads the
                    // whole image into memory and returns null if the file cannot be decoded.
                    Bitmap image = BitmapFactory.decodeFile(imagePath);
                    ResumeModel resume = new ResumeModel(tempName, image, pdfPath);
                    resumes.add(resume);
                }
            }
        }

        return resumes;
    }

    /**
     * Returns true only when the whole source was copied; every failure, including an existing
     * target when rewrite is false, returns false rather than throwing.
     */
    public static boolean copyFile(String sourcePath,String targetPath, boolean rewrite) {
        Log.d("COPY_FILE", "copyFile, begin");
        boolean isCopySuccess = false;

        File sourceFile = new File(sourcePath);
        File targetFile = new File(targetPath);

        //如果所要复制的文件位置不存在, 就新建
        File targetParentFile = targetFile.getParentFile();

        // The target's parent folders are created before the source is checked, so they stay even
        // when nothing is copied.
        if(!targetParentFile.exists()) {
            targetParentFile.mkdirs();
        }

        if(!sourceFile.exists()) {
            Log.d("COPY_FILE", "copyFile, source file not exist.");
            return isCopySuccess;
        } else if(!sourceFile.isFile()) {
            Log.d("COPY_FILE", "copyFile, source file not a file.");
            return isCopySuccess;
        } else if(!sourceFile.canRead()) {
            Log.d("COPY_FILE", "copyFile, source file can't read.");
            return isCopySuccess;
        } else {
            // With rewrite true an existing target is removed first; opening the FileOutputStream
            // would also truncate it.
            if(targetFile.exists() && rewrite) {
                Log.d("COPY_FILE", "copyFile, before copy File, delete first.");
                targetFile.delete();
            }
            // A target that may not be rewritten is left as it is, and nothing is copied.
            if (targetFile.exists() && !rewrite) return isCopySuccess;

            // Both streams are closed however the copy ends.
            try (InputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(targetFile)) {
                // Copies in 1024-byte chunks; read returns -1 at end of file, and only byteRead
                // bytes of each chunk are written, so a 2500-byte file takes writes of 1024, 1024
                // and 452 bytes.
                byte[] buffer = new byte[1024];

                int byteRead;
                while ((byteRead = in.read(buffer)) != -1) out.write(buffer, 0, byteRead);
                out.flush();
                out.close();
                in.close();
                // Success only once every byte is written and both files are closed.
                isCopySuccess = true;
                Log.d("COPY_FILE", "copyFile, success");
            } catch (IOException ioException) {
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return isCopySuccess;
        }
    }
}
