/*
 * Wraps the open input streams of one disk cache entry. getInputStream hands out only the first
 * stream, and close shuts every stream quietly, so callers close the snapshot after decoding, as
 * loadFromDisk does.
 */
package com.alpha.async;

import java.io.Closeable;
import java.io.InputStream;

public final class Snapshot implements Closeable {
	
    final DiskLruCache cache;
	private final String key;
    private final long sequenceNumber;
    private final InputStream[] streams;

    Snapshot(DiskLruCache cache, String key, long sequenceNumber, InputStream[] streams) {
      this.cache = cache;
      this.key = key;
      this.sequenceNumber = sequenceNumber;
      this.streams = streams;
    }

    public final InputStream getInputStream() {
      return streams[0];
    }

    public final void close() {
      for (InputStream in : streams) {
        DiskLruCache.closeQuietly(in);
      }
    }
    
}
