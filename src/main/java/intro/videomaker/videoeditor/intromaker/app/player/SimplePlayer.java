/*
 * The inherited player for a path, attached to no display surface.
 */
package intro.videomaker.videoeditor.intromaker.app.player;

import intro.videomaker.videoeditor.intromaker.app.player.base.BasePlayer;

public class SimplePlayer extends BasePlayer{
    public SimplePlayer(String path) {
        super(path);
    }
}
