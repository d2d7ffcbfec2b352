package com.alpha.async;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Editor {
	
    final Entry entry;
    final DiskLruCache cache;
    boolean hasErrors;

    Editor(DiskLruCache cache, Entry entry) {
      this.cache = cache;
      this.entry = entry;
    }

    /**
     * Only the entry's current editor may open a stream. Bytes go to the value-0 dirty file and
     * become visible only when the edit is completed.
     */
    public final OutputStream newOutputStream() throws FileNotFoundException {
    	synchronized (cache) {
    		if (entry.currentEditor != this)
    			throw new IllegalStateException();
    		return new EditorOutputStream(this, new FileOutputStream(entry.getDirtyFile(0)));
    	}
    }

    public final void commit() throws IOException {
      // hasErrors is set when any write, flush or close on the stream failed. The edit is then
      // discarded and the key removed, not published.
      if (hasErrors) {
        cache.completeEdit(this, false);
        cache.remove(entry.key);
      } else {
        cache.completeEdit(this, true);
      }
    }

    public final void abort() throws IOException {
      cache.completeEdit(this, false);
    }
    
}
