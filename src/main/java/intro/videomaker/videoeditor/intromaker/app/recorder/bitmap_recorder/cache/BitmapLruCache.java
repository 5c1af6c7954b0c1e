package intro.videomaker.videoeditor.intromaker.app.recorder.bitmap_recorder.cache;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU cache of bitmaps keyed by string. It is bounded by the total bytes of the cached bitmaps,
 * not by the number of entries.
 */
public class BitmapLruCache
{
    private final LinkedHashMap<String, Bitmap> map;
    /** Size of this cache in units. Not necessarily the number of elements. */
    private int size;
    private final int maxSize;

    public BitmapLruCache( int maxSize )
    {
        if ( maxSize <= 0 )
        {
            throw new IllegalArgumentException( "maxSize <= 0" );
        }

        this.maxSize = maxSize;
        // The third argument, true, puts the map in access order. A get moves the entry to the
        // end, so the first entry iterated is the least recently used.
        this.map = new LinkedHashMap<String, Bitmap>( 10, 0.75f, true );
    }

    /**
     * Returns the value for {@code key}, or null if it is not cached. If a
     * value was returned, it is marked as most recently used.
     */
    public final Bitmap get( String key )
    {
        if ( key == null )
        {
            throw new NullPointerException( "key == null" );
        }

        synchronized ( this )
        {
            return map.get( key );
        }
    }

    /**
     * Caches {@code value} for {@code key}, replacing any previous value, and
     * then trims the cache to its maximum size.
     *
     * @return always true.
     */
    public final boolean put( String key, Bitmap value )
    {
        if ( key == null || value == null )
        {
            throw new NullPointerException( "key == null || value == null" );
        }

        synchronized ( this )
        {
            // Adding the new size and then subtracting any replaced value happens under one lock,
            // so size always matches the map's contents when the lock is released.
            size += sizeOf( key, value );
            Bitmap previous = this.map.put( key, value );

            if ( previous != null )
            {
                size -= sizeOf( key, previous );
            }
        }

        // Trimming runs outside this lock and takes it once per eviction, so other threads may put
        // or get between evictions.
        trimToSize( this.maxSize );
        return true;
    }

    public int maxSize()
    {
        return this.maxSize;
    }

    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     */
    private void trimToSize( int maxSize )
    {
        while ( true )
        {
            String key;
            Bitmap value;

            synchronized ( this )
            {
                if ( size < 0 || ( this.map.isEmpty() && size != 0 ) )
                {
                    // Retrying would never change the size: a cached bitmap changed its byte size.
                    throw new IllegalStateException( "BitmapLruCache size is inconsistent: " + size );
                }

                // An entry larger than maxSize by itself is evicted right after its put, so it
                // never stays in the cache.
                if ( size <= maxSize || this.map.isEmpty() )
                {
                    break;
                }

                // In access order the first entry is the least recently used one.
                Map.Entry<String, Bitmap> toEvict = this.map.entrySet().iterator().next();

                if ( toEvict == null )
                {
                    break;
                }

                key = toEvict.getKey();
                value = toEvict.getValue();
                this.map.remove( key );
                size -= sizeOf( key, value );
            }
        }
    }

    /**
     * Evicts all entries.
     */
    public void evictAll()
    {
        trimToSize( -1 ); // -1 will evict 0-sized elements
    }

    private int sizeOf( String key, Bitmap value )
    {
        // Size in bytes. For example, a 100x50 ARGB_8888 bitmap has 400 row bytes, giving 400 * 50
        // = 20000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public final synchronized String toString()
    {
        return String.format( "LruCache[maxSize=%d]", this.maxSize );
    }
}
