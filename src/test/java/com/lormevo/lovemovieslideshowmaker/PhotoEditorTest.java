/*
 * Opens the photo editor on a gray photo sized to the space the editor's photo area fills. One
 * test drives the filter, overlay and sticker tabs and then saving. The other covers panel
 * placement, back handling and the leave confirmation. Pixels are compared by drawing the
 * placeholder's drawable, a sticker view or the whole window into off-screen bitmaps. Stickers are
 * moved, resized and removed with raw touch events. The width and hight fields are fixed in setUp
 * and size the drawn bitmaps, so the drawn photo and the saved PNG can be compared pixel by pixel.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lormevo.lovemovieslideshowmaker.Activity_List.HomeActivity;
import com.lormevo.lovemovieslideshowmaker.Activity_List.My_Creation;
import com.lormevo.lovemovieslideshowmaker.Activity_List.Photo_Editor;
import com.lormevo.lovemovieslideshowmaker.StickerResize.StickerView_Resize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.lormevo.lovemovieslideshowmaker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {
    Photo_Editor editor;
    /**
     * Photo size in pixels: the screen width, and the height between the two bars. Both are set
     * before the editor is built.
     */
    int width, hight;

    /** The photo is as wide as the screen and as tall as the space between the header and the tabs. */
    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        width = screen.widthPixels;
        // Two 56dp bars are taken off the screen height. For example, a 470 px tall screen at
        // density 1.0 leaves 470 - 112 = 358. Math.round keeps a fractional density from cutting
        // off a pixel.
        hight = Math.round(screen.heightPixels - 2 * 56 * screen.density);
        File photo = picture("photo.jpg", width, hight, Color.GRAY);
        // The size travels as strings under WidthImage and HightImage, in the same form
        // HomeActivityTest finds in home's launch of the editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photo_Editor.class).setData(Uri.fromFile(photo))
                .putExtra("WidthImage", String.valueOf(width)).putExtra("HightImage", String.valueOf(hight));
        editor = Robolectric.buildActivity(Photo_Editor.class, intent).setup().get();
        settle();
    }

    /**
     * Draws whatever drawable the placeholder holds into a fresh width x hight bitmap: the plain
     * photo, or a LayerDrawable once an overlay is picked. setBounds changes the drawable's real
     * bounds, so it stays stretched to that box afterwards.
     */
    private Bitmap shown() {
        ImageView photo = editor.findViewById(R.id.placeHolderIV);
        Bitmap bitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
        photo.getDrawable().setBounds(0, 0, width, hight);
        photo.getDrawable().draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Every tab switch in both tests goes through here, so a click is always followed by settle()
     * before panels or adapters are inspected.
     */
    private void tab(int id) {
        editor.findViewById(id).performClick();
        settle();
    }

    @Test
    public void filterOverlayStickerAndSave() throws Exception {
        tab(R.id.EffectlayoutClick);
        RecyclerView filters = editor.findViewById(R.id.thumbnails);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.EffectLayout).getVisibility());
        assertEquals(6, filters.getAdapter().getItemCount());
        // The pixel at (100, 75) of the unfiltered photo is the reference for both the filter
        // check and the overlay check. It lies inside any photo at least 101x76.
        int before = shown().getPixel(100, 75);
        item(filters, 1).findViewById(R.id.effectsviewimage_item).performClick();
        // Picking the second filter must change the reference pixel.
        assertNotEquals(before, shown().getPixel(100, 75));

        tab(R.id.LayerLayoutClick);
        RecyclerView overlays = editor.findViewById(R.id.OverlayLayoutRecycleview);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.OverlayLayout).getVisibility());
        assertEquals(9, overlays.getAdapter().getItemCount());
        Bitmap round = ((BitmapDrawable) ((ImageView) item(overlays, 0).findViewById(R.id.effectsviewimage_item)).getDrawable()).getBitmap();
        // Alpha 0 at (0, 0) means the first overlay's thumbnail bitmap is transparent at its
        // corner.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        item(overlays, 0).findViewById(R.id.effectsviewimage_item).performClick();
        // Picking an overlay must turn the placeholder's drawable into a LayerDrawable with two
        // layers, so shown() now draws both.
        assertEquals(2, ((LayerDrawable) ((ImageView) editor.findViewById(R.id.placeHolderIV)).getDrawable()).getNumberOfLayers());
        // The comparison is still against the pre-filter reference.
        assertNotEquals(before, shown().getPixel(100, 75));

        tab(R.id.StickerLayoutClick);
        RecyclerView folders = editor.findViewById(R.id.StickerFolderRV);
        RecyclerView stickers = editor.findViewById(R.id.BirthdayStickerRev);
        assertEquals(5, folders.getAdapter().getItemCount());
        // Folders are clicked from last to first so the loop ends on folder 0, whose stickers stay
        // listed for the pick below. Each of the five folders is expected to list three stickers.
        for (int folder = 4; folder >= 0; folder--) {
            item(folders, folder).findViewById(R.id.effectsviewimage_item).performClick();
            assertEquals(3, stickers.getAdapter().getItemCount());
        }
        // Tapping a thumbnail must add exactly one sticker view to StickerAddLayout and show the
        // opacity and blend bars.
        item(stickers, 0).findViewById(R.id.stickeImage).performClick();
        settle();
        ViewGroup layer = editor.findViewById(R.id.StickerAddLayout);
        assertEquals(1, layer.getChildCount());
        View sticker = layer.getChildAt(0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.SeecBarVisibility).getVisibility());

        // The sticker is pressed at the centre of its drawn box and dragged by (20, 10). A move
        // must shift the box's left and top by exactly those amounts.
        int[] box = stickerBox(sticker);
        int x = (box[0] + box[2]) / 2, y = (box[1] + box[3]) / 2;
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        touch(sticker, MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(sticker, MotionEvent.ACTION_UP, x + 20, y + 10);
        int[] moved = stickerBox(sticker);
        assertArrayEquals(new int[]{box[0] + 20, box[1] + 10}, new int[]{moved[0], moved[1]});
        // moved[2] and moved[3] are exclusive right and bottom edges, so this press lands on the
        // box's bottom-right corner. Dragging 30 px outward there must resize rather than move:
        // the width has to grow by more than 20 px.
        touch(sticker, MotionEvent.ACTION_DOWN, moved[2], moved[3]);
        touch(sticker, MotionEvent.ACTION_MOVE, moved[2] + 30, moved[3] + 30);
        touch(sticker, MotionEvent.ACTION_UP, moved[2] + 30, moved[3] + 30);
        int[] resized = stickerBox(sticker);
        assertTrue(resized[2] - resized[0] > moved[2] - moved[0] + 20);
        ((SeekBar) editor.findViewById(R.id.OpacitySeekbar)).setProgress(200);
        // After progress 200 on the opacity bar, the highest alpha among the drawn pixels must
        // fall below 100.
        int[] faded = stickerBox(sticker);
        assertTrue(faded[4] < 100);
        // The centre of the faded box is sampled before blending. That sample is the reference for
        // the blend check and for the saved-image check.
        int cx = (faded[0] + faded[2]) / 2, cy = (faded[1] + faded[3]) / 2, unblended = drawn(sticker).getPixel(cx, cy);
        ((SeekBar) editor.findViewById(R.id.BlenderSeekbar)).setProgress(100);
        // Progress 100 on the blend bar must change the sticker's centre pixel.
        assertNotEquals(unblended, drawn(sticker).getPixel(cx, cy));

        // Saving asks for confirmation. The positive button must lead to My_Creation.
        editor.findViewById(R.id._SaveClick).performClick();
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(My_Creation.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // listFiles has no set order, so saved[0] is taken as the saved image. This holds while
        // the Video folder has a single entry.
        File[] saved = saveFolder("Video").listFiles();
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(width, png.getWidth());
        assertEquals(hight, png.getHeight());
        // shown() draws only the placeholder's drawable, so a difference at the sticker's centre
        // shows the sticker is drawn into the PNG.
        assertNotEquals("the sticker is saved over the photo", shown().getPixel(cx, cy), png.getPixel(cx, cy));

        // A tap without movement selects the sticker again. The press at the drawn box's top-left
        // corner must then remove it from StickerAddLayout.
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_UP, cx, cy);
        touch(sticker, MotionEvent.ACTION_DOWN, faded[0], faded[1]);
        assertEquals(0, layer.getChildCount());
    }

    /** Left, top, right and bottom of the sticker's drawn pixels, and their alpha. */
    private static int[] stickerBox(View sticker) {
        // The box starts inverted (left = width, right = -1), so any pixel with alpha above 0
        // tightens it. Right and bottom are exclusive: a lone pixel at (5, 7) gives {5, 7, 6, 8,
        // its alpha}. With no visible pixel, the inverted start comes back unchanged.
        Bitmap drawn = drawn(sticker);
        int[] box = {drawn.getWidth(), drawn.getHeight(), -1, -1, 0};
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                int alpha = Color.alpha(drawn.getPixel(x, y));
                if (alpha > 0) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = Math.max(box[3], y + 1);
                    box[4] = Math.max(box[4], alpha);
                }
            }
        }
        return box;
    }

    private static Bitmap drawn(View sticker) {
        // The bitmap has the view's own laid-out size, so box coordinates match the view-relative
        // coordinates that touch() sends.
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        ((StickerView_Resize) sticker).setInEdit(false);
        // Edit mode is off only for this draw and is switched back on afterwards. Boxes are
        // therefore measured without whatever edit mode adds, and later touches still reach a
        // sticker in edit mode.
        sticker.draw(new Canvas(drawn));
        ((StickerView_Resize) sticker).setInEdit(true);
        return drawn;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and x, y are in the view's own
        // coordinates. The event is recycled after dispatch because obtain takes it from a shared
        // pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Renders the whole window, panels and tabs included, unlike shown(), which draws only the
     * placeholder's drawable.
     */
    private Bitmap screen() {
        View screen = editor.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        return drawn;
    }

    @Test
    public void panelsShowOverThePhotoAndBackClosesThemThenConfirmsGoingHome() {
        int[] tabs = new int[2];
        editor.findViewById(R.id.EditorTabs).getLocationInWindow(tabs);
        // x sits 4 px inside the right edge. tabs[1] is the top of the tab bar, so tabs[1] - 4
        // samples just above it and tabs[1] + 4 just inside it.
        int x = width - 4, bar = editor.getResources().getColor(R.color.header_bg);
        Bitmap shot = screen();
        // The photo's top-left colour must appear just above the tabs, so the photo has to reach
        // down to the tab bar.
        assertEquals("the photo reaches the tabs", shown().getPixel(0, 0), shot.getPixel(x, tabs[1] - 4));
        assertEquals("the tabs show", bar, shot.getPixel(x, tabs[1] + 4));
        tab(R.id.EffectlayoutClick);
        // With the effect panel open, the header colour must appear where the photo showed before,
        // so the panel is drawn over the photo.
        assertEquals("the panel shows over the photo", bar, screen().getPixel(x, tabs[1] - 4));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.EffectLayout).getVisibility());
        // With a panel open, back must only close that panel.
        editor.onBackPressed();
        settle();
        assertEquals(View.GONE, editor.findViewById(R.id.EffectLayout).getVisibility());

        tab(R.id.StickerLayoutClick);
        // Choosing filter from the sticker panel must close the sticker panel.
        editor.findViewById(R.id.card_view_Filter).performClick();
        settle();
        assertEquals(View.GONE, editor.findViewById(R.id.StickerLayout).getVisibility());

        // With no panel left open, back asks for confirmation, and the positive button must start
        // HomeActivity.
        editor.onBackPressed();
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
