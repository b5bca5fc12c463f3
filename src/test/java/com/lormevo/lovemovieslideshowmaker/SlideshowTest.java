/*
 * Covers the image-to-video screen from picking photos to saved videos. A helper opens
 * Image_Video, runs the picker that it launches on entry and hands the picked photos back. The
 * tests then encode, remove, reorder, frame, save and list. Encoding and checking run the ffmpeg
 * and ffprobe command-line tools on the host. Two tests set the ffmpeg.binary system property to a
 * failing or absent program, and tearDown clears it so no later test inherits it. Asynchronous
 * work is awaited with idleUntil on a condition, such as an activity having started or a toast
 * having appeared.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lormevo.lovemovieslideshowmaker.Activity_List.Image_Video;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.lormevo.lovemovieslideshowmaker.Activity_List.HomeActivity;
import com.lormevo.lovemovieslideshowmaker.Activity_List.My_Creation;
import com.lormevo.lovemovieslideshowmaker.AdapterClass.ImagePath;
import com.lormevo.lovemovieslideshowmaker.Preference.PreferenceStore;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.FFMPEG_Animation;
import com.lormevo.lovemovieslideshowmaker.Singleton_Class.SaveLayout;
import com.lormevo.lovemovieslideshowmaker.Activity_List.VideoEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import io.github.obmelia.multiphotopicker.PhotoPagerActivity;
import io.github.obmelia.multiphotopicker.PhotoPickerActivity;

import static com.lormevo.lovemovieslideshowmaker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    /**
     * One landscape photo (300x200) and one portrait photo (200x300). Neither matches the square
     * frames checked later.
     */
    File red, blue;

    @Before
    public void setUp() throws Exception {
        // Both permissions are granted before any Image_Video is built, since it opens the picker
        // as soon as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        red = picture("red.jpg", 300, 200, Color.RED);
        blue = picture("blue.jpg", 200, 300, Color.BLUE);
    }

    @After
    public void tearDown() {
        System.clearProperty("ffmpeg.binary");
    }

    /** Opens Image_Video, whose picker opens on entry; the picker's first two photos go into the grid. */
    private Image_Video withPickedPhotos() {
        Image_Video activity = Robolectric.buildActivity(Image_Video.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker launch also sits in the plain started-activity queue. Clearing it lets later
        // getNextStartedActivity calls see only launches made after picking.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(10, pick.intent.getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        RecyclerView grid = picker.findViewById(io.github.obmelia.multiphotopicker.R.id.picker_rv_photos);
        // Positions 1 and 2 are the first two photos, because position 0 is the camera tile.
        item(grid, 1).performClick();
        item(grid, 2).performClick();
        picker.findViewById(io.github.obmelia.multiphotopicker.R.id.picker_done).performClick();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return activity;
    }

    private RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.rv_photos);
    }

    @Test
    public void doneMakesVideoFromPickedPhotosThenOpensVideoEdit() throws Exception {
        Image_Video activity = withPickedPhotos();
        // Two picked photos must give three grid items, one more than the photos.
        assertEquals(3, grid(activity).getAdapter().getItemCount());
        activity.findViewById(R.id.DoneClick).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(VideoEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Successfully", latestToast());
        // Each picked photo must be re-saved as an 800x800 image named by its index, whatever its
        // shape was.
        for (String name : new String[]{"image0.jpg", "image1.jpg"}) {
            Bitmap frame = BitmapFactory.decodeFile(saveFolder(".image_temp/" + name).getPath());
            assertEquals(800, frame.getWidth());
            assertEquals(800, frame.getHeight());
        }
        // More than 1000 bytes rules out an empty or header-only video. A song and a frame image
        // are also expected in the save folder.
        assertTrue(saveFolder(".video_temp/" + activity.getString(R.string.imagetovideofilename)).length() > 1000);
        assertTrue(saveFolder("Song/song1.mp3").exists());
        assertTrue(saveFolder("Frames/frame1.png").exists());
    }

    @Test
    public void doneWithNoPhotoWarns() {
        Image_Video activity = Robolectric.buildActivity(Image_Video.class).setup().get();
        // Image_Video launches the picker on entry, so the queue is cleared first. The null check
        // below then proves that done itself started nothing.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.DoneClick).performClick();
        assertEquals("Please Select Image", latestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void resolutionChoiceEncodesAtThatSizeAndReportsAMissingVideo() throws Exception {
        // false is the standard command that exits with failure and writes nothing, so encoding
        // leaves no video behind.
        System.setProperty("ffmpeg.binary", "false");
        Image_Video activity = withPickedPhotos();
        activity.CreateAlertDialogWithRadioButtonGroup();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) latestDialog();
        // The first resolution choice is expected to re-save photos 720 px wide. The missing video
        // must then give the File not Found toast and no next screen.
        dialog.getListView().performItemClick(null, 0, 0);
        idleUntil(() -> "File not Found".equals(latestToast()));

        assertEquals("File not Found", latestToast());
        assertEquals(720, BitmapFactory.decodeFile(saveFolder(".image_temp/image0.jpg").getPath()).getWidth());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ffmpegThatCannotRunShowsNotSupported() {
        // A program path that cannot run must make Image_Video show the device-not-supported
        // dialog as it starts. The positive button must finish the activity.
        System.setProperty("ffmpeg.binary", "/nonexistent/ffmpeg");
        Image_Video activity = Robolectric.buildActivity(Image_Video.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.device_not_supported), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backConfirmsThenGoesHome() {
        Image_Video activity = Robolectric.buildActivity(Image_Video.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.BackClickImageVideo).performClick();
        ((android.support.v7.app.AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagerOpenedFromGridRemovesAPhoto() {
        Image_Video activity = withPickedPhotos();
        ArrayList<String> before = activity.getArrayImagePath();
        // Tapping the second photo's image must open the pager for result on item 1.
        item(grid(activity), 1).findViewById(R.id.img_selected).performClick();
        ShadowActivity.IntentForResult view = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, view.intent.getIntExtra("current_item", -1));

        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, view.intent).setup().get();
        // Delete removes the shown photo. Back then finishes the pager with a result that is fed
        // back to Image_Video.
        pager.findViewById(io.github.obmelia.multiphotopicker.R.id.pager_delete).performClick();
        pager.onBackPressed();
        shadowOf(activity).receiveResult(view.intent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());

        // Only the first photo's path may remain, and the grid shrinks to two items.
        assertEquals(Arrays.asList(before.get(0)), activity.getArrayImagePath());
        assertEquals(2, grid(activity).getAdapter().getItemCount());
    }

    @Test
    public void dragHandleReordersGridAndList() {
        Image_Video activity = withPickedPhotos();
        ArrayList<String> before = activity.getArrayImagePath();
        RecyclerView grid = grid(activity);
        View first = item(grid, 0), second = item(grid, 1);
        int[] gridAt = new int[2], handleAt = new int[2];
        grid.getLocationInWindow(gridAt);
        first.findViewById(R.id.DragandDrop).getLocationInWindow(handleAt);
        // Grid-relative coordinates 5 px into the first item's drag handle.
        float x = handleAt[0] - gridAt[0] + 5, y = handleAt[1] - gridAt[1] + 5;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // The drag covers the distance between the two items' left edges in ten equal steps. For
        // example, items 160 px apart give steps of 16 px, so the reorder sees a gradual drag
        // rather than a jump.
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + step * (second.getLeft() - first.getLeft()) / 10f, y);
        }
        touch(grid, MotionEvent.ACTION_UP, x + second.getLeft() - first.getLeft(), y);

        assertEquals(Arrays.asList(before.get(1), before.get(0)), activity.getArrayImagePath());
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Advancing the main looper 20 ms after each event runs any handler work due in that time
        // before the next event is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Test
    public void videoEditSavesFramedVideosThatMyCreationLists() throws Exception {
        Image_Video maker = withPickedPhotos();
        maker.findViewById(R.id.DoneClick).performClick();
        idleUntil(() -> shadowOf(maker).peekNextStartedActivity() != null);
        // VideoEditActivity is built from the exact intent Image_Video started, extras included.
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(maker).getNextStartedActivity()).setup().get();
        RecyclerView frames = edit.findViewById(R.id.FramesRV);
        assertEquals(2, frames.getAdapter().getItemCount());
        item(frames, 0).performClick();
        // Tapping the first of the two frames must show the frame overlay.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.FrameOverlay).getVisibility());

        // Two saves in a row must be named video1.mp4 and video2.mp4. Each must open My_Creation
        // and last 2.0 s, give or take 0.2.
        for (String name : new String[]{"video1.mp4", "video2.mp4"}) {
            edit.findViewById(R.id.SaveVideoClick).performClick();
            idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
            assertEquals(My_Creation.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
            assertEquals(2.0, duration(saveFolder("Video/" + name)), 0.2);
        }
        File still = saveFolder("still.png");
        // ffmpeg pulls the first video frame into a PNG. The -y flag overwrites any earlier still.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", saveFolder("Video/video1.mp4").getPath(), "-frames:v", "1", still.getPath()).start().waitFor();
        Bitmap first = BitmapFactory.decodeFile(still.getPath());
        assertTrue("the frame's border lies over the first photo", Color.red(first.getPixel(2, 2)) > 150);
        // The centre of that first frame must be strongly blue.
        assertTrue(Color.blue(first.getPixel(first.getWidth() / 2, first.getHeight() / 2)) > 150);
        View photo = maker.findViewById(R.id.rv_photos);
        // Saves the photo grid as an image named from photo_edit, which becomes a third entry in
        // My_Creation.
        assertTrue(SaveLayout.getInstance().SaveImage(maker, photo, "photo_edit"));

        My_Creation creations = Robolectric.buildActivity(My_Creation.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.CreationRV);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) item(list, i).findViewById(R.id.CreationName)).getText().toString());
        }
        // Three entries are listed, newest first: the photo_edit PNG, then video2, then video1.
        assertEquals(3, names.size());
        assertTrue(names.get(0).startsWith("photo_edit") && names.get(0).endsWith(".png"));
        assertEquals(Arrays.asList("video2.mp4", "video1.mp4"), names.subList(1, 3));
    }

    @Test
    public void blendCommandRunsToAVideoOfEverySegment() throws Exception {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication());
        File out = saveFolder("blend video.mp4");
        out.getParentFile().mkdirs();
        // The blend command is expected to write to the video path stored in preferences. The path
        // holds a space, so the file is quoted or passed as one argument.
        store.setVideoPath(out.getPath());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // The same output file is reused for two and for three images, and the stored image paths
        // are cleared before each round.
        for (int count = 2; count <= 3; count++) {
            store.clearImageAllPath();
            for (int i = 0; i < count; i++) {
                ImagePath image = new ImagePath();
                image.setPathImage(picture("blend " + i + ".jpg", 32, 32, colors[i]).getPath());
                store.addImagePath(RuntimeEnvironment.getApplication(), image);
            }
            // A one-element array lets the anonymous handler set the flag that the lambda passed
            // to idleUntil reads, since both need an effectively final variable.
            boolean[] finished = {false};
            FFmpeg.getInstance(RuntimeEnvironment.getApplication()).execute(FFMPEG_Animation.getInstance().getBlendEffectSlideshow(RuntimeEnvironment.getApplication()), new ExecuteBinaryResponseHandler() {
                @Override
                public void onFinish() {
                    finished[0] = true;
                }
            });
            idleUntil(() -> finished[0]);
            // Expected length 10 × (2n - 1) seconds: 30 s for two images and 50 s for three.
            assertEquals(10.0 * (2 * count - 1), duration(out), 0.5);
        }
    }

    /** The length in seconds that ffprobe reads from a video file. */
    private static double duration(File video) throws Exception {
        // csv=p=0 prints the duration as a bare number.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath()).start();
        // The output is read fully before waitFor, so a full pipe cannot stall the process. Empty
        // output makes parseDouble throw NumberFormatException.
        String seconds = new String(probe.getInputStream().readAllBytes()).trim();
        probe.waitFor();
        return Double.parseDouble(seconds);
    }
}
