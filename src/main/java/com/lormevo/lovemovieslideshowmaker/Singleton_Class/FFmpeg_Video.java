/*
 * Builds file paths for the slideshow pipeline under the public external-storage folder named by
 * the Save_Path string. These are a hidden .video_temp folder for the image-to-video output, a
 * hidden .audioaddvideo folder for the audio-merged video, named subfolders, and numbered final
 * videos under Video. Each create method makes the missing folder with a single mkdir, ignores its
 * result and returns a path string whether or not the folder now exists. The two delete methods
 * empty the temporary folders but leave the folders in place.
 */
package com.lormevo.lovemovieslideshowmaker.Singleton_Class;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lormevo.lovemovieslideshowmaker.Preference.PreferenceStore;
import com.lormevo.lovemovieslideshowmaker.R;

import java.io.File;

public class FFmpeg_Video {

    private static FFmpeg_Video ourInstance = new FFmpeg_Video();

    public static FFmpeg_Video getInstance() {
        if (ourInstance == null) {
            ourInstance = new FFmpeg_Video();
        }
        return ourInstance;
    }

    private FFmpeg_Video() {
    }


    public String createFolderVideo(Context context, String fileName) {
        // The empty child name makes the File denote the folder itself; mkdir creates only this
        // last level, so the Save_Path folder must already exist.
        File folder = new File(Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.Save_Path) + "/.video_temp"), "");
        if (!folder.exists()) {
            folder.mkdir();
        }

        File finalfile = new File(folder, "" + fileName);

        // Only a path is built here; the file itself is not created.
        return Uri.fromFile(finalfile).getPath().toString();
    }

    public boolean chackFileExist(Context context) {
        // Checks for the fixed image-to-video file name inside .video_temp, the same folder that
        // createFolderVideo uses.
        File file = new File(Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.Save_Path) + "/.video_temp"), "" + context.getResources().getString(R.string.imagetovideofilename));
        return file.exists();
    }

    public File createFolderSong(Context context, String folder) {
        File _folder = new File(Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.Save_Path) + "/" + folder), "");
        if (!_folder.exists()) {
            _folder.mkdir();
        }
        return _folder;
    }

    public String createFolderAudioTovidio(Context context, String fileName) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.Save_Path) + "/.audioaddvideo"), "");
        if (!folder.exists()) {
            folder.mkdir();
        }

        File finalfile = new File(folder, "" + fileName);

        return Uri.fromFile(finalfile).getPath().toString();
    }

    public void DeleteVideoFolderAudioTemp(Context context) {
        File file = new File(Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.Save_Path) + "/.audioaddvideo"), "");
        if (file.isDirectory()) {
            String[] children = file.list();
            // list() returns null if reading fails, and nothing is deleted then; only direct files
            // are deleted, not subfolders.
            for (int i = 0; children != null && i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
    }

    /**
     * Empties .video_temp in the same way that DeleteVideoFolderAudioTemp empties the audio
     * folder.
     */
    public void DeleteImageVideoTemp(Context context) {
        File file = new File(Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.Save_Path) + "/.video_temp"), "");
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; children != null && i < children.length; i++) {
                new File(file, children[i]).delete();
            }
        }
    }

    public String createFolderFinalVideo(Context context) {
        PreferenceStore preferenceStore = new PreferenceStore(context);
        // Increments before reading, so the first call returns Video/video1.mp4, and every call
        // takes a new number even if no video is written; the count lives in PathPref and restarts
        // after ClearShareprefresh.
        preferenceStore.setFileNameFinal();
        File folder = new File(Environment.getExternalStoragePublicDirectory(context.getResources().getString(R.string.Save_Path) + "/Video/"), "");
        if (!folder.exists()) {
            folder.mkdir();
        }

        File finalfile = new File(folder, "video" + preferenceStore.getFileNameFinal() + ".mp4");

        return Uri.fromFile(finalfile).getPath().toString();
    }
}
