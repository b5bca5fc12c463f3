/*
 * Receives the position of a tapped sticker folder from StickerFolderAdapter.
 */
package com.lormevo.lovemovieslideshowmaker.Filter_Class;

public interface StickerfolderCallback {
    void onStickerclick(int position);
}
