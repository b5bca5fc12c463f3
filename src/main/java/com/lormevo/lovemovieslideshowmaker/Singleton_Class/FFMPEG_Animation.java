/*
 * Builds an ffmpeg argument array that turns the saved image list into a crossfading slideshow
 * video. getBlendEffectSlideshow fixes the duration at 10 seconds in PreferenceStore and adds one
 * looped still-image input per image. It then adds a filter_complex of blend filters between
 * neighbouring images, followed by a concat that plays images and blends in turn, and writes to
 * the saved video path. It returns the separate arguments as an array, or null when no image list
 * is stored or the list is empty.
 */
package com.lormevo.lovemovieslideshowmaker.Singleton_Class;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.ImagePath;
import com.lormevo.lovemovieslideshowmaker.Preference.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFMPEG_Animation {

    private static FFMPEG_Animation ourInstance = new FFMPEG_Animation();

    /**
     * Returns the one instance created when the class loads.
     */
    public static FFMPEG_Animation getInstance() {
        if (ourInstance == null) {
            ourInstance = new FFMPEG_Animation();
        }
        return ourInstance;
    }

    private FFMPEG_Animation() {
    }

    public String[] getBlendEffectSlideshow(Context context) {
        String[] finalList = null;
        String command = null;
        List<String> arguments = null;
        PreferenceStore preferenceStore = new PreferenceStore(context);
        // Overwrites any stored duration, so every image input lasts 10 seconds and every blend
        // ramps over the same 10 seconds.
        preferenceStore.setVideoDuration("10");
        List<ImagePath> imagePathList = preferenceStore.getImagePathAll(context);
        if (imagePathList != null) {
            if (imagePathList.size() > 0) {
                // The concat count equals the segments that getBlendEffectLanth lists: each image
                // plus one blend for every image after the first.
                // Each path stays one argument, so paths with spaces reach ffmpeg whole.
                arguments = getImageBlendEffectSlideshow(imagePathList, preferenceStore);
                arguments.add(0, "-y");
                arguments.addAll(Arrays.asList("-filter_complex",
                    getBlendEffect(imagePathList, preferenceStore) + getBlendEffectLanth(imagePathList, preferenceStore) +
                    "concat=n=" + (2 * imagePathList.size() - 1) + ":v=1:a=0,format=yuv420p[v]", "-map", "[v]", preferenceStore.getImageTOVideoPath()));
                // The joined string only feeds the log; the caller gets the separate arguments.
                command = TextUtils.join(" ", arguments);
            } else {
                ToastFactory.getInstance().setErrorToast(context, "Image Not Found \n Please Select Image");
            }
            if (command != null) {
                Log.e("Command :", command);
                finalList = arguments.toArray(new String[0]);
            }

        }
        return finalList;
    }

    /**
     * Lists the concat inputs in play order: with 3 images it yields [0:v][b1v][1:v][b2v][2:v], so
     * each blend sits between the two images it mixes.
     */
    private String getBlendEffectLanth(List<ImagePath> imagePathList, PreferenceStore preferenceStore) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imagePathList.size(); i++) {
            if (i == 0) {
                builder.append("[" + i + ":v]");
            } else {
                builder.append("[" + "b" + i + "v]" + "[" + i + ":v]");
            }
        }
        return builder.toString();
    }

    private String getBlendEffect(List<ImagePath> imagePathList, PreferenceStore preferenceStore) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <imagePathList.size(); i++ ) {
            int j = i+1;
            // Stops before the last index, whose j has no input; 3 images give only the blends b1v
            // and b2v.
            if(i!=imagePathList.size()&&j!=imagePathList.size()) {
                // The weight T/duration, capped at 1, scales the next image A against the current
                // image B; with duration 10, at T=5 each contributes half, and from T=10 only the
                // next image shows.
                builder.append("[" + j + ":v]" + "[" + i + ":v]" + "blend=all_expr='A*(if(gte(T," +
                        preferenceStore.getVideoDuration() + "),1,T/" +
                        preferenceStore.getVideoDuration() + "))+B*(1-(if(gte(T," +
                        preferenceStore.getVideoDuration() + "),1,T/" +
                        preferenceStore.getVideoDuration() + ")))'[b" + j + "v];");
            }
        }
        return builder.toString();
    }

    private List<String> getImageBlendEffectSlideshow(List<ImagePath> imagePathList, PreferenceStore preferenceStore) {
        List<String> builder1 = new ArrayList<>();
        for (int i = 0; i < imagePathList.size(); i++) {
            // Each image becomes a looped still input cut by -t to the stored duration, so input
            // index i matches list index i.
            builder1.addAll(Arrays.asList("-loop", "1", "-t", preferenceStore.getVideoDuration(), "-i", imagePathList.get(i).getPathImage()));
        }
        return builder1;
    }

    private static String[] utilConvertToComplex(String commandString) {
        String[] commandArray = commandString.split(" ");
        return commandArray;
    }
}
