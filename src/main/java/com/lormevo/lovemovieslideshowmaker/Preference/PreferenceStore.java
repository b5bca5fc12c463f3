/*
 * Persists slideshow settings in one private SharedPreferences file named PathPref: the output
 * video path, the audio-added video path, the per-image duration, a frame flag and frame path, a
 * music-added flag, a running file counter and the selected image list. Strings are stored as they
 * are, while the image list is serialized to a JSON array with Gson under FAVORITES and rebuilt
 * into a mutable ArrayList on read. Every getter falls back to null, false or 0 when its key is
 * missing. Every write goes through commit, so each setter blocks until the value is saved.
 */
package com.lormevo.lovemovieslideshowmaker.Preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.ImagePath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PreferenceStore {
    private static final String PREF_NAME = "PathPref";
    private static final String PREF_LAUNCH_COUNT = "pref_launch_count";
    final String VIDEO_PATH = "VideoPath";
    final String VIDEOAUDIO_PATH = "VideoAudioPath";
    final String VIDEO_DURATION = "VideoDuration";
    final String ADDMUSICFILE = "AddMusic";
    final String ADDFRAME = "Appframes";
    final String ADDFRAMEPATH = "Appframespath";

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    int PRIVATE_MODE = 0;

    public PreferenceStore(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public void setVideoPath(String nameImg) {
        pref.edit().remove(VIDEO_PATH).commit();
        pref.edit().putString(VIDEO_PATH, nameImg).commit();
    }

    public String getImageTOVideoPath() {
        return pref.getString(VIDEO_PATH, null);
    }

    public void setVideoAudioPath(String nameImg) {
        pref.edit().remove(VIDEOAUDIO_PATH).commit();
        pref.edit().putString(VIDEOAUDIO_PATH, nameImg).commit();
    }

    public String getVideoAudioADDPath() {
        return pref.getString(VIDEOAUDIO_PATH, null);
    }

    public void clearVideoPath() {

        pref.edit().remove(VIDEO_PATH).commit();
    }

    public void setVideoDuration(String nameImg) {
        pref.edit().remove(VIDEO_DURATION).commit();
        pref.edit().putString(VIDEO_DURATION, nameImg).commit();
    }

    public String getVideoDuration() {
        return pref.getString(VIDEO_DURATION, null);
    }

    public void clearVideoDuration() {
        pref.edit().remove(VIDEO_DURATION).commit();
    }


    /**
     * append an image path to the list saved in SharedPreferences
     */
    public void addImagePath(Context context, ImagePath ImagePath) {
        // Read-modify-write: loads the whole list, appends one entry and rewrites the whole JSON
        // string, so duplicates are kept and the order is insertion order.
        List<ImagePath> favorites = getImagePathAll(context);
        if (favorites == null)
            favorites = new ArrayList<ImagePath>();
        favorites.add(ImagePath);
        saveFavorites(context, favorites);
    }

    /**
     * get list objects from SharedPreferences, or null if none were saved
     */
    public ArrayList<ImagePath> getImagePathAll(Context context) {
        List<ImagePath> ImagePath = null;

        // Reassigns the shared pref field to the prefs of the given context; the file name is the
        // same, so later calls on this object still read PathPref.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Returns null rather than an empty list when nothing was ever saved; a saved empty list
        // comes back as an empty list.
        if (pref.contains(FAVORITES)) {
            String jsonFavorites = pref.getString(FAVORITES, null);
            Gson gson = new Gson();
            // Gson reads the stored JSON array into an array; Arrays.asList gives a fixed-size
            // view, so the copy into a new ArrayList is what lets addImagePath append to the
            // result.
            ImagePath[] ImagePathItems = gson.fromJson(jsonFavorites, ImagePath[].class);

            ImagePath = Arrays.asList(ImagePathItems);
            ImagePath = new ArrayList<ImagePath>(ImagePath);
        } else
            return null;
        return (ArrayList<ImagePath>) ImagePath;
    }

    /**
     * save list objects in SharedPreferences
     *
     * @param context
     * @param favorites
     */
    public void saveFavorites(Context context, List<ImagePath> favorites) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        editor.commit();
    }

    public static final String FAVORITES = "Music_Play_Favorite";

    /**
     * Drops only the image list; all other keys stay.
     */
    public void clearImageAllPath() {
        pref.edit().remove(FAVORITES).commit();
    }

    public boolean setImageVideoAdd(boolean valAdd) {
        return pref.edit().putBoolean(ADDMUSICFILE, valAdd).commit();
    }

    public boolean getImageVideoAdd() {
        return pref.getBoolean(ADDMUSICFILE, false);
    }


    /**
     * Counter used by FFmpeg_Video.createFolderFinalVideo to number output files; it reads 0 while
     * unset.
     */
    public int getFileNameFinal() {
        return pref.getInt(PREF_LAUNCH_COUNT, 0);
    }

    /**
     * Increments the stored counter by one and commits it; the first call stores 1, the next 2,
     * and so on.
     */
    public void setFileNameFinal() {
        int count = getFileNameFinal();
        SharedPreferences.Editor localEditor = pref.edit();
        count++;
        localEditor.putInt(PREF_LAUNCH_COUNT, count);
        localEditor.commit();
    }

    /**
     * Clears every key in PathPref, including the file counter, so file numbering restarts at 1.
     */
    public void ClearShareprefresh() {
        pref.edit().clear().commit();
    }

    public boolean setFrameChack(boolean frameChack) {
        return pref.edit().putBoolean(ADDFRAME, frameChack).commit();
    }

    public boolean getFrameChack() {
        return pref.getBoolean(ADDFRAME, false);
    }

    public void setFramePath(String nameImg) {
        pref.edit().remove(ADDFRAMEPATH).commit();
        pref.edit().putString(ADDFRAMEPATH, nameImg).commit();
    }

    public String getFramePath() {
        return pref.getString(ADDFRAMEPATH, null);
    }
}
