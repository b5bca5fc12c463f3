package io.github.obmelia.multiphotopicker.utils;

import android.content.Context;
import android.content.Intent;

import io.github.obmelia.multiphotopicker.PhotoPickerActivity;

/**
 * Intent that opens {@link PhotoPickerActivity}; the setters store the picker options as extras.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /** Most photos that can be chosen (the picker uses 9 when this is not set). */
    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /** With multi-choose off, one tap on a photo returns it at once. */
    public void setMultiChoose(boolean multiChoose) {
        putExtra(PhotoPickerActivity.EXTRA_MULTI_CHOOSE, multiChoose);
    }

    /** Puts a camera tile first in the grid. */
    public void setShowCamera(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /** Fewest photos that Done accepts (the picker uses 1 when this is not set). */
    public void setMinPhotoCount(int minPhotoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MIN_COUNT, minPhotoCount);
    }
}
