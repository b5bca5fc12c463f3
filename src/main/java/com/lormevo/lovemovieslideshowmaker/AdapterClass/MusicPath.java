package com.lormevo.lovemovieslideshowmaker.AdapterClass;

/**
 * Holds one file path with its file name, as listed from a folder on storage.
 */
public class MusicPath {
    String path;
    String name;

    public MusicPath(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }
}
