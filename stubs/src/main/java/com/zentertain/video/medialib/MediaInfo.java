/*
 * Stands in for the maker's native media library, which cannot be had here. This class holds what
 * MediaApi.getMediaInfo reads from an MP4 file's movie header with mp4parser's IsoFile
 * (org.mp4parser:isoparser).
 */
package com.zentertain.video.medialib;

public class MediaInfo {
    private final double videoDuration;

    MediaInfo(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    /** The movie's duration in seconds: movie header duration / timescale. */
    public double getVideoDuration() {
        return videoDuration;
    }
}
