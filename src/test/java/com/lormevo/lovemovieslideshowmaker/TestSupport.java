/*
 * Static helpers for the Robolectric tests: they make one-colour JPEG files, build paths under the
 * app's save folder, drive the paused main looper and read back the latest toast, dialog or list
 * row. Main-thread work only runs when a helper advances the looper, so tests call idle for what
 * is already due, settle to advance the clock by one second, and idleUntil when results arrive
 * from other threads.
 */
package com.lormevo.lovemovieslideshowmaker;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: picture files, waiting on the main looper, toasts and dialogs. */
class TestSupport {

    /** A JPEG of one colour in the public Pictures folder. */
    static File picture(String name, int width, int height, int color) throws Exception {
        // mkdirs' result is ignored because the Pictures folder may already exist; JPEG at 95
        // returns colours close to, not equal to, color.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static File saveFolder(String child) {
        return new File(Environment.getExternalStoragePublicDirectory(RuntimeEnvironment.getApplication().getString(R.string.Save_Path)), child);
    }

    /** Runs the main looper, also for work that ffmpeg or Glide finish on other threads. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of 50 ms real sleep plus 50 ms of looper time, about 30 s each; on
        // timeout it returns quietly, so callers must assert the condition themselves.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lets the panels' fade animations end. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String latestToast() {
        // Null when no toast was shown; otherwise the toast's view is cast to TextView, which
        // throws for a toast built with another view.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static View item(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The short idle lets the RecyclerView lay out the scrolled row; if the row is still not
        // laid out, the holder is null and this throws NullPointerException.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
