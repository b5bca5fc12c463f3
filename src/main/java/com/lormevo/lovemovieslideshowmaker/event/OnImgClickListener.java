/*
 * Callback interface through which a grid adapter reports an image tap, passing the tapped view
 * holder and its position.
 */
package com.lormevo.lovemovieslideshowmaker.event;

import com.lormevo.lovemovieslideshowmaker.adapter.GridSelectedAdapter;

public interface OnImgClickListener {
    void onClick(GridSelectedAdapter.ViewHolder holder, int pos);
}
