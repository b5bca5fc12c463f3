/*
 * Callback that reports a tapped view with its MusicPath item and list position.
 */
package com.lormevo.lovemovieslideshowmaker.Interface_List;

import android.view.View;

import com.lormevo.lovemovieslideshowmaker.AdapterClass.MusicPath;

public interface CustomItemClickListener {
    void onItemClick(View v, MusicPath MusicPath, int position);
}
