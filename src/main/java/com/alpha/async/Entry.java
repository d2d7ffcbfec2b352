/*
 * Tracks one disk cache key: the byte length of each of its valueCount values, its clean and
 * temporary file names under the cache directory, and the editor currently writing it.
 */
package com.alpha.async;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class Entry {

    final String key;
    final DiskLruCache cache;
    final long[] lengths;
    
    boolean readable;
    Editor currentEditor;
    long timestamp;

    Entry(DiskLruCache cache, String key) {
      this.cache = cache;
      this.key = key;
      this.lengths = new long[cache.valueCount];
    }

    /**
     * Throws by itself; the IOException return type lets callers write throw
     * invalidJournalLine(parts).
     */
    private static IOException invalidJournalLine(String[] parts) throws IOException {
      throw new IOException("unexpected journal line: " + java.util.Arrays.toString(parts));
    }

    /**
     * The parts must number exactly valueCount and each must parse as a long; otherwise an
     * IOException names the whole line.
     */
    void setLengths(String[] parts) throws IOException {
      if (parts.length != cache.valueCount) {
        throw invalidJournalLine(parts);
      }
      try {
        for (int i = 0; i < parts.length; i++) {
          lengths[i] = Long.parseLong(parts[i]);
        }
      } catch (NumberFormatException e) {
        throw invalidJournalLine(parts);
      }
    }

    public final File getCleanFile(int i) {
    	return new File(cache.directory, key + "." + i);
    }

    /**
     * Each length is preceded by a space, so lengths {1024, 0} give " 1024 0".
     */
    public final String getLengths() {
    	StringBuilder result = new StringBuilder();
    	for (long size : lengths) {
    		result.append(' ').append(size);
    	}
    	return result.toString();
    }

    public final File getDirtyFile(int i) {
    	return new File(cache.directory, key + "." + i + ".tmp");
    }
    
}
