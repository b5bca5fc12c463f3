/*
 * Writes bitmaps as JPEG files into a .image_temp folder under the public external folder named by
 * R.string.Save_Path. saveTempFile returns each written file's absolute path for the caller to
 * load later. DeleteFolderImageTemp empties the folder again.
 */
package com.lormevo.lovemovieslideshowmaker.Singleton_Class;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.internal.zzahn;
import com.lormevo.lovemovieslideshowmaker.R;

import java.io.File;
import java.io.FileOutputStream;

public class TempFileSave {

    private static TempFileSave ourInstance = new TempFileSave();

    public static TempFileSave getInstance() {
        if (ourInstance == null) {
            ourInstance = new TempFileSave();
        }
        return ourInstance;
    }

    private TempFileSave() {
    }

    /**
     * The file name is strName plus ".jpg", e.g. "img3" gives ".../.image_temp/img3.jpg". An
     * existing file of that name is overwritten because FileOutputStream truncates it. Failures
     * are rethrown as RuntimeException rather than returned as an empty path.
     */
    public String saveTempFile(Context mContext, Bitmap bitmap, String strName
    ) {
        String path = "";
        FileOutputStream outStream = null;
        try {
            File directory = new File(Environment.getExternalStoragePublicDirectory(mContext.getResources().getString(R.string.Save_Path) + "/.image_temp"), "");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(directory, strName + ".jpg");
            outStream = new FileOutputStream(file);
            // JPEG at quality 100, the highest the encoder accepts; any transparency in the bitmap
            // is not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            MediaScannerConnection.scanFile(mContext,
                    new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            zzahn.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    });
            // For a file URI, getPath gives back the file's absolute path.
            path = Uri.fromFile(file).getPath().toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (Exception ex) {
                }
            }
        }
        return path;
    }

    /**
     * Deletes each entry directly inside .image_temp but keeps the folder itself; File.delete
     * fails on a non-empty subfolder and its result is ignored, so such subfolders remain.
     */
    public void DeleteFolderImageTemp(Context mContext) {

        File file = new File(Environment.getExternalStoragePublicDirectory(mContext.getResources().getString(R.string.Save_Path) + "/.image_temp"), "");
        if (file.exists()) {
            // list returns null if the path is not a readable directory; nothing is deleted then.
            String[] children = file.list();
            for (int i = 0; children != null && i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
    }


}
