/*
 * Declares the operations the slide editor screen offers: sticker lists, a watermark path, a
 * transition kind with its duration, slide and total durations, preview and export state and their
 * start calls.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract;

import android.content.Intent;

import intro.videomaker.videoeditor.intromaker.app.slide.main.sticker.ImageSticker;
import intro.videomaker.videoeditor.intromaker.app.slide.main.sticker.TextSticker;

import java.util.List;

/**
 * What the editor screen asks of its presenter: stickers, watermark, transition, slide duration,
 * preview playback and export.
 */
public interface SlideEditView {

    void setStickers(List<ImageSticker> stickers);

    void setTextStickers(List<TextSticker> textStickers);

    void togglePlayback();

    void setWatermarkPath(String path);

    void releaseAudio();

    void setTransition(int transitionType, int duration);

    void selectSticker();

    void setSlideDuration(int duration);

    int getSlidesDuration();

    int getDuration();

    boolean isExporting();

    boolean isPlaying();

    void startPreview();

    void startExport(int size);

    /**
     * Takes the same parameters as Activity.onActivityResult, so results can be forwarded
     * unchanged.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
