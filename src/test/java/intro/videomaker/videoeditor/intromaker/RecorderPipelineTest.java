/*
 * Robolectric tests of the slideshow pipeline. Solid-colour PNG photos go through
 * SlideListModelImpl, which turns transitions into FrameSlide results. A FrameSource or
 * FrameScheduler then feeds those slides frame by frame into a MockBitmapRecorder for preview or
 * an ExportBitmapRecorder that writes an MP4, and MergeVideoProcessor adds music afterwards. Each
 * harness wires source and recorder to each other and attaches an Events listener before recording
 * starts, and the listener turns every callback into a string the assertions read. Preview
 * playback advances only when the tests idle Robolectric's main looper, while the export runs on
 * its own thread and is awaited by polling.
 */
package intro.videomaker.videoeditor.intromaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentertain.video.medialib.FrameToMp4Ex;

import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.MergeVideoProcessor;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.ProcessListener;
import intro.videomaker.videoeditor.intromaker.app.slide.record.processor.Processor;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.ExportBitmapRecorder;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.FrameSource;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.cache.BitmapLruCache;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.mock.MockBitmapRecorder;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.FrameScheduler;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.FrameSink;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer.TextFrameRenderer;
import intro.videomaker.videoeditor.intromaker.app.recorder.gl.SizedRecorderListener;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.MainActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract.SlideListModelImpl;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.HoldTransition;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.PhotoTransition;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.ShuffleTransition;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.TransitionFactory;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MediaHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Below the screens: slides built from photo files by the slide model, played by
 * the preview recorder and encoded by the export recorder, the fitting of photos into frames, and
 * the media library stand-in that adds the music.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderPipelineTest {
    /**
     * Colour constants for the solid photos; SIZE is the side of every frame bitmap, so centre()
     * samples (32, 16).
     */
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE;
    private static final int SIZE = 64;

    /** Every listed transition starts on the first photo and ends on the second. */
    @Test
    public void eachTransitionPlaysFromFirstPhotoToSecond() {
        List<Photo> photos = photos(RED, GREEN);
        SlideListModelImpl model = new SlideListModelImpl(photos, ImageScale.ScaleType.SQUARE);
        List<PhotoTransition> all = TransitionFactory.createAll();
        // Seven transitions are expected, Shuffle among them.
        assertEquals(7, all.size());
        for (PhotoTransition transition : all) {
            // Shuffle picks a random transition per pair and has its own test below.
            if (transition instanceof ShuffleTransition) {
                continue;
            }
            transition.setDuration(2000);
            model.buildResults(transition, photos);
            assertEquals(1, model.getResults().size());
            String name = transition.getClass().getSimpleName();
            Preview preview = new Preview(model.getResults());
            // A 2000 ms transition plays as 1980 ms here, which is 60 frames of 33 ms.
            assertEquals(name, 1980, preview.source.getDuration());
            // Starting renders the first frame before any looper time passes, so the centre can be
            // checked at once.
            preview.recorder.startRecording();
            assertColor(name + " first frame", RED, preview.centre(), 8);
            preview.playToEnd();
            // Each progress event stands for one shown frame.
            assertEquals(name, 60, preview.frames());
            assertColor(name + " last frame", GREEN, preview.centre(), 8);
        }
    }

    /** Shuffle gives each photo pair its own random transition, built with the asked duration. */
    @Test
    public void shuffleBuildsOneRandomTransitionPerPair() {
        List<Photo> photos = photos(RED, GREEN, BLUE);
        SlideListModelImpl model = new SlideListModelImpl(photos, ImageScale.ScaleType.SQUARE);
        model.buildRandomResults(photos, 2000);
        // Three photos make two pairs, RED to GREEN and GREEN to BLUE.
        assertEquals(2, model.getResults().size());
        for (int i = 0; i < 2; i++) {
            assertNotNull(model.getResults().get(i));
            assertNotNull(model.getItem(i));
            // The shuffle resolves to a concrete transition for each pair, never to itself.
            assertFalse(model.getItem(i) instanceof ShuffleTransition);
        }
        Preview preview = new Preview(model.getResults());
        // Both pair slides are built with 2000 ms and so play 1980 ms each, back to back.
        assertEquals(2 * 1980, preview.source.getDuration());
        preview.recorder.startRecording();
        assertColor("first frame", RED, preview.centre(), 8);
        preview.playToEnd();
        assertColor("last frame", BLUE, preview.centre(), 8);
    }

    /**
     * The start slide plays before the pair slides appended after it; frames cover the summed
     * durations, the last frame says no frames remain, and scheduled overlays draw over the slide
     * only inside their window.
     */
    @Test
    public void frameSourcePlaysStartSlideThenPairsAndCountsFrames() {
        List<Photo> photos = photos(RED, GREEN);
        SlideListModelImpl model = new SlideListModelImpl(photos, ImageScale.ScaleType.SQUARE);
        PhotoTransition push = TransitionFactory.create(0);
        push.setDuration(2000);
        model.buildResults(push, photos);
        HoldTransition hold = new HoldTransition();
        hold.setDuration(2000);
        // createResult builds a lone slide that is not added to the model's results; it serves as
        // the start slide.
        FrameSlide start = model.createResult(hold, photos(BLUE));

        MockBitmapRecorder recorder = new MockBitmapRecorder(bitmap(), 30, 0);
        FrameScheduler source = new FrameScheduler();
        source.setRecorder(recorder);
        recorder.setFrameProcessor(source);
        // The start slide is added before setSlides, and the frame checks below show it survives
        // setSlides and plays first.
        source.addSlide(start);
        source.setSlides(model.getResults());
        // The overlay whitens the very pixel centre() samples, so its window is visible in the
        // assertions.
        source.addFrame(new FrameSink() {
            @Override
            public void render(Bitmap bitmap, int time) {
                bitmap.setPixel(SIZE / 2, SIZE / 4, Color.WHITE);
            }
        }, 1000, 1100);
        // The start slide counts 660 ms and the pair slide 1980 ms.
        assertEquals(660 + 1980, source.getDuration());
        // 80 frames: 20 for the start slide and 60 for the pair, numbered 0 to 79.
        assertEquals(80, source.getFrameCount());
        // start() precedes the manual processFrame calls; nothing drives frames on its own in this
        // test.
        source.start();

        assertTrue(source.processFrame(19, 30)); // 633 ms: start slide
        assertColor("start slide", BLUE, centre(recorder.getBitmap()), 8);
        // Frame 20 is the first at or past the start slide's 660 ms, so it shows the pair's first
        // photo.
        assertTrue(source.processFrame(20, 30)); // 666 ms: the pair's first frame
        assertColor("pair start", RED, centre(recorder.getBitmap()), 8);
        // Frame 30 falls at 1000 ms, the opening edge of the 1000 to 1100 ms overlay window, and
        // is drawn over.
        assertTrue(source.processFrame(30, 30)); // 1000 ms: overlay over the slide
        assertEquals(Color.WHITE, centre(recorder.getBitmap()));
        // Frame 33 at 1100 ms is no longer overlaid, so the window's end is exclusive.
        assertTrue(source.processFrame(33, 30)); // 1100 ms: overlay window over
        assertTrue(centre(recorder.getBitmap()) != Color.WHITE);
        assertTrue(source.processFrame(78, 30));
        // processFrame returns false on the last index, frame count minus one.
        assertFalse(source.processFrame(79, 30)); // 2633 ms: last frame
        assertColor("pair end", GREEN, centre(recorder.getBitmap()), 8);
    }

    /**
     * The preview reports its start, its progress per frame and its end on the main thread;
     * pause holds the frames, resume goes on, and a cancelled stop reports nothing.
     */
    @Test
    public void previewRecorderReportsStartProgressEndAndPauses() {
        List<Photo> photos = photos(RED, GREEN);
        SlideListModelImpl model = new SlideListModelImpl(photos, ImageScale.ScaleType.SQUARE);
        model.buildResults(TransitionFactory.create(5), photos);
        Preview preview = new Preview(model.getResults());

        preview.recorder.startRecording();
        // Start and the first progress are reported during startRecording itself, before any
        // looper time passes.
        assertEquals(Arrays.asList("start", "progress 0/1980"), preview.events);
        idle(500);
        int shown = preview.frames();
        // 500 ms of looper time shows 16 frames.
        assertEquals(16, shown); // 0, 33, ... 495 ms
        preview.recorder.pause();
        idle(1000);
        // While paused, a further second of looper time adds no frames.
        assertEquals(shown, preview.frames());
        preview.recorder.resume();
        preview.playToEnd();
        assertEquals(60, preview.frames());
        // The last progress comes right before the end event.
        assertEquals("progress 1966/1980", preview.events.get(preview.events.size() - 2));
        assertEquals("end true", preview.last());
        assertFalse(preview.recorder.isRecording());

        preview.events.clear();
        preview.recorder.startRecording();
        idle(100);
        // A cancelling stop in mid-play must keep the recorder from reporting an end, even after
        // three more seconds of looper time.
        preview.recorder.stopRecording(true);
        int events = preview.events.size();
        idle(3000);
        assertEquals(events, preview.events.size());
        assertFalse(preview.events.contains("end true") || preview.events.contains("end false"));
    }

    /**
     * From the editor: the preview plays the held first photo into the second, a tap
     * pauses and resumes it, and a transition pick (Shuffle) restarts it.
     */
    @Test
    public void editorPreviewPausesResumesAndRestartsOnTransitionPick() {
        // Registers a 10000 ms media entry with no preparation delay for Custom.mp4 in the
        // external cache dir, so the shadow MediaPlayer can prepare that file when the editor
        // opens it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(RuntimeEnvironment.getApplication()
                .getExternalCacheDir(), "Custom.mp4").getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The editor reads its photos from the PHOTOS extra and its fit from FIT_TYPE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putParcelableArrayListExtra("PHOTOS", new ArrayList<>(photos(RED, GREEN)))
                .putExtra("FIT_TYPE", ImageScale.ScaleType.SQUARE);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View preview = editor.findViewById(R.id.preview);
        View play = editor.findViewById(R.id.play);
        idle(500);
        // While the preview plays, the play button stays hidden.
        assertEquals(View.GONE, play.getVisibility());
        assertColor("start slide", RED, shown(preview), 8);
        preview.performClick();
        // Three seconds pass after the tap, longer than the whole slideshow, yet the frame stays
        // on the first photo because playback is paused.
        idle(3000);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertColor("paused", RED, shown(preview), 8);
        preview.performClick();
        assertEquals(View.GONE, play.getVisibility());
        // After resuming, three seconds carry the preview to its end, and the play button shows
        // again.
        idle(3000);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertColor("last frame", GREEN, shown(preview), 8);

        RecyclerView list = editor.findViewById(R.id.transition_list);
        // Position 6 is the last of the seven transitions, Shuffle.
        list.scrollToPosition(6);
        // Under Robolectric no layout pass runs by itself; measuring and laying out 2000 px wide
        // creates the view holder for position 6, which findViewHolderForAdapterPosition would
        // otherwise return as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        assertEquals(View.GONE, play.getVisibility());
        // Picking a transition restarts the preview at once, back on the first photo.
        assertColor("restarted", RED, shown(preview), 8);
    }

    /**
     * The export draws every frame into an MP4 as long as the slideshow, first photo first
     * and second photo last; an unwritable path reports failure; a cancelled export reports
     * nothing.
     */
    @Test
    public void exportRecorderWritesSlideshowMp4() throws Exception {
        List<Photo> photos = photos(RED, GREEN);
        SlideListModelImpl model = new SlideListModelImpl(photos, ImageScale.ScaleType.SQUARE);
        model.buildResults(TransitionFactory.create(0), photos);
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "export.mp4");
        Events events = new Events();
        ExportBitmapRecorder recorder = exporter(out.getPath(), model, photos, new FrameSource(), events);
        recorder.startRecording();
        waitFor(events, "end");
        assertEquals("start", events.get(0));
        // The export totals 2666 ms.
        assertEquals("progress 0/2666", events.get(1));
        assertEquals("end true", events.last());
        // 82 events: one start, 80 progress events (one per frame) and one end.
        assertEquals(82, events.size());

        // 80 frames at 30 fps make a 2.667 s video track.
        assertEquals(80 / 30.0, trackSeconds(out).get("vide"), 0.01);
        // A tolerance of 24 is used instead of 8 because the colours come back through lossy video
        // encoding.
        assertColor("video frame 0", RED, videoCentre(out, 0), 24);
        assertColor("video frame 79", GREEN, videoCentre(out, 79), 24);

        Events failed = new Events();
        // The directories in this path do not exist, so the export cannot open its output and must
        // report end false.
        exporter(new File(out.getParentFile(), "no/such/dir/x.mp4").getPath(), model, photos, new FrameSource(), failed)
                .startRecording();
        waitFor(failed, "end");
        assertEquals("end false", failed.last());

        // held tells the test the export thread has reached drawing, and release frees it, so the
        // stop lands while a frame is in flight.
        final CountDownLatch held = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        Events cancelled = new Events();
        ExportBitmapRecorder cancelledRecorder = exporter(new File(out.getParentFile(), "c.mp4").getPath(), model, photos,
                new FrameSource() {
                    @Override
                    protected void drawAt(int time) {
                        held.countDown();
                        try {
                            release.await(10, TimeUnit.SECONDS);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }, cancelled);
        cancelledRecorder.startRecording();
        // The stop must come only after the export thread is inside drawAt, or this would test a
        // stop before the first frame.
        assertTrue(held.await(10, TimeUnit.SECONDS));
        cancelledRecorder.stopRecording(true);
        release.countDown();
        // Joins the export worker by its thread name, so the assertions run only after it has
        // finished the frame it was drawing.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ExportBitmapRecorder".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        // Runs any callback the worker posted to the main looper, so a late end event would show
        // up in cancelled.
        idle(100);
        assertFalse(cancelledRecorder.isRecording());
        // An empty Events yields an empty last(), which also passes this check.
        assertFalse(cancelled.last().startsWith("end"));
    }

    /**
     * Text in bounds narrower than its first letter still draws, a letter a line; the photo cache
     * fails, rather than spins, once a cached bitmap has changed its size.
     */
    @Test
    public void narrowTextDrawsAndResizedCachedBitmapFails() throws Exception {
        final Bitmap frame = bitmap();
        // Bounds 2 px wide are narrower than any letter at text size 20, so each letter is put on
        // its own line.
        final TextFrameRenderer text = new TextFrameRenderer().setBounds(new Rect(0, 0, 2, SIZE))
                .setText("HI").setTextSize(20).setTextColor(Color.WHITE);
        // A null result means the render returned without throwing within the ten-second limit of
        // within().
        assertNull(within(() -> text.render(frame, 0)));

        // Capacity is 40000 bytes, exactly one 100x100 ARGB_8888 bitmap (100*100*4), so putting
        // big forces small out.
        final BitmapLruCache cache = new BitmapLruCache(100 * 100 * 4);
        Bitmap small = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        cache.put("small", small);
        // The cached bitmap shrinks from 10x10 to 5x5 after it was put; the eviction for big must
        // then fail with IllegalStateException instead of looping forever.
        small.reconfigure(5, 5, Bitmap.Config.ARGB_8888);
        Throwable thrown = within(() -> cache.put("big", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(String.valueOf(thrown), thrown instanceof IllegalStateException);
    }

    /** Runs the work on its own thread; what it threw, after failing if it is still running. */
    private static Throwable within(Runnable work) throws InterruptedException {
        // One-element array so the lambda can hand its Throwable back to this thread.
        final Throwable[] thrown = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        // A daemon thread, so a render that never returns cannot keep the JVM alive after the test
        // fails.
        thread.setDaemon(true);
        thread.start();
        // Waits at most ten seconds; a thread still alive after that fails the test instead of
        // hanging it.
        thread.join(10000);
        assertFalse("still running", thread.isAlive());
        return thrown[0];
    }

    /** CENTER_CROP (square fit) fills the frame with a wide photo; CENTER_INSIDE leaves bars. */
    @Test
    public void imageLoaderFitsWidePhotoBySquareOrOriginal() {
        List<Photo> photos = photos(RED, RED);
        // A path to a file that is never written, for the undecodable case.
        photos.add(new Photo().setPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.png").getPath()));
        SlideListModelImpl crop = new SlideListModelImpl(photos, ImageScale.ScaleType.SQUARE);
        SlideListModelImpl inside = new SlideListModelImpl(photos, ImageScale.ScaleType.ORIGINAL);
        HoldTransition hold = new HoldTransition();
        // Photos are 200x120. A square crop scales by 64/120 to about 107x64 and cuts the sides,
        // so every sampled edge is red.
        Bitmap cropped = frame(crop.createResult(hold, photos.subList(0, 1)));
        // Fitting inside scales by 64/200 to 64x38.4, leaving bars about 13 px high above and
        // below; rows 2 and 61 fall in the bars, while the left edge and the centre are photo.
        Bitmap fitted = frame(inside.createResult(hold, photos.subList(0, 1)));
        for (int[] p : new int[][]{{SIZE / 2, 2}, {SIZE / 2, SIZE - 3}, {2, SIZE / 2}, {SIZE / 2, SIZE / 2}}) {
            assertEquals(RED, cropped.getPixel(p[0], p[1]));
        }
        assertEquals(Color.BLACK, fitted.getPixel(SIZE / 2, 2));
        assertEquals(Color.BLACK, fitted.getPixel(SIZE / 2, SIZE - 3));
        assertEquals(RED, fitted.getPixel(2, SIZE / 2));
        assertEquals(RED, fitted.getPixel(SIZE / 2, SIZE / 2));
        // A photo that can't be decoded shows as a black frame.
        assertEquals(Color.BLACK, centre(frame(crop.createResult(hold, photos.subList(2, 3)))));
    }

    /**
     * The export's merge step: aac/mp4 music is muxed in as it is and cut to the video, other music
     * (mp3) is first converted, and missing music passes the video on unmerged.
     */
    @Test
    public void mergeStepAddsMusicConvertingMp3() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "v.mp4");
        // The test video gets 45 frames, the first 20 red and the rest blue, which the merge
        // checks read as 1.5 s.
        FrameToMp4Ex encoder = new FrameToMp4Ex(video.getPath(), 32, 32, 0);
        for (int i = 0; i < 45; i++) {
            encoder.getFrameBitmap().eraseColor(i < 20 ? RED : BLUE);
            encoder.writeFrame(i);
        }
        encoder.writeFrame(-1);
        encoder.release();
        // The aac/mp4 music comes from the app assets and the mp3 from the test resources, each
        // copied into the cache dir so the step gets real file paths.
        File music = copy(RuntimeEnvironment.getApplication().getAssets().open("Custom.mp4"), new File(dir, "Custom.mp4"));
        File mp3 = copy(getClass().getResourceAsStream("/tone.mp3"), new File(dir, "tone.mp3"));

        String[] merged = merge(video, music.getPath());
        // The merged video is written beside the input with .merge.mp4 appended, and the aac music
        // path is passed on unchanged.
        assertEquals(video.getPath() + ".merge.mp4", merged[0]);
        assertEquals(music.getPath(), merged[1]);
        Map<String, Double> tracks = trackSeconds(new File(merged[0]));
        assertEquals(1.5, tracks.get("vide"), 0.01);
        // The audio track is cut to no longer than the 1.5 s video.
        assertTrue("audio " + tracks.get("soun"), tracks.get("soun") > 1.4 && tracks.get("soun") <= 1.5);

        merged = merge(video, mp3.getPath());
        // The mp3 is converted to an .m4a next to it, and that converted file is what gets passed
        // on.
        assertTrue(merged[1], merged[1].endsWith("tone.mp3.m4a") && new File(merged[1]).exists());
        tracks = trackSeconds(new File(merged[0]));
        // Exactly one video track and one audio track.
        assertEquals(2, tracks.size());
        assertTrue("audio " + tracks.get("soun"), tracks.get("soun") > 1.4 && tracks.get("soun") <= 1.5);

        String none = new File(dir, "none.mp4").getPath();
        // When the music file does not exist, the video path comes back unchanged.
        assertEquals(video.getPath(), merge(video, none)[0]);
        // A video the library can't read fails the step after one retry with converted music.
        try {
            // For an unreadable video, the step is expected to throw a RuntimeException out of
            // process.
            merge(new File(none), music.getPath());
            fail("merged an unreadable video");
        } catch (RuntimeException expected) {
        }
    }

    /** Runs the merge step on the video and music; the video path and music path it passes on. */
    private static String[] merge(File video, String music) {
        // The paths are read right after process returns, so this helper relies on the listener
        // being called before then; otherwise both entries stay null.
        final String[] result = new String[2];
        MergeVideoProcessor merge = new MergeVideoProcessor();
        merge.setListener(new ProcessListener() {
            @Override
            public void onProcessCompleted(Processor processor, Exception exception, MyVideo myVideo, String audioPath) {
                // Any exception reported to the listener fails the test here.
                assertNull(exception);
                result[0] = myVideo.getVideoFilePath();
                result[1] = audioPath;
            }
        });
        merge.process(new MyVideo(video.getPath(), null), music);
        return result;
    }

    // ---- helpers ----

    /** A preview recorder playing the slides, recording what its listener hears. */
    private static class Preview {
        /**
         * Events recorded from the recorder's listener, read by the assertions and by frames() and
         * last().
         */
        final Events events = new Events();
        /**
         * Renders into a 64x64 bitmap; getBitmap exposes the frame last drawn.
         */
        final MockBitmapRecorder recorder = new MockBitmapRecorder(bitmap(), 30, 0);
        final FrameSource source = new FrameSource();

        Preview(List<FrameSlide> slides) {
            // Source and recorder point at each other: the recorder asks the source for each
            // frame, and the source draws into the recorder's bitmap.
            source.setRecorder(recorder);
            source.setSlides(slides);
            recorder.setFrameProcessor(source);
            recorder.setListener(events);
        }

        int centre() {
            return RecorderPipelineTest.centre(recorder.getBitmap());
        }

        /**
         * Counts progress events, one per frame shown.
         */
        int frames() {
            int count = 0;
            for (String event : events) {
                count += event.startsWith("progress") ? 1 : 0;
            }
            return count;
        }

        void playToEnd() {
            // Allows up to 100 steps of 100 ms of looper time, ten seconds in all, stopping early
            // once recording has ended.
            for (int i = 0; i < 100 && recorder.isRecording(); i++) {
                idle(100);
            }
            assertEquals("end true", last());
        }

        String last() {
            return events.last();
        }
    }

    /**
     * Listener that stores each callback as a string; synchronized because the export recorder
     * reports from its own thread while the test reads the list.
     */
    private static class Events extends ArrayList<String> implements SizedRecorderListener {
        @Override
        public synchronized void onRecordingStarted() {
            add("start");
        }

        @Override
        public synchronized void onProgress(int position, int duration) {
            add("progress " + position + "/" + duration);
        }

        @Override
        public synchronized void onRecordingFinished(boolean success) {
            add("end " + success);
        }

        synchronized String last() {
            // An empty string when nothing has been reported yet, so the startsWith checks still
            // work before the first event.
            return isEmpty() ? "" : get(size() - 1);
        }
    }

    private static ExportBitmapRecorder exporter(String path, SlideListModelImpl model, List<Photo> photos,
                                           FrameSource source, Events events) {
        // 64x64 frames at 30 frames per second, the same bitmap size the preview uses.
        ExportBitmapRecorder recorder = new ExportBitmapRecorder(path, bitmap(), 30, SIZE * SIZE * 12);
        recorder.setListener(events);
        source.setRecorder(recorder);
        recorder.setFrameProcessor(source);
        // As the presenter builds the export: the held first photo, then the pair slides.
        source.addSlide(model.createResult(new HoldTransition(), photos.subList(0, 1)));
        source.setSlides(model.getResults());
        return recorder;
    }

    /** Idles the main looper until the background recorder has reported an event of that kind. */
    private static void waitFor(Events events, String prefix) throws InterruptedException {
        // Sixty seconds of wall time at most, since the export runs on a real thread rather than
        // on looper time.
        long end = System.currentTimeMillis() + 60000;
        while (!events.last().startsWith(prefix) && System.currentTimeMillis() < end) {
            // Callbacks the recorder posts to the main looper run only when it is idled, so the
            // event can appear only during this loop.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs anything posted together with the awaited event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running the frame callbacks due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap frame(FrameSlide slide) {
        Bitmap bitmap = bitmap();
        slide.setBitmap(bitmap);
        // Renders the slide at time 0 into a fresh 64x64 bitmap.
        slide.update(0, slide.getDuration());
        return bitmap;
    }

    private static int shown(View view) {
        // Draws the view into a bitmap of its own size and samples its real centre, not the
        // off-diagonal point centre() uses.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * A point off both diagonals: some reveals join two triangles along a diagonal, and the
     * anti-aliased seam through the very centre is partly black.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(SIZE / 2, SIZE / 4);
    }

    /** Photo files of 200x120 pixels, one solid colour each. */
    private static List<Photo> photos(int... colors) {
        List<Photo> photos = new ArrayList<>();
        for (int color : colors) {
            // File names come from the colour, so repeating a colour (RED, RED) rewrites the same
            // file and yields two Photos with one path.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), Integer.toHexString(color) + ".png");
            Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the decoded photo keeps the exact colour.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            photos.add(new Photo().setPath(file.getAbsolutePath()));
        }
        return photos;
    }

    private static File copy(InputStream in, File file) throws Exception {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** Seconds of each track of an MP4 file, by handler ("vide", "soun"). */
    private static Map<String, Double> trackSeconds(File file) throws Exception {
        Map<String, Double> seconds = new HashMap<>();
        try (IsoFile iso = new IsoFile(file.getPath())) {
            // A file with two tracks of one handler type keeps only the last one read.
            for (TrackBox track : iso.getMovieBox().getBoxes(TrackBox.class)) {
                MediaHeaderBox header = track.getMediaBox().getMediaHeaderBox();
                seconds.put(track.getMediaBox().getHandlerBox().getHandlerType(),
                        (double) header.getDuration() / header.getTimescale());
            }
        }
        return seconds;
    }

    /** The centre pixel of frame n of an H.264 MP4, decoded with jcodec. */
    private static int videoCentre(File file, int n) throws Exception {
        SeekableByteChannel channel = NIOUtils.readableChannel(file);
        try {
            FrameGrab grab = FrameGrab.createFrameGrab(channel);
            // Seeks by frame index, so frame n is the nth frame in display order.
            grab.seekToFramePrecise(n);
            Picture picture = grab.getNativeFrame();
            Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
            // Converts the decoder's native colour space to packed RGB so the centre pixel can be
            // read.
            ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
            byte[] data = rgb.getPlaneData(0);
            // Three bytes per pixel; the row stride is the full plane width, while the centre is
            // taken from the cropped size, which excludes encoder padding.
            int i = 3 * (picture.getCroppedHeight() / 2 * picture.getWidth() + picture.getCroppedWidth() / 2);
            // Adding 128 maps each signed sample back to 0..255.
            return Color.rgb(data[i] + 128, data[i + 1] + 128, data[i + 2] + 128);
        } finally {
            NIOUtils.closeQuietly(channel);
        }
    }

    private static void assertColor(String what, int expected, int actual, int tolerance) {
        // Compares red, green and blue separately within the tolerance and ignores alpha.
        boolean close = Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance
                && Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance;
        assertTrue(what + ": expected " + Integer.toHexString(expected) + " got " + Integer.toHexString(actual), close);
    }
}
