/*
 * Builds image lists for pickers, and none of its methods keep state between calls. Two methods
 * decode fixed drawable resources into LayerEffect bitmaps. The asset loaders list an assets
 * folder, sort the names by the digits they contain, and decode each file in that order into a
 * StickerImage or FrameClass drawable. One method lists a folder in public external storage as
 * MusicPath entries. Every call decodes or lists everything again into a new list. Caught errors
 * are printed, and the list built up to that point is returned instead of an exception.
 */
package com.lormevo.lovemovieslideshowmaker.Singleton_Class;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.FrameClass;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.LayerEffect;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.MusicPath;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.StickerImage;
import com.lormevo.lovemovieslideshowmaker.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Singleton with no data besides its instance; each method takes the Context it reads resources or
 * storage through.
 */
public class ImageStorage {

    /**
     * Created when the class is initialised, so getInstance finds it set and hands this same
     * object to every caller.
     */
    private static ImageStorage ourInstance = new ImageStorage();

    public static ImageStorage getInstance() {
        if (ourInstance == null) {
            ourInstance = new ImageStorage();
        }
        return ourInstance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private ImageStorage() {
    }

    /**
     * Decodes nine fixed drawable resources, one LayerEffect per id, so list position i matches
     * IDS[i]. BitmapFactory.decodeResource returns null for a resource it cannot decode, and that
     * null is stored unchanged. Any exception stops the loop, and the items already added are
     * returned.
     */
    public List<LayerEffect> getOverlayThumb(Context mContext) {
        List<LayerEffect> allImages = new ArrayList<LayerEffect>();
        try {
            allImages.clear();
            int[] IDS = new int[]{
                    R.drawable.wall1boxt_thumb,
                    R.drawable.wall2boxt_thumb,
                    R.drawable.wall3boxt_thumb,
                    R.drawable.wall4boxt_thumb,
                    R.drawable.wall5boxt_thumb,
                    R.drawable.wall6boxt_thumb,
                    R.drawable.wall10boxt_thumb,
                    R.drawable.wall11boxt_thumb,
                    R.drawable.wall12boxt_thumb

            };

            for (int i = 0; i < IDS.length; i++) {
                LayerEffect data = new LayerEffect();
                // Decoded with default options, and every call decodes all nine again.
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), IDS[i]);
                data.setBitmap(bitmap);
                allImages.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allImages;
    }


    /**
     * Uses the same decoding as getOverlayThumb for five sticker images; list order is the array
     * order, so index 0 is sticker_birthday and index 4 is sticker_smileface.
     */
    public List<LayerEffect> getStickerFolderList(Context mContext) {
        List<LayerEffect> allImages = new ArrayList<LayerEffect>();
        try {
            allImages.clear();
            int[] IDS = new int[]{
                    R.drawable.sticker_birthday,
                    R.drawable.sticker_love,
                    R.drawable.sticker_flower,
                    R.drawable.sticker_emoji,

                    R.drawable.sticker_smileface

            };

            for (int i = 0; i < IDS.length; i++) {
                LayerEffect data = new LayerEffect();
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), IDS[i]);
                data.setBitmap(bitmap);
                allImages.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allImages;
    }


    /**
     * Loads every file in assets Sticker/BirthdaySticker as a Drawable wrapped in a StickerImage,
     * in numeric name order. An IOException from listing or opening stops the load; its trace is
     * printed and the stickers added before it are returned.
     */
    public List<StickerImage> getBirthdaySticker(Context mContext) {
        List<StickerImage> allImages = new ArrayList<StickerImage>();
        try {
            String fullPath = "Sticker/BirthdaySticker";
            String[] files = mContext.getResources().getAssets().list(fullPath);
            // Arrays.asList wraps the files array without copying, so sorting sortedList reorders
            // files itself; the loop below walks files and therefore sees the sorted order.
            List sortedList = Arrays.asList(files);
            // Names are ordered by the number formed from all their digits, not alphabetically:
            // "s2.png" (2) comes before "s10.png" (10), where plain string order would put "s10"
            // first. All digits are joined, so "a1b2.png" counts as 12, and names with the same
            // number keep their listed order because Collections.sort is stable.
            Collections.sort(sortedList, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    // Ascending order: a negative result puts o1 first.
                    return extractInt(o1) - extractInt(o2);
                }

                int extractInt(String s) {
                    // \\D matches every non-digit character, so only the digits remain; for
                    // example, "heart05.png" becomes "05", which is parsed as 5.
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            // Holds only the drawable of the current file and is overwritten on each pass.
            Drawable dr = null;
            for (int i = 0; i < files.length; i++) {
                // Joins folder and name with "/", e.g. "Sticker/BirthdaySticker/s2.png".
                InputStream ims = mContext.getResources().getAssets().open(fullPath + "/" + files[i]);
                dr = Drawable.createFromStream(ims, null);
                // Closed as soon as the drawable is built, so at most one asset stream is open at
                // a time.
                ims.close();
                StickerImage data = new StickerImage();
                data.setDrawable(dr);
                allImages.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allImages;
    }


    /**
     * Follows the same steps as getBirthdaySticker for assets Sticker/LoveSticker: numeric name
     * order, one StickerImage per file, and a partial list on IOException.
     */
    public List<StickerImage> getLoveSticker(Context mContext) {
        List<StickerImage> allImages = new ArrayList<StickerImage>();
        try {
            String fullPath = "Sticker/LoveSticker";
            String[] files = mContext.getResources().getAssets().list(fullPath);
            List sortedList = Arrays.asList(files);
            Collections.sort(sortedList, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }

                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable dr = null;
            for (int i = 0; i < files.length; i++) {
                InputStream ims = mContext.getResources().getAssets().open(fullPath + "/" + files[i]);
                dr = Drawable.createFromStream(ims, null);
                ims.close();
                StickerImage data = new StickerImage();
                data.setDrawable(dr);
                allImages.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allImages;
    }

    /**
     * Follows the same steps as getBirthdaySticker for Sticker/FlowerSticker; a name without
     * digits counts as 0 and sorts first, e.g. "cover.png" before "f1.png".
     */
    public List<StickerImage> getFlowerSticker(Context mContext) {
        List<StickerImage> allImages = new ArrayList<StickerImage>();
        try {
            String fullPath = "Sticker/FlowerSticker";

            String[] files = mContext.getResources().getAssets().list(fullPath);
            List sortedList = Arrays.asList(files);
            Collections.sort(sortedList, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }

                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable dr = null;
            for (int i = 0; i < files.length; i++) {
                InputStream ims = mContext.getResources().getAssets().open(fullPath + "/" + files[i]);
                dr = Drawable.createFromStream(ims, null);
                ims.close();
                StickerImage data = new StickerImage();
                data.setDrawable(dr);
                allImages.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allImages;
    }


    /**
     * Follows the same steps as getBirthdaySticker for assets Sticker/EmojiSticker.
     */
    public List<StickerImage> getEmojiSticker(Context mContext) {
        List<StickerImage> allImages = new ArrayList<StickerImage>();
        try {
            String fullPath = "Sticker/EmojiSticker";

            String[] files = mContext.getResources().getAssets().list(fullPath);
            List sortedList = Arrays.asList(files);
            Collections.sort(sortedList, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }

                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable dr = null;
            for (int i = 0; i < files.length; i++) {
                InputStream ims = mContext.getResources().getAssets().open(fullPath + "/" + files[i]);
                dr = Drawable.createFromStream(ims, null);
                ims.close();
                StickerImage data = new StickerImage();
                data.setDrawable(dr);
                allImages.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allImages;
    }


    /**
     * Follows the same steps as getBirthdaySticker for assets Sticker/SmileSticker.
     */
    public List<StickerImage> getSmileSticker(Context mContext) {
        List<StickerImage> allImages = new ArrayList<StickerImage>();
        try {
            String fullPath = "Sticker/SmileSticker";

            String[] files = mContext.getResources().getAssets().list(fullPath);
            List sortedList = Arrays.asList(files);
            Collections.sort(sortedList, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }

                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable dr = null;
            for (int i = 0; i < files.length; i++) {
                InputStream ims = mContext.getResources().getAssets().open(fullPath + "/" + files[i]);
                dr = Drawable.createFromStream(ims, null);
                ims.close();
                StickerImage data = new StickerImage();
                data.setDrawable(dr);
                allImages.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allImages;
    }


    /**
     * Loads the drawables in assets Frame_Thumb/Landscape_Frames as FrameClass items in numeric
     * name order, with the same failure handling as the sticker loaders.
     */
    public List<FrameClass> getThumbFrameLandscape(Context mContext) {
        List<FrameClass> allImages = new ArrayList<FrameClass>();
        try {
            String fullPath = "Frame_Thumb/Landscape_Frames";

            String[] files = mContext.getResources().getAssets().list(fullPath);
            List sortedList = Arrays.asList(files);
            Collections.sort(sortedList, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }

                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable dr = null;
            for (int i = 0; i < files.length; i++) {
                InputStream ims = mContext.getResources().getAssets().open(fullPath + "/" + files[i]);
                dr = Drawable.createFromStream(ims, null);
                ims.close();
                FrameClass data = new FrameClass();
                data.setDrawable(dr);
                allImages.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allImages;
    }


    /**
     * Builds one FrameClass drawable per listed name, sorted by its digits and opened from
     * Frame_Thumb/Portrait_Frame; an IOException cuts the list short.
     */
    public List<FrameClass> getThumbFramesPortrat(Context mContext) {
        List<FrameClass> allImages = new ArrayList<FrameClass>();
        try {
            String fullPath = "FrameThumb/";
            String[] files = mContext.getResources().getAssets().list(fullPath);
            List sortedList = Arrays.asList(files);
            Collections.sort(sortedList, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }

                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable dr = null;
            for (int i = 0; i < files.length; i++) {
                InputStream ims = mContext.getResources().getAssets().open("Frame_Thumb/Portrait_Frame/" + files[i]);
                dr = Drawable.createFromStream(ims, null);
                ims.close();
                FrameClass data = new FrameClass();
                data.setDrawable(dr);
                allImages.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return allImages;
    }

    /**
     * Loads assets Frame_Thumb/Portrait_Frame as FrameClass drawables, with the same order and
     * failure rules as getThumbFrameLandscape.
     */
    public List<FrameClass> getThumbFrames(Context mContext) {
        List<FrameClass> allImages = new ArrayList<FrameClass>();
        try {
            String fullPath = "Frame_Thumb/Portrait_Frame";

            String[] files = mContext.getResources().getAssets().list(fullPath);
            List sortedList = Arrays.asList(files);
            Collections.sort(sortedList, new Comparator<String>() {

                @Override
                public int compare(String o1, String o2) {
                    return extractInt(o1) - extractInt(o2);
                }

                int extractInt(String s) {
                    String num = s.replaceAll("\\D", "");
                    // return 0 if no digits found
                    return num.isEmpty() ? 0 : Integer.parseInt(num);
                }
            });
            Drawable dr = null;
            for (int i = 0; i < files.length; i++) {
                InputStream ims = mContext.getResources().getAssets().open(fullPath + "/" + files[i]);
                dr = Drawable.createFromStream(ims, null);
                ims.close();
                FrameClass data = new FrameClass();
                data.setDrawable(dr);
                allImages.add(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return allImages;
    }


    /**
     * Lists the folder named by R.string.Save_Path and R.string.FramesName, joined with "/" in
     * public external storage, as MusicPath entries of full path and file name. Unlike the asset
     * loaders it does not sort, so the order is whatever listFiles returns, and a missing folder
     * gives an empty list.
     */
    public List<MusicPath> getFrameTHumb(Context mContext) {
        List<MusicPath> allImages = new ArrayList<MusicPath>();
        String ROOTPATH = Environment.getExternalStoragePublicDirectory(mContext.getString(R.string.Save_Path) + "/" + mContext.getString(R.string.FramesName)).toString();
        File directory = new File(ROOTPATH, "");
        if (directory.exists()) {
            // listFiles returns null if the path is not a readable directory; nothing is listed then.
            File[] musicfiles = directory.listFiles();

            for (int i = 0; musicfiles != null && i < musicfiles.length; i++) {
                // Logs each path at error level under the tag "Audio File :".
                Log.e("Audio File :", musicfiles[i].getPath());

                // Subfolders are included too, because listFiles returns directories as well as
                // files.
                allImages.add(new MusicPath(musicfiles[i].getPath(), musicfiles[i].getName()));
            }
        }
        return allImages;
    }
}
