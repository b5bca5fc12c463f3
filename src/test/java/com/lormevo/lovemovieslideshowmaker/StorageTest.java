/*
 * Robolectric tests that check the app's storage helpers against emulated external storage, assets
 * and shared preferences. They cover numbered video names and temp-folder clean-up, asset lists
 * and their order, frames read from disk, preference persistence, view snapshots, temporary JPEGs
 * and bitmap conversion. Each test builds its inputs with saveDir, writePng and centre, calls the
 * singleton or store under test, then reads the files or pixels back to compare. The assertions
 * expect every test to start with an empty save folder and empty preferences, for example video1
 * as the first name and exactly one saved snapshot.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.FrameClass;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.ImagePath;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.LayerEffect;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.MusicPath;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.StickerImage;
import com.lormevo.lovemovieslideshowmaker.Preference.PreferenceStore;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ConverterBitmap;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.FFmpeg_Video;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.ImageStorage;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.SaveLayout;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.TempFileSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner supplies the Application, its assets and string resources, and the
 * external storage that every path below resolves against.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Root of every file these tests touch: public external storage plus the Save_Path string, so
     * expected paths are built the same way as the code under test builds them.
     */
    private File saveDir() {
        return Environment.getExternalStoragePublicDirectory(app.getString(R.string.Save_Path));
    }

    /**
     * PNG ignores the quality argument because it is lossless, so a decoded pixel equals color
     * exactly and can be compared with assertEquals.
     */
    private static void writePng(File f, int color, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Integer division picks the middle pixel, e.g. (2,2) for a 4x4 bitmap; for a single-colour
     * image one pixel stands for all of it.
     */
    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    // Final video names count up: Video/video1.mp4, then Video/video2.mp4
    @Test
    public void finalVideoNamesCountUp() {
        // The save root must exist before the call; the last assertion checks that the Video
        // subfolder was made.
        saveDir().mkdirs();
        // No file is written between the two calls, yet the numbers must still advance from 1 to 2
        // per call.
        String first = FFmpeg_Video.getInstance().createFolderFinalVideo(app);
        String second = FFmpeg_Video.getInstance().createFolderFinalVideo(app);
        assertEquals(new File(saveDir(), "Video/video1.mp4").getPath(), first);
        assertEquals(new File(saveDir(), "Video/video2.mp4").getPath(), second);
        assertTrue(new File(saveDir(), "Video").isDirectory());
    }

    // Temp clean-up: DeleteImageVideoTemp empties .video_temp
    @Test
    public void deleteImageVideoTempClearsFolder() throws Exception {
        saveDir().mkdirs();
        // The returned path must not exist yet, since createNewFile returns true only when it
        // creates the file.
        File clip = new File(FFmpeg_Video.getInstance().createFolderVideo(app, "clip.mp4"));
        assertTrue(clip.createNewFile());
        FFmpeg_Video.getInstance().DeleteImageVideoTemp(app);
        assertFalse(clip.exists());
        // The folder must still exist after clearing, because list() returns null for a missing
        // folder and .length would then throw.
        assertEquals(0, clip.getParentFile().list().length);
    }

    // Stickers come in numeric order (1, 2, 10), overlay and folder thumbs all decode
    @Test
    public void stickersInNumericOrderAndThumbsDecode() throws Exception {
        // A plain string sort would give 1, 10, 2, so matching the list index by index against 1,
        // 2, 10 shows the sort is numeric.
        List<StickerImage> stickers = ImageStorage.getInstance().getBirthdaySticker(app);
        String[] names = {"1.png", "2.png", "10.png"};
        assertEquals(3, stickers.size());
        for (int i = 0; i < 3; i++) {
            try (InputStream in = app.getAssets().open("Sticker/BirthdaySticker/" + names[i])) {
                Bitmap expected = BitmapFactory.decodeStream(in);
                Bitmap actual = ((BitmapDrawable) stickers.get(i).getDrawable()).getBitmap();
                // Centre-pixel equality with the decoded asset shows which file each sticker
                // drawable came from; the file name is the failure message.
                assertEquals(names[i], centre(expected), centre(actual));
            }
        }
        List<LayerEffect> overlays = ImageStorage.getInstance().getOverlayThumb(app);
        List<LayerEffect> folders = ImageStorage.getInstance().getStickerFolderList(app);
        assertEquals(9, overlays.size());
        assertEquals(5, folders.size());
        List<LayerEffect> all = new ArrayList<>(overlays);
        all.addAll(folders);
        for (LayerEffect e : all) {
            assertNotNull(e.getBitmap());
        }
    }

    // Frame thumbs come from the assets; getFrameTHumb lists the files in <Save_Path>/<FramesName>
    @Test
    public void framesFromAssetsAndFromStorage() throws Exception {
        // The three lists are square, portrait and landscape frames; widths[i] belongs to list i,
        // and intrinsic width tells which asset set a drawable came from.
        List<List<FrameClass>> assetFrames = Arrays.asList(ImageStorage.getInstance().getThumbFrames(app),
                ImageStorage.getInstance().getThumbFramesPortrat(app), ImageStorage.getInstance().getThumbFrameLandscape(app));
        int[] widths = {64, 64, 96};
        for (int i = 0; i < 3; i++) {
            assertEquals(2, assetFrames.get(i).size());
            for (FrameClass f : assetFrames.get(i)) {
                assertEquals(widths[i], f.getDrawable().getIntrinsicWidth());
            }
        }
        File dir = new File(saveDir(), app.getString(R.string.FramesName));
        // mkdirs returns false if the folder already exists, so this assertion also ensures that
        // the listing below sees only the two PNGs written here.
        assertTrue(dir.mkdirs());
        writePng(new File(dir, "f1.png"), Color.RED, 8, 8);
        writePng(new File(dir, "f2.png"), Color.BLUE, 8, 8);
        Set<String> listed = new HashSet<>();
        for (MusicPath p : ImageStorage.getInstance().getFrameTHumb(app)) {
            listed.add(p.getPath());
        }
        // Compared as sets, so getFrameTHumb may return the files in any order, but must return
        // full paths.
        assertEquals(new HashSet<>(Arrays.asList(new File(dir, "f1.png").getPath(), new File(dir, "f2.png").getPath())), listed);
    }

    // PreferenceStore: image paths round-trip through Gson; settings survive a new instance; clear wipes them
    @Test
    public void preferenceStoreKeepsAndClears() {
        PreferenceStore store = new PreferenceStore(app);
        for (String path : new String[]{"/a.jpg", "/b.jpg"}) {
            ImagePath p = new ImagePath();
            p.setPathImage(path);
            store.addImagePath(app, p);
        }
        // Written through one store and read through a fresh one: the list must come back from
        // stored preferences, in insertion order.
        List<ImagePath> paths = new PreferenceStore(app).getImagePathAll(app);
        assertEquals(2, paths.size());
        assertEquals("/a.jpg", paths.get(0).getPathImage());
        assertEquals("/b.jpg", paths.get(1).getPathImage());
        store.clearImageAllPath();
        // After clearing, the getter gives null, not an empty list.
        assertNull(store.getImagePathAll(app));

        store.setVideoPath("/v.mp4");
        store.setVideoDuration("3");
        // Two calls must leave the counter at 2, so each call adds one to a starting value of 0.
        store.setFileNameFinal();
        store.setFileNameFinal();
        store.setFrameChack(true);
        PreferenceStore again = new PreferenceStore(app);
        assertEquals("/v.mp4", again.getImageTOVideoPath());
        assertEquals("3", again.getVideoDuration());
        assertEquals(2, again.getFileNameFinal());
        assertTrue(again.getFrameChack());
        // Cleared through the second instance but checked through the first: both share one
        // backing store, and clearing restores the defaults null, 0 and false.
        again.ClearShareprefresh();
        assertNull(store.getImageTOVideoPath());
        assertNull(store.getVideoDuration());
        assertEquals(0, store.getFileNameFinal());
        assertFalse(store.getFrameChack());
    }

    // SaveLayout writes the view as a PNG under <Save_Path>/Video; a zero-size view is refused
    @Test
    public void saveLayoutWritesViewAsPng() {
        View view = new View(app);
        view.setBackgroundColor(Color.GREEN);
        // layout gives the unattached view a 40x30 size, which SaveImage uses as the bitmap size.
        view.layout(0, 0, 40, 30);
        assertTrue(SaveLayout.getInstance().SaveImage(app, view, "shot"));
        File[] saved = new File(saveDir(), "Video").listFiles();
        assertEquals(1, saved.length);
        // The saved name is the given prefix, then digits, then .png, so a pattern is matched
        // instead of an exact name.
        assertTrue(saved[0].getName().matches("shot\\d+\\.png"));
        Bitmap back = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(40, back.getWidth());
        // (20,15) is the centre of 40x30; PNG keeps the green exact.
        assertEquals(Color.GREEN, back.getPixel(20, 15));
        // A new View is never laid out, so it is 0x0; SaveImage must return false and write
        // nothing, leaving the one earlier file.
        assertFalse(SaveLayout.getInstance().SaveImage(app, new View(app), "empty"));
        assertEquals(1, new File(saveDir(), "Video").list().length);
    }

    // TempFileSave writes a JPEG into .image_temp and DeleteFolderImageTemp empties it
    @Test
    public void tempFileSavedAndDeleted() {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(TempFileSave.getInstance().saveTempFile(app, bitmap, "temp1"));
        assertEquals(new File(saveDir(), ".image_temp/temp1.jpg").getPath(), file.getPath());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap back = BitmapFactory.decodeFile(file.getPath(), opts);
        // decodeFile fills outMimeType from the file's content, so this checks the real format
        // rather than the .jpg extension.
        assertEquals("image/jpeg", opts.outMimeType);
        int px = back.getPixel(8, 8);
        // JPEG is lossy, so pure red is checked within a tolerance (red over 240, green and blue
        // under 16) instead of exactly.
        assertTrue(Color.red(px) > 240 && Color.green(px) < 16 && Color.blue(px) < 16);
        TempFileSave.getInstance().DeleteFolderImageTemp(app);
        // Clearing must keep the .image_temp folder and leave it empty; a missing folder would
        // make list() null.
        assertEquals(0, file.getParentFile().list().length);
    }

    // ConverterBitmap: missing files and size-less drawables give null; UriToBitmaps scales to the exact size
    @Test
    public void converterNullPathsAndScaling() throws Exception {
        // A file URI to a cache file that is never written.
        Uri missing = Uri.fromFile(new File(app.getCacheDir(), "missing.png"));
        assertNull(ConverterBitmap.getInstance().UriToBitmap(app, missing));
        assertNull(ConverterBitmap.getInstance().UriToBitmaps(app, missing, 10, 10));
        assertNull(ConverterBitmap.getInstance().DrawableToBitmap(null));
        // ColorDrawable has no intrinsic size (it reports -1), so no bitmap size can be derived
        // and the converter must give null.
        assertNull(ConverterBitmap.getInstance().DrawableToBitmap(new ColorDrawable(Color.RED)));
        File pic = new File(app.getCacheDir(), "pic.png");
        writePng(pic, Color.BLUE, 50, 40);
        // 50x40 into 30x20 changes the aspect ratio from 1.25 to 1.5, so the exact result size
        // shows the image is stretched to the request, not fitted.
        Bitmap scaled = ConverterBitmap.getInstance().UriToBitmaps(app, Uri.fromFile(pic), 30, 20);
        assertEquals(30, scaled.getWidth());
        assertEquals(20, scaled.getHeight());
        assertEquals(Color.BLUE, centre(scaled));
    }
}
