/*
 * Stands in for the maker's native media library, which cannot be had here. This class muxes and
 * cuts MP4/AAC/MP3 audio and video tracks in pure Java with mp4parser (org.mp4parser:muxer and
 * isoparser); it never re-encodes. There is no pure-Java AAC encoder among the packages used, so
 * an mp3 passed to toMP4 stays MP3 inside the MP4 it writes.
 */
package com.zentertain.video.medialib;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ESDescriptor;
import org.mp4parser.boxes.iso14496.part1.objectdescriptors.ObjectDescriptorFactory;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.muxer.Edit;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.FileRandomAccessSourceImpl;
import org.mp4parser.muxer.MemoryDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.RandomAccessSource;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.WrappingTrack;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.mp4parser.muxer.tracks.ClippedTrack;
import org.mp4parser.muxer.tracks.MP3TrackImpl;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MediaApi {

    /**
     * Writes outPath: the video track of videoPath plus the audio track of audioPath (raw ADTS
     * .aac, .mp3, or else an MP4/M4A file's "soun" track), the audio cut to the video's duration
     * in whole samples. Returns 0, or -1 on any failure.
     */
    public int mergeVideo(String videoPath, String audioPath, String outPath) {
        List<Closeable> opened = new ArrayList<>();
        try {
            Track video = firstTrack(openMovie(videoPath, opened), "vide");
            Track audio = readAudio(audioPath, opened);
            double videoSeconds =
                    (double) video.getDuration() / video.getTrackMetaData().getTimescale();
            Movie movie = new Movie();
            movie.addTrack(withoutEdits(video));
            movie.addTrack(cut(audio, videoSeconds));
            write(movie, outPath);
            return 0;
        } catch (Throwable e) {
            new File(outPath).delete();
            return -1;
        } finally {
            closeAll(opened);
        }
    }

    /**
     * Writes outPath: an audio-only MP4 holding the audio of an mp3, aac or m4a/mp4 file, cut to at
     * most maxSeconds (maxSeconds <= 0: the whole file). The audio is copied, not re-encoded.
     * Returns 0, or -1 on failure.
     */
    public int toMP4(String audioPath, String outPath, double maxSeconds) {
        List<Closeable> opened = new ArrayList<>();
        try {
            Track audio = readAudio(audioPath, opened);
            Movie movie = new Movie();
            movie.addTrack(maxSeconds > 0 ? cut(audio, maxSeconds) : withoutEdits(audio));
            write(movie, outPath);
            return 0;
        } catch (Throwable e) {
            new File(outPath).delete();
            return -1;
        } finally {
            closeAll(opened);
        }
    }

    /** The movie header's duration of an MP4 file, or null if it cannot be read. */
    public MediaInfo getMediaInfo(String path) {
        try (IsoFile isoFile = new IsoFile(path)) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            return new MediaInfo((double) header.getDuration() / header.getTimescale());
        } catch (Throwable e) {
            return null;
        }
    }

    /** The audio track of a file, chosen by its extension; what it opens is added to opened. */
    private static Track readAudio(String path, List<Closeable> opened) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".aac")) {
            FileDataSourceImpl source = new FileDataSourceImpl(path);
            opened.add(source);
            return new AACTrackImpl(source);
        }
        if (lower.endsWith(".mp3")) {
            return mp3Track(path);
        }
        return firstTrack(openMovie(path, opened), "soun");
    }

    /**
     * An mp3 file's frames as a track. Two MP3TrackImpl quirks are mended so that other players
     * (and MovieCreator) read the result: its esds data is left unflipped and would be written
     * empty (read as AAC), and its samples name no sample entry (written as index 0 in stsc).
     */
    private static Track mp3Track(String path) throws IOException {
        Track mp3 = new MP3TrackImpl(new MemoryDataSourceImpl(mp3Frames(path)));
        AudioSampleEntry entry = (AudioSampleEntry) mp3.getSampleEntries().get(0);
        for (ESDescriptorBox esds : entry.getBoxes(ESDescriptorBox.class)) {
            ByteBuffer data = esds.getData();
            data.rewind();
            esds.setEsDescriptor((ESDescriptor) ObjectDescriptorFactory.createFrom(-1, data));
        }
        final List<Sample> samples = new ArrayList<>();
        for (Sample sample : mp3.getSamples()) {
            samples.add(new SampleImpl(sample.asByteBuffer(), entry));
        }
        return new WrappingTrack(mp3) {
            @Override
            public List<Sample> getSamples() {
                return samples;
            }
        };
    }

    /**
     * The bytes of an mp3 file without its ID3v2 tag at the start and ID3v1 tag ("TAG", 128
     * bytes) at the end: MP3TrackImpl expects the file to start with a frame header.
     */
    private static byte[] mp3Frames(String path) throws IOException {
        byte[] data;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            data = new byte[(int) file.length()];
            file.readFully(data);
        }
        int start = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // Tag size: 4 bytes of 7 bits each, plus the 10-byte header and a footer if flagged.
            int size = (data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14
                    | (data[8] & 0x7f) << 7 | (data[9] & 0x7f);
            start = 10 + size + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        int end = data.length;
        if (end - start >= 128 && data[end - 128] == 'T' && data[end - 127] == 'A'
                && data[end - 126] == 'G') {
            end -= 128;
        }
        return Arrays.copyOfRange(data, start, end);
    }

    /**
     * Reads an MP4 file's tracks; the file stays open (in opened) while their samples are used.
     * MovieCreator.build(String) would never close the file it reads samples from.
     */
    private static Movie openMovie(String path, List<Closeable> opened) throws IOException {
        File file = new File(path);
        try (FileInputStream in = new FileInputStream(file)) {
            RandomAccessSource samples =
                    new FileRandomAccessSourceImpl(new RandomAccessFile(file, "r"));
            opened.add(samples);
            return MovieCreator.build(in.getChannel(), samples, file.getName());
        }
    }

    /** The first track of the movie with that handler ("vide", "soun"). */
    private static Track firstTrack(Movie movie, String handler) throws IOException {
        for (Track track : movie.getTracks()) {
            if (handler.equals(track.getHandler())) {
                return track;
            }
        }
        throw new IOException("no " + handler + " track");
    }

    /** The first whole samples of the track whose summed durations stay within seconds. */
    private static Track cut(Track track, double seconds) {
        long limit = (long) (seconds * track.getTrackMetaData().getTimescale());
        long[] durations = track.getSampleDurations();
        long sum = 0;
        int count = 0;
        while (count < durations.length && sum + durations[count] <= limit) {
            sum += durations[count];
            count++;
        }
        // ClippedTrack keeps no edit list.
        return new ClippedTrack(track, 0, count);
    }

    /**
     * The track without its edit list, like ClippedTrack's. DefaultMp4Builder writes a copied edit
     * list wrongly next to another track: ffmpeg's 3 s AAC edit beside a 30 fps video came out as
     * a 0.002 s edit.
     */
    private static Track withoutEdits(Track track) {
        return new WrappingTrack(track) {
            @Override
            public List<Edit> getEdits() {
                return Collections.emptyList();
            }
        };
    }

    private static void write(Movie movie, String outPath) throws IOException {
        try (FileOutputStream out = new FileOutputStream(outPath)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
    }

    private static void closeAll(List<Closeable> opened) {
        for (Closeable c : opened) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing more to free
            }
        }
    }
}
