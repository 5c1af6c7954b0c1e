/*
 * Turns the picked photos into a slideshow, plays it as a live preview with audio, and exports it
 * as a video file with image stickers, text stickers and an optional watermark. The constructor
 * sets up the slide model, the audio controller, the preview helper and a preview recorder, then
 * builds the first slides without playing them. Each preview run and each export gets a new frame
 * source or scheduler. Each one starts with a held first-photo slide and then the model's slides.
 * Export also appends a fading last-photo slide and timed overlay frames. Export progress comes
 * from the recorder's callbacks, then, when audio is set, from a timed estimate while
 * previewHelper finishes the result.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.music.beans.LocalAudio;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.BitmapSupplier;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.ExportBitmapRecorder;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.FrameSource;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.mock.MockBitmapRecorder;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.loader.AssetBitmapDecoder;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.cache.BitmapCache;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.effect.FrameSlide;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.FrameScheduler;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer.ProviderBitmapDrawer;
import intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.renderer.drawer.TextFrameRenderer;
import intro.videomaker.videoeditor.intromaker.app.recorder.gl.SizedRecorderListener;
import intro.videomaker.videoeditor.intromaker.app.slide.VideoEditorApplication;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;
import intro.videomaker.videoeditor.intromaker.app.slide.main.activity.MainActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.main.sticker.ImageSticker;
import intro.videomaker.videoeditor.intromaker.app.slide.main.sticker.TextSticker;
import intro.videomaker.videoeditor.intromaker.app.slide.util.ImageScale;
import intro.videomaker.videoeditor.intromaker.app.slide.util.FileUtils;
import intro.videomaker.videoeditor.intromaker.app.slide.util.BackgroundThreadHelper;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.pickphoto.beans.Photo;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract.SlideEditView;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract.AudioController;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract.AudioControllerImpl;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract.SlideListModel;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract.SlideListModelImpl;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.event.SlideEvent;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.PhotoTransition;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.FadeTransition;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.ShuffleTransition;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.HoldTransition;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.transition.TransitionFactory;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.io.AssetFileUtils;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.views.PhotoRecordView;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.views.ExportView;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.PreviewActivity;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.view.PreviewView;
import intro.videomaker.videoeditor.intromaker.app.slide.preview.presenter.PreviewPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoVideoPresenter implements SlideEditView, ExportView, PreviewView {

    /**
     * Holds the transitioned slides built from photos; setTransition and setSlideDuration change
     * it, and both preview and export read it.
     */
    private SlideListModel slideManager;
    private PreviewPresenter previewHelper;
    private AudioController audioController;
    /**
     * Drives the on-screen preview; initPipeline hands it to the view's recorder view, and
     * renderPreview restarts it.
     */
    private MockBitmapRecorder recorder;
    /**
     * Writes the exported video; a new one is made for each export, and while it is recording
     * further startExport calls are ignored.
     */
    private ExportBitmapRecorder exportRecorder;
    private List<ImageSticker> imageStickers;
    private List<TextSticker> textStickers;
    /**
     * Asset path of an overlay drawn across the whole export; empty or null means no watermark.
     */
    private String watermarkPath;
    /**
     * Length of the last export's frame schedule, set in startExport and used by onPreparing to
     * estimate the finishing phase.
     */
    private int totalDuration;
    /**
     * The size passed to the cache is a tenth of maxMemory, e.g. a heap limit of 268,435,456 bytes
     * gives (int) 26,843,545.6 = 26,843,545.
     */
    private ThumbnailLoader thumbnailLoader =
            new ThumbnailLoader(this, (int) (Runtime.getRuntime().maxMemory() * 0.1));
    /**
     * Output file of the current export, read back by RecordingListener once recording succeeds.
     */
    private String outputPath;
    /**
     * Estimated length of the finishing phase, set to 10% of totalDuration in onPreparing.
     */
    private int expectedDuration;
    /**
     * Wall-clock milliseconds at which the finishing phase began; ProgressTicker measures elapsed
     * time from here.
     */
    private long startTime;
    /**
     * The constructor's first setTransition only builds slides; every later call also
     * re-renders the preview.
     */
    private boolean firstLoad = true;
    private List<Photo> photos;
    private Audio audio;
    private PhotoRecordView view;
    private MainActivity activity;
    /**
     * Edge length of the square preview bitmap; export takes its own size argument instead.
     */
    private int size;
    private ImageScale.ScaleType scaleType;
    /**
     * Duration given to the held start slide; setSlideDuration updates it.
     */
    private int slideDuration;

    /**
     * The activity doubles as the view. initPipeline must run before setTransition, which
     * needs slideManager.
     */
    public PhotoVideoPresenter(MainActivity activity, int size, List<Photo> photos,
                               Audio audio, int transition, ImageScale.ScaleType scaleType, int slideDuration) {
        this.activity = activity;
        this.view = activity;
        this.size = size;
        this.photos = photos;
        this.audio = audio;
        this.scaleType = scaleType;
        this.slideDuration = slideDuration;
        initPipeline();
        setTransition(transition, slideDuration);
    }

    private void initPipeline() {
        Ultility.log("initPipeline in Class PhotoVideoPresenter");
        // Without a picked track, a bundled asset is copied to the cache and used, so the audio
        // controller is given a track here in every case.
        if (audio == null) {
            audio = loadAudioFromAssets("Custom.mp4");
        }
        slideManager = new SlideListModelImpl(photos, scaleType);
        audioController = new AudioControllerImpl(this);
        audioController.setAudio(audio);
        previewHelper = new PreviewPresenter(this);
        // A square size-by-size ARGB_8888 bitmap is allocated once here and reused by every
        // preview run, since renderPreview keeps this recorder.
        recorder = new MockBitmapRecorder(
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888), 30, size * size * 12);
        // Its callbacks toggle the play overlay and stop audio when a preview run ends.
        recorder.setListener(new PreviewRecordListener(this));
        view.getRecorderView().setRecorder(recorder);
    }

    @Override
    public void startPreview() {
        renderPreview();
    }

    private void renderPreview() {
        Ultility.log("renderPreview in Class PhotoVideoPresenter");
        // A running preview is stopped first so a new frame source never overlaps the old one;
        // with no photos it stays stopped and nothing restarts.
        stopRecorderIfRunning();
        if (photos == null || photos.size() == 0) {
            return;
        }
        // A new frame source per run, so slide or audio changes take effect from the start.
        FrameSource bitmapSource = new FrameSource();
        bitmapSource.setRecorder(recorder);
        recorder.setFrameProcessor(bitmapSource);
        // The held first-photo slide is added before the model's slides so playback opens on it.
        bitmapSource.addSlide(buildStartSlide());
        bitmapSource.setSlides(slideManager.getResults());
        recorder.startRecording();
        audioController.resume();
    }

    private void stopRecorderIfRunning() {
        if (recorder.isRecording()) {
            recorder.stopRecording(true);
        }
    }

    /**
     * Shuffle is built with buildRandomResults, every other transition with buildResults.
     */
    @Override
    public void setTransition(int transitionType, int duration) {
        PhotoTransition transition = TransitionFactory.create(transitionType);
        transition.setDuration(duration);
        if (transition instanceof ShuffleTransition) {
            slideManager.buildRandomResults(photos, duration);
        } else {
            slideManager.buildResults(transition, photos);
        }
        if (firstLoad) {
            firstLoad = false;
        } else {
            renderPreview();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The audio controller sees every result first; only request code 1 then restarts the
        // preview.
        audioController.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onAudioPicked();
                break;
        }
    }

    private void onAudioPicked() {
        // When the controller holds no audio after the result, the preview is left untouched.
        if (audioController.getAudio() != null) {
            renderPreview();
            audioController.resume();
        }
    }

    /**
     * Toggles the preview: while the play overlay shows, playback starts or resumes, otherwise it
     * pauses.
     */
    @Override
    public void togglePlayback() {
        if (view.getPlayVisibility() == View.VISIBLE) {
            resumePreview();
        } else {
            pausePreview();
        }
    }

    /**
     * Hides the play overlay and resumes a paused preview, or starts a new one when none is
     * running.
     */
    private void resumePreview() {
        view.setPlayVisibility(View.GONE);
        if (recorder.isRecording()) {
            recorder.resume();
        } else {
            renderPreview();
        }
        audioController.resume();
    }

    /**
     * Shows the play overlay and pauses both the preview frames and the audio.
     */
    private void pausePreview() {
        view.setPlayVisibility(View.VISIBLE);
        recorder.pause();
        audioController.pause();
    }

    @Override
    public void startExport(int size) {
        // A call made while an export is already recording does nothing.
        if (exportRecorder == null || !exportRecorder.isRecording()) {
            Ultility.log("startExport xu ly record video ben trong ...");
            // The preview is paused so its frames and audio stop while the export runs.
            pausePreview();
            outputPath = AssetFileUtils.getOutputPath();
            // The size argument here shadows the field, so the export resolution can differ from
            // the preview's.
            exportRecorder = new ExportBitmapRecorder(
                    outputPath, Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888),
                    30, size * size * 12);
            exportRecorder.setListener(new RecordingListener(this));
            FrameScheduler frameScheduler = new FrameScheduler();
            frameScheduler.setRecorder(exportRecorder);
            exportRecorder.setFrameProcessor(frameScheduler);
            // Each image sticker becomes a timed overlay frame that appears from its start time
            // for its duration.
            if (imageStickers != null && imageStickers.size() > 0) {
                for (int i = 0; i < imageStickers.size(); i++) {
                    ImageSticker sticker = imageStickers.get(i);
                    ProviderBitmapDrawer stickerDrawer = new ProviderBitmapDrawer();
                    stickerDrawer.setBitmapSource(thumbnailLoader.getThumbnail(sticker.getImagePath()));
                    Rect destRect = new Rect(
                            sticker.getLeft(),
                            sticker.getTop(),
                            sticker.getRight(),
                            sticker.getBottom());
                    // Stickers 1 pixel or less wide or high are skipped; e.g. left 10 and right 11
                    // give width 1, so that sticker is dropped.
                    if (destRect.width() > 1 && destRect.height() > 1) {
                        stickerDrawer.setDestRect(destRect);
                        stickerDrawer.setRotation(sticker.getRotation());
                        frameScheduler.addFrame(
                                stickerDrawer,
                                sticker.getStartTime(),
                                sticker.getDuration());
                    }
                }
                Ultility.log("startExport if 1");
            }
            // Text stickers are added without a size check, each with its bounds, rotation, text,
            // size and color.
            if (textStickers != null && textStickers.size() > 0) {
                for (int i = 0; i < textStickers.size(); i++) {
                    TextSticker textSticker = textStickers.get(i);
                    TextFrameRenderer textRenderer = new TextFrameRenderer();
                    textRenderer.setBounds(new Rect(
                            textSticker.getLeft(),
                            textSticker.getTop(),
                            textSticker.getRight(),
                            textSticker.getBottom()));
                    textRenderer.setRotation(textSticker.getRotation());
                    textRenderer.setText(textSticker.getText());
                    textRenderer.setTextSize(textSticker.getTextSize());
                    textRenderer.setTextColor(textSticker.getTextColor());
                    frameScheduler.addFrame(
                            textRenderer,
                            textSticker.getStartTime(),
                            textSticker.getDuration());
                }
                Ultility.log("startExport if 2");
            }
            Ultility.log("startExport after 2 if");
            // Slide order is the held first photo, then the model's slides, then a fading last
            // photo.
            frameScheduler.addSlide(buildStartSlide());
            frameScheduler.setSlides(slideManager.getResults());
            FrameSlide endSlide = buildEndSlide();
            frameScheduler.addSlide(endSlide);
            // Read only after the end slide is added, so the total covers every slide and the
            // watermark below spans the whole video.
            totalDuration = frameScheduler.getDuration();
            if (!TextUtils.isEmpty(watermarkPath)) {
                ProviderBitmapDrawer imageFrameRenderer = new ProviderBitmapDrawer();
                imageFrameRenderer.setBitmapSource(
                        thumbnailLoader.getThumbnail(watermarkPath));
                // The watermark's target rectangle is 640 by 640 from the top-left, whatever the
                // export size.
                imageFrameRenderer.setDestRect(new Rect(0, 0, 640, 640));
                frameScheduler.addFrame(imageFrameRenderer, 0, totalDuration);
            }
            Ultility.log("startRecording in Class PhotoVideoPresenter");
            exportRecorder.startRecording();
        }
    }

    private void updateProgress(int currentPosition, int duration) {
        // Ratios above 100 are clamped: position 1500 of 3000 gives 50, or 40 with audio; 3300 of
        // 3000 gives 110, kept at 100, or 80 with audio.
        int percent = 100;
        int rawPercent = (int) (currentPosition / (float) duration * 100);
        if (rawPercent <= 100) percent = rawPercent;
        // With audio to merge afterwards, recording only fills the first 80% of the progress
        if (audioController.getAudio() != null) {
            percent = (int) (percent * 0.8f);
        }
        // Progress is shown only while the dialog exists and is showing, and the activity is not
        // finishing.
        if (view.getProgressDialog() != null && view.getProgressDialog().isShowing() && !activity.isFinishing()) {
            view.setExportProgress(percent);
        }
    }

    /**
     * Needs at least one photo; renderPreview returns before reaching this on an empty list.
     */
    private FrameSlide buildStartSlide() {
        PhotoTransition transition = new HoldTransition();
        transition.setDuration(slideDuration);
        List photos = new ArrayList();
        photos.add(this.photos.get(0));
        return slideManager.createResult(transition, photos);
    }

    /**
     * Unlike the start slide, no duration is set on this transition.
     */
    private FrameSlide buildEndSlide() {
        PhotoTransition transition = new FadeTransition();
        List photos = new ArrayList();
        photos.add(this.photos.get(this.photos.size() - 1));
        return slideManager.createResult(transition, photos);
    }

    @Override
    public void selectSticker() {
        pausePreview();
    }

    @Override
    public void showAudioTitle(String title) {
        // An empty title hides the label but keeps its space (INVISIBLE), while hideAudioTitle
        // removes it from layout (GONE).
        if (TextUtils.isEmpty(title)) {
            view.setAudioTitleVisibility(View.INVISIBLE);
        } else {
            view.setAudioTitleVisibility(View.VISIBLE);
            view.setAudioTitle(title);
        }
    }

    @Override
    public void hideAudioTitle() {
        view.setAudioTitleVisibility(View.GONE);
    }

    @Override
    public int getPlayVisibility() {
        return view.getPlayVisibility();
    }

    @Override
    public void onPreparing() {
        // The timed estimate runs only when audio is set; e.g. totalDuration 20000 gives
        // expectedDuration 2000.
        if (audioController.getAudio() != null) {
            expectedDuration = (int) (totalDuration * 0.1f);
            startTime = System.currentTimeMillis();
            postProgressTick();
        }
    }

    private void postProgressTick() {
        // Ticks run on the main thread 100 ms apart, and each tick decides whether to post the
        // next.
        BackgroundThreadHelper.getMainHandler(
                VideoEditorApplication.getAppContext()).postDelayed(new ProgressTicker(this), 100L);
    }

    @Override
    public void onPreviewResult(boolean success, MyVideo mediaFile) {
        Ultility.log("call onPreviewResult success = " + success);
        // Whatever the outcome, the progress dialog is closed first if it is still showing.
        if (view.getProgressDialog() != null && view.getProgressDialog().isShowing() && !activity.isFinishing()) {
            Ultility.log("call dismissProgressDialog from onPreviewResult");
            view.dismissProgressDialog();
        }
        if (success) {
            Ultility.log("DONE ...");
            // On success the path goes to FileUtils.scanFile, the preview screen opens tagged
            // FROM_PHOTO_VIDEO, and a SlideEvent is posted.
            FileUtils.scanFile(activity, mediaFile.getVideoFilePath());
            PreviewActivity.start(activity, mediaFile, "FROM_PHOTO_VIDEO");
            new SlideEvent().postEvent();
        } else {
            Toast.makeText(VideoEditorApplication.getAppContext(), R.string.photo_edit_video_merge_failure, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void releaseAudio() {
        audioController.releasePlayer();
    }

    private Audio loadAudioFromAssets(String path) {
        File file = new File(activity.getExternalCacheDir(), path);
        // The asset is copied only once; later calls reuse the cached file.
        if (!file.exists()) {
            AssetFileUtils.copyAsset(path, file, activity.getAssets());
        }
        return new LocalAudio(file.getAbsolutePath(), "", 0, "", "");
    }

    @Override
    public int getDuration() {
        // Reports the preview recorder's duration, not the export's.
        return recorder.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return recorder.isRecording();
    }

    @Override
    public boolean isExporting() {
        return exportRecorder != null && exportRecorder.isRecording();
    }

    @Override
    public int getSlidesDuration() {
        int count = 0;
        // Sums only the model's slides; the held start slide and the fading end slide are not
        // counted.
        for (FrameSlide slide : slideManager.getResults()) {
            count += slide.getDuration();
        }
        return count;
    }

    @Override
    public void setStickers(List<ImageSticker> imageStickers) {
        // Stored for the next export only; the preview does not draw stickers.
        this.imageStickers = imageStickers;
    }

    @Override
    public void setTextStickers(List<TextSticker> textStickers) {
        this.textStickers = textStickers;
    }

    @Override
    public void setSlideDuration(int duration) {
        // The new duration reaches the model and later start slides, but the running preview is
        // not restarted here.
        this.slideDuration = duration;
        slideManager.updatePhotos(photos, duration);
    }

    @Override
    public void setWatermarkPath(String path) {
        watermarkPath = path;
    }

    /**
     * Treats a cache key as an asset path: the asset is copied into the external cache under the
     * same relative path and decoded from there.
     */
    class AssetBitmapFetcher extends AssetBitmapDecoder {
        final PhotoVideoPresenter presenter;

        public AssetBitmapFetcher(PhotoVideoPresenter presenter, String key) {
            super(key);
            this.presenter = presenter;
        }

        @Override
        protected Bitmap decodeBitmap(String key, int width, int height) {
            File file = new File(VideoEditorApplication.getAppContext().getExternalCacheDir(), key);
            // Parent folders are created first because a key may include subdirectories.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Unlike loadAudioFromAssets, no existence check is made before copying.
            AssetFileUtils.copyAsset(key, file, VideoEditorApplication.getAppContext().getAssets());
            return super.decodeBitmap(file.getAbsolutePath(), width, height);
        }
    }

    class ProgressTicker implements Runnable {
        final PhotoVideoPresenter presenter;

        ProgressTicker(PhotoVideoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            // The last 20% of the progress is estimated from the time elapsed while merging
            int progress = (int) ((System.currentTimeMillis() - presenter.startTime) / (float) presenter.expectedDuration * 100 * 0.2f) + 80;
            // E.g. with expectedDuration 2000 and 1000 ms elapsed, 1000/2000*100*0.2 = 10 gives
            // 90; from 2000 ms on the result is capped at 100.
            if (progress > 100) {
                progress = 100;
            }
            if (presenter.view.getProgressDialog() != null && presenter.view.getProgressDialog().isShowing() && !presenter.activity.isFinishing()) {
                presenter.view.setExportProgress(progress);
            }
            // Rescheduling stops once 100 is reached or the dialog has closed.
            if (progress < 100 && presenter.view.getProgressDialog() != null && presenter.view.getProgressDialog().isShowing()) {
                presenter.postProgressTick();
            }
        }
    }

    /**
     * Callbacks of the export recorder; onProgress carries position and duration for the
     * progress.
     */
    class RecordingListener implements SizedRecorderListener {
        final PhotoVideoPresenter presenter;

        RecordingListener(PhotoVideoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onRecordingStarted() {
            // Any dialog still showing is dismissed so a fresh one is shown for this export.
            if (presenter.view.getProgressDialog() != null && presenter.view.getProgressDialog().isShowing() && !presenter.activity.isFinishing()) {
                Ultility.log("call dismissProgressDialog from onRecordingStarted");
                presenter.view.dismissProgressDialog();
            }
            presenter.view.showProgressDialog();
        }

        @Override
        public void onRecordingFinished(boolean success) {
            Ultility.log("onRecordingFinished from RecordingListener success = " + success);
            if (success) {
                MyVideo mediaFile = new MyVideo();
                // The recorded file and the chosen audio are handed to previewHelper, which was
                // built with this presenter as its view.
                mediaFile.setVideoFilePath(presenter.outputPath);
                presenter.previewHelper.start(presenter.audioController.getAudio(), mediaFile);
            } else {
                // On failure a toast is shown, the dialog is closed and nothing is handed on.
                Toast.makeText(VideoEditorApplication.getAppContext(), R.string.photo_photo_video_record_failure, Toast.LENGTH_LONG).show();
                if (presenter.view.getProgressDialog() != null && presenter.view.getProgressDialog().isShowing() && !presenter.activity.isFinishing()) {
                    Ultility.log("call dismissProgressDialog from onRecordingFinished");
                    presenter.view.dismissProgressDialog();
                }
            }
        }

        @Override
        public void onProgress(int position, int duration) {
            presenter.updateProgress(position, duration);
        }
    }

    class PreviewRecordListener implements SizedRecorderListener {
        final PhotoVideoPresenter presenter;

        PreviewRecordListener(PhotoVideoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onProgress(int position, int duration) {
        }

        @Override
        public void onRecordingStarted() {
            presenter.view.setPlayVisibility(View.GONE);
        }

        @Override
        public void onRecordingFinished(boolean success) {
            Ultility.log("onRecordingFinished from PreviewRecordListener");
            // Every end of a preview run restores the play overlay and stops audio; only a failure
            // is reported to the activity, with null.
            presenter.view.setPlayVisibility(View.VISIBLE);
            presenter.audioController.stop();
            if (!success) {
                presenter.activity.onRecordingStopped(null);
            }
        }
    }

    class ThumbnailLoader extends BitmapCache {

        final PhotoVideoPresenter presenter;

        public ThumbnailLoader(PhotoVideoPresenter presenter, int size) {
            super(VideoEditorApplication.getAppContext(), size);
            this.presenter = presenter;
        }

        BitmapSupplier getThumbnail(String key) {
            // Looks the path up in the cache, passing an asset-backed fetcher that can load the
            // bitmap for that key.
            return get(new AssetBitmapFetcher(presenter, key), key);
        }
    }

}
