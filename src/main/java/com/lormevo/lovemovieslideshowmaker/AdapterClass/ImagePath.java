/*
 * Mutable holder for one image path string, null until setPathImage runs.
 */
package com.lormevo.lovemovieslideshowmaker.AdapterClass;

public class ImagePath {
    String pathImage;

    public String getPathImage() {
        return pathImage;
    }

    public void setPathImage(String pathImage) {
        this.pathImage = pathImage;
    }
}
