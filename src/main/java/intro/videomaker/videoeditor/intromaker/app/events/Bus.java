/*
 * A single shared EventBus subclass, created lazily and installed as EventBus's default instance,
 * with static helpers that register and unregister subscribers on it.
 */
package intro.videomaker.videoeditor.intromaker.app.events;

import intro.reflect.api.Reflect;

import org.greenrobot.eventbus.EventBus;

public class Bus extends EventBus {
    private static Bus instance;

    /**
     * Synchronized, so the null check and the creation happen together; configureInstance runs
     * once, right after the first construction.
     */
    public static synchronized Bus getOrCreateInstance() {
        if (instance == null) {
            instance = new Bus();
            configureInstance(instance);
        }
        return instance;
    }

    // Installs this bus as EventBus's default instance
    private static void configureInstance(Bus created) {
        Reflect.field("defaultInstance").typed(EventBus.class).accessor(EventBus.class).set(created);
    }

    /**
     * Once the instance exists, this skips the lock; only early calls go through the synchronized
     * creator.
     */
    public static Bus getInstance() {
        if (instance == null) {
            getOrCreateInstance();
        }
        return instance;
    }

    public static void registerSubscriber(Object subscriber) {
        getInstance().register(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        getInstance().unregister(subscriber);
    }
}
