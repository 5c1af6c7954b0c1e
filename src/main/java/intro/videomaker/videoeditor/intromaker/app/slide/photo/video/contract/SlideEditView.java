package intro.videomaker.videoeditor.intromaker.app.slide.photo.video.contract;

import android.content.Intent;

import intro.videomaker.videoeditor.intromaker.app.slide.main.sticker.ImageSticker;
import intro.videomaker.videoeditor.intromaker.app.slide.main.sticker.TextSticker;

import java.util.List;

/**
 * Contract the slide editing screen fulfils: stickers, audio title, preview, photo order, progress
 * and tabs.
 */
public interface SlideEditView {

    void setStickers(List<ImageSticker> stickers);

    void setStickerGroups(List<TextSticker> stickerGroups);

    void openAudioPicker();

    void setAudioTitle(String title);

    void refreshPreview();

    void updatePhotoPosition(int oldPosition, int newPosition);

    void selectSticker();

    void setEffectType(int effectType);

    int getCurrentPage();

    int getDuration();

    boolean hasAudio();

    boolean isPlaying();

    void showProgress();

    void showTab(int layout);

    /**
     * Lets the screen forward activity results it receives.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
