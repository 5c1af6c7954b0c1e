/*
 * Callback that takes no arguments and returns nothing, invoked through run().
 */
package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.callback;

public interface Action
{
    public void run();
}
