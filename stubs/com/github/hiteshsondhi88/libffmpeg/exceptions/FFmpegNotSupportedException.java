// Stand-in for the FFmpeg Android wrapper's exception: thrown when this host cannot start
// processes at all.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
