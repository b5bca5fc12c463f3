/*
 * Saves what a View currently shows as a PNG in a Video folder under the public external folder
 * named by R.string.Save_Path, and reports the result through ToastFactory. SaveImage draws the
 * view with viewToBitmap and writes the result with bitmapConvertToFile. It returns true only when
 * the written file exists; any exception along the way becomes an error toast and false.
 */
package com.lormevo.lovemovieslideshowmaker.Singleton_Class;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.google.android.gms.internal.zzahn;
import com.lormevo.lovemovieslideshowmaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class SaveLayout {
    private static SaveLayout ourInstance = new SaveLayout();

    public static SaveLayout getInstance() {
        if (ourInstance == null) {
            ourInstance = new SaveLayout();
        }
        return ourInstance;
    }

    private SaveLayout() {
    }

    /**
     * strtype becomes the file name prefix; an empty value leaves no file to write, so the call
     * ends with an error toast and false.
     */
    public boolean SaveImage(Context mContext, final View view, String strtype) {
        boolean isTrueforPhoto = false;
        try {
            Bitmap b = viewToBitmap(view);
            if (b != null) {
                File dirFile = bitmapConvertToFile(mContext, b, strtype);
                if (dirFile.exists()) {
                    isTrueforPhoto = true;
                    // Two success toasts are queued: the message, then the saved file's full path.
                    ToastFactory.getInstance().setSuccessToast(mContext, "saved successfully");
                    ToastFactory.getInstance().setSuccessToast(mContext, String.valueOf(dirFile.getPath()));
                }
            } else {
                isTrueforPhoto = false;
                ToastFactory.getInstance().setErrorToast(mContext, "Can't save pictures");
            }
        } catch (Exception e) {
            isTrueforPhoto = false;
            ToastFactory.getInstance().setErrorToast(mContext, "Can't save pictures");
            e.printStackTrace();
        }

        return isTrueforPhoto;
    }


    private Bitmap viewToBitmap(View view) {

        // createBitmap throws for a width or height of 0, such as a view not yet laid out, and
        // SaveImage catches that as a failed save.
        Bitmap bitmapToSave = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapToSave);
        view.draw(canvas);

        return bitmapToSave;
    }

    private File bitmapConvertToFile(Context mContext, Bitmap bitmap, String strName) {
        File file = null;
        Date date = new Date();
        long msec = System.currentTimeMillis();
        FileOutputStream outStream = null;
        try {
            File directory = new File(Environment.getExternalStoragePublicDirectory(mContext.getResources().getString(R.string.Save_Path)) + "/Video", "");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            if (!strName.equals("")) {
                // The name is the prefix plus the current time in milliseconds, e.g. "Photo" at
                // 1234 ms gives "Photo1234.png", so saves made at different milliseconds do not
                // overwrite each other.
                file = new File(directory, strName + msec + ".png");
            }
            outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            // Asks the media scanner to index the new file so gallery apps can find it; the scan
            // runs asynchronously and its callbacks do no work.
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
        } catch (Exception e) {
            // Rethrown unchecked, and SaveImage's catch turns it into an error toast.
            throw new RuntimeException(e);
        } finally {
            // Flushes and closes whether or not the write succeeded; errors while closing are
            // ignored.
            if (outStream != null) {
                try {
                    outStream.flush();
                    outStream.close();
                } catch (Exception ex) {
                }
            }
        }
        return file;
    }
}
