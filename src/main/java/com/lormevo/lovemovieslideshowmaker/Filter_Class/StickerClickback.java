/*
 * Callback that hands the chosen StickerImage to its listener.
 */
package com.lormevo.lovemovieslideshowmaker.Filter_Class;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.StickerImage;

public interface StickerClickback {
    void onStickerClick(StickerImage stickerImage);
}
