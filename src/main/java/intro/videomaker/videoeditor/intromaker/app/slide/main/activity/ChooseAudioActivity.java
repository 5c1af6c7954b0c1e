/*
 * Lists device audio plus a bundled "Default" track in a RecyclerView so the user can preview and
 * pick one. Tapping a row's play icon plays that track on a looping MediaPlayer, and tapping it
 * again stops it. Tapping elsewhere on a row returns the Audio under extra "MUSIC" with RESULT_OK
 * and closes. currentPlayingPosition links the adapter's icons to the player, and the lifecycle
 * methods pause, resume and free that player.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.main.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import intro.videomaker.videoeditor.intromaker.R;
import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.LocalAudioLoader;
import intro.videomaker.videoeditor.intromaker.app.music.beans.Audio;
import intro.videomaker.videoeditor.intromaker.app.music.beans.LocalAudio;
import intro.videomaker.videoeditor.intromaker.app.slide.photo.video.io.AssetFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseAudioActivity extends AppCompatActivity {

    private RecyclerView rv_audio;
    private AudioAdapter adapter;
    private List<Audio> audios;
    /**
     * Index in audios of the row being previewed, or -1 when none; it also picks which row shows
     * the pause animation.
     */
    private int currentPlayingPosition = -1;
    /**
     * At most one player is kept; playMedia replaces it and onDestroy frees it.
     */
    private MediaPlayer mediaPlayer = null;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_audio);
        LocalAudioLoader audioReader = new LocalAudioLoader();
        audios = audioReader.loadLocalAudios(this);
        // The loader gives null when the device has no music; Default is still listed.
        if (audios == null) {
            audios = new ArrayList<>();
        }

        // The bundled track is copied out of the assets only once and reused by later opens.
        File defaultFile = new File(this.getExternalCacheDir(), "Custom.mp4");
        if (!defaultFile.exists()) {
            AssetFileUtils.copyAsset("Custom.mp4", defaultFile, this.getAssets());
        }
        LocalAudio defaultMusic = new LocalAudio(defaultFile.getAbsolutePath(), "", 0, "", "");
        if (defaultMusic.getAuthor() != null)
            defaultMusic.getAuthor().setDisplayName("Default");
        defaultMusic.setTitle("Default");
        // Inserted at index 0; onBindViewHolder relies on that index to show the app icon instead
        // of a cover.
        audios.add(0, defaultMusic);
        Ultility.log("audios size = " + audios.size());
        for (int i = 0; i < audios.size(); i++) {
            // Each entry's download path is set to its own file URI.
            audios.get(i).setDownloadPath(audios.get(i).getAudioFile().getUri());
        }
        adapter = new AudioAdapter();
        rv_audio = (RecyclerView) findViewById(R.id.rv_audio);
        rv_audio.setLayoutManager(new LinearLayoutManager(this));
        rv_audio.setAdapter(adapter);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }catch (Exception ex){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Restarts the preview that onPause paused; stays null when nothing was chosen.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }catch (Exception ex){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // onPause has already paused the player, so release it whether or not it is playing
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception ex){

        }
    }

    private void playMedia() {
        // Needs currentPlayingPosition set to a valid index before it is called.
        Ultility.log("PlayMedia at position " + currentPlayingPosition + " " + audios.get(currentPlayingPosition).getAudioFile().getUri());
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            // MediaPlayer.create returns null when the source cannot be opened; the resulting
            // exception is caught and printed below.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(audios.get(currentPlayingPosition).getAudioFile().getUri()));
            // Looping keeps the player playing, so onPause and stopAndReleaseMedia keep seeing it
            // as active.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void stopAndReleaseMedia() {
        try {
            // Only a playing player is stopped and freed; a paused one is left as is.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception ex){

        }
    }

    /**
     * Caches the four child views of one choose_audio_item row.
     */
    class AudioVH extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, author;
        ImageView imv_play_pause;

        AudioVH(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
            author = (TextView) itemView.findViewById(R.id.author);
            imv_play_pause = (ImageView) itemView.findViewById(R.id.imv_play_pause);
        }
    }

    /**
     * Binds rows from audios and acts as the row click listener for picking a track.
     */
    private class AudioAdapter extends RecyclerView.Adapter<AudioVH> implements View.OnClickListener {

        @Override
        public AudioVH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false gives the row its layout params while
            // leaving the attach step to RecyclerView.
            return new AudioVH(LayoutInflater.from(ChooseAudioActivity.this.getBaseContext()).inflate(R.layout.choose_audio_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AudioVH holder, int position) {
            holder.itemView.setOnClickListener(this);
            // Every element must be a LocalAudio, or this cast throws.
            LocalAudio audio = (LocalAudio) audios.get(position);
            holder.title.setText(audio.getTitle());
            holder.author.setText(audio.getAuthor().getDisplayName());
            if (position == 0) {
                Glide.with(getBaseContext()).load(R.mipmap.app_icon).into(holder.icon);
            } else {
                Glide.with(getBaseContext()).load(audio.getCover()).into(holder.icon);
            }

            if (currentPlayingPosition == position) {
                holder.imv_play_pause.setImageResource(R.drawable.pause_animation_drawable);
                ((Animatable) holder.imv_play_pause.getDrawable()).start();
            } else {
                holder.imv_play_pause.setImageResource(R.mipmap.music_play);
            }
            // The row view is stored so the click handler can ask for its position at click time
            // instead of using the bound position, which may be stale.
            holder.imv_play_pause.setTag(holder.itemView);
            holder.imv_play_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = rv_audio.getChildAdapterPosition((View) view.getTag());
                    // Trace: row 3 playing, tap row 5: stop, redraw 3, set 5, play, redraw 5; tap
                    // 5 again: stop, redraw 5, set -1.
                    stopAndReleaseMedia();
                    adapter.notifyItemChanged(currentPlayingPosition);
                    rv_audio.requestLayout();
                    if (position == currentPlayingPosition) {
                        currentPlayingPosition = -1;
                    } else {
                        currentPlayingPosition = position;
                        playMedia();
                    }
                    adapter.notifyItemChanged(currentPlayingPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return audios.size();
        }

        @Override
        public void onClick(View view) {
            // The position comes from the tapped row, so it maps straight into audios.
            int position = rv_audio.getChildAdapterPosition(view);
            Audio audio = audios.get(position);
            Intent resultIntent = new Intent();
            // The caller reads the picked track from the "MUSIC" extra.
            resultIntent.putExtra("MUSIC", audio);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
