/*
 * Runs a list of processing steps one after another on a single worker thread and reports once for
 * the whole chain. Each added child reports back to the chain. The chain then starts the next
 * child or, when the list is empty or a step has failed, posts the final result to the thread that
 * created the chain. cancel stops further steps and suppresses the final report.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.record.processor;

import android.os.Handler;

import intro.videomaker.videoeditor.intromaker.Ultility;
import intro.videomaker.videoeditor.intromaker.app.slide.api.beans.MyVideo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChainProcessor extends Processor implements ProcessListener {

    private List<Processor> pending = new ArrayList<>();
    /**
     * Bound to the looper of the creating thread, so the final listener call runs there.
     */
    private Handler         handler = new Handler();
    private AtomicBoolean   cancelled = new AtomicBoolean(false);
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ChainProcessor addProcessor(Processor child) {
        Ultility.log("addProcessor in Class ChainProcessor");
        pending.add(child);
        child.setListener(this);
        return this;
    }

    public void cancel(){
        cancelled.set(true);
        // A step already running finishes; then the worker thread ends.
        executor.shutdown();
    }

    @Override
    public void process(MyVideo video, String audioPath) {
        super.process(video, audioPath);
        Ultility.log("process ...");
        runNext(video, audioPath);
    }

    @Override
    public void onProcessCompleted(Processor processor, Exception exception, MyVideo video, String audioPath) {
        Ultility.log("onProcessCompleted ...");
        if (exception != null){
            Ultility.log("onProcessCompleted exception is not null");
            notifyCompletion(exception, video, audioPath);
        } else if (pending.size() == 0) {
                notifyCompletion(null, video, audioPath);
        } else {
            if (!cancelled.get()) {
                runNext(video, audioPath);
            }
        }
    }

    private void runNext(final MyVideo video, final String audioPath) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Each run takes the first pending child, so steps run in the order they were
                // added; a thrown exception ends the chain with that exception.
                if (!cancelled.get()) {
                    try {
                        pending.remove(0).process(video, audioPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Ultility.log("Exception in runNext");
                        notifyCompletion(e, video, audioPath);
                    }
                }
            }
        });
    }

    @Override
    protected void notifyCompletion(final Exception exception, final MyVideo video, final String audioPath) {
        // The chain has ended, so its worker thread may end too.
        executor.shutdown();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again at delivery time, so a cancel between completion and delivery
                // still drops the result.
                if (!cancelled.get()) {
                    ChainProcessor.super.notifyCompletion(exception, video, audioPath);
                }
            }
        });
    }
}
