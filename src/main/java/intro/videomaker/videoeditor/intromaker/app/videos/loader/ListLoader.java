/*
 * Base class for paged list loading: a subclass implements doLoad to fetch a page, hands the
 * results to onLoaded, and calls markNoMore when the source runs out. Pages build up in an
 * internal list. Listeners get onLoadStart when a load begins, then onLoadSuccess and
 * onDataChanged once a page arrives. initialize restarts loading but keeps the old items until new
 * ones come, whereas refresh clears at once and loads nothing.
 */
package intro.videomaker.videoeditor.intromaker.app.videos.loader;

import intro.videomaker.videoeditor.intromaker.Ultility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ListLoader<D> {
    public interface Listener {
        void onLoadStart(ListLoader loader);

        void onLoadSuccess(ListLoader loader);

        void onDataChanged(ListLoader loader);
    }

    /**
     * Starts true; load calls doLoad only while this holds, and refresh and initialize set it back
     * to true.
     */
    protected boolean hasMore;
    /**
     * Set by initialize and cleared either by the next onLoaded, which then discards the old
     * items, or by a load that cannot start.
     */
    protected boolean reloading;
    /**
     * True from the start of a load until onLoaded runs.
     */
    private boolean dispatching;
    private ArrayList<D> items;
    /**
     * Kept in registration order; a listener added twice receives every event twice.
     */
    private ArrayList<Listener> listeners;

    protected ListLoader() {
        this.hasMore = true;
        this.items = new ArrayList();
        this.listeners = new ArrayList();
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    /**
     * Once markNoMore has run, this returns false without loading. It also clears the reloading
     * flag, so a pending initialize will not wipe the items later.
     */
    public boolean load() {
        boolean started;
        if (isHasMore()) {
            this.dispatching = true;
            notifyLoadStart();
            doLoad();
            started = true;
        } else {
            this.reloading = false;
            started = false;
        }
        return started;
    }

    /**
     * Clears the items and notifies right away without calling doLoad; the reloading flag is left
     * as it is.
     */
    public void refresh() {
        this.hasMore = true;
        onReset();
        clearItems();
        notifyChanged();
    }

    // Starts a fresh load; the loaded items replace the current ones.
    public void initialize() {
        this.hasMore = true;
        // With reloading set, the next onLoaded clears the old items before adding the new page, so
        // current items stay visible until results arrive.
        this.reloading = true;
        onReset();
        onInitialize();
        load();
    }

    public void onReset() {
    }

    /**
     * Replaces the contents and fires onDataChanged only, not onLoadSuccess.
     */
    public void setItems(List<D> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyChanged();
    }

    public List<D> getItems() {
        // Returns a copy, so callers cannot change the loader's list through it.
        return new ArrayList(this.items);
    }

    /**
     * Listeners are removed before refresh runs, so the onDataChanged that refresh fires reaches
     * no one.
     */
    public void reset() {
        onReset();
        this.listeners.clear();
        refresh();
    }

    protected abstract void doLoad();

    public boolean isHasMore() {
        return this.hasMore;
    }

    protected void onInitialize() {
    }

    protected void notifyLoadStart() {
        this.dispatching = true;
        Iterator<Listener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onLoadStart(this);
        }
    }

    /**
     * A null list counts as an empty page: a pending reload still clears the items, and both
     * notifications still fire. With items [a,b], an initialize followed by onLoaded([c]) leaves
     * [c]; a plain load followed by onLoaded([c]) leaves [a,b,c].
     */
    protected void onLoaded(List<D> list) {
        Ultility.log("list size = " + (list != null ? list.size() : 0));
        this.dispatching = false;
        if (this.reloading) {
            this.reloading = false;
            clearItems();
        }
        if (list != null) {
            this.items.addAll(list);
        }
        // onLoadSuccess goes to every listener before any of them receives onDataChanged.
        Iterator<Listener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onLoadSuccess(this);
        }
        notifyChanged();
    }

    protected void clearItems() {
        this.items.clear();
    }

    protected void markNoMore() {
        this.hasMore = false;
    }

    protected void notifyChanged() {
        Iterator<Listener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onDataChanged(this);
        }
    }
}
