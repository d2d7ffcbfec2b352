package com.alpha.async;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A disk cache of one file per key, kept under MAX_SIZE bytes by evicting the least recently used
 * entries. Every edit, read and removal is appended to a journal file in the directory, so the
 * entries survive a reopen. CleanupTask trims the cache and compacts the journal in the background.
 */
public final class DiskLruCache {

	static final String JOURNAL_FILE = "journal";
	static final String JOURNAL_FILE_TMP = "journal.tmp";
	static final String MAGIC = "com.alpha.async.DiskLruCache";
	static final String VERSION = "1";

	/** 10 MiB. */
	private static final long MAX_SIZE = 10 * 1024 * 1024;

	private static final String CLEAN = "CLEAN";
	private static final String DIRTY = "DIRTY";
	private static final String REMOVE = "REMOVE";
	private static final String READ = "READ";

	final File directory;
	private final File journalFile;
	private final File journalFileTmp;
	private final int appVersion;
	/** One value per entry: Snapshot and Editor expose only value 0. */
	final int valueCount = 1;
	private long size = 0;
	/** Null until the journal is opened. */
	Writer journalWriter;
	/** Access ordered, so the first entry is the least recently used one. */
	private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<String, Entry>(0, 0.75f, true);
	/** Journal lines that a rebuild would drop. */
	int redundantOpCount;
	private long nextSequenceNumber = 0;

	private final ExecutorService executorService = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private final CleanupTask cleanupTask = new CleanupTask(this);

	private DiskLruCache(File directory, int appVersion) {
		this.directory = directory;
		this.appVersion = appVersion;
		this.journalFile = new File(directory, JOURNAL_FILE);
		this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
	}

	/**
	 * Reads the journal in directory, or starts an empty cache there when the journal is missing,
	 * unreadable or was written for another appVersion.
	 */
	public static DiskLruCache open(File directory, int appVersion) throws IOException {
		DiskLruCache cache = new DiskLruCache(directory, appVersion);
		if (cache.journalFile.exists()) {
			try {
				cache.readJournal();
				cache.processJournal();
				cache.journalWriter = new BufferedWriter(new FileWriter(cache.journalFile, true));
				return cache;
			} catch (IOException journalIsCorrupt) {
				deleteContents(directory);
			}
		}

		directory.mkdirs();
		cache = new DiskLruCache(directory, appVersion);
		cache.rebuildJournal();
		return cache;
	}

	private void readJournal() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), "US-ASCII"));
		try {
			String magic = reader.readLine();
			String version = reader.readLine();
			String appVersionString = reader.readLine();
			String valueCountString = reader.readLine();
			String blank = reader.readLine();
			if (!MAGIC.equals(magic) || !VERSION.equals(version)
					|| !Integer.toString(appVersion).equals(appVersionString)
					|| !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank)) {
				throw new IOException("unexpected journal header: [" + magic + ", " + version + ", "
						+ valueCountString + ", " + blank + "]");
			}

			int lineCount = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				readJournalLine(line);
				lineCount++;
			}
			redundantOpCount = lineCount - lruEntries.size();
		} finally {
			closeQuietly(reader);
		}
	}

	private void readJournalLine(String line) throws IOException {
		String[] parts = line.split(" ");
		if (parts.length < 2) {
			throw new IOException("unexpected journal line: " + line);
		}

		String key = parts[1];
		if (parts[0].equals(REMOVE) && parts.length == 2) {
			lruEntries.remove(key);
			return;
		}

		Entry entry = lruEntries.get(key);
		if (entry == null) {
			entry = new Entry(this, key);
			lruEntries.put(key, entry);
		}

		if (parts[0].equals(CLEAN) && parts.length == 2 + valueCount) {
			entry.readable = true;
			entry.currentEditor = null;
			entry.setLengths(Arrays.copyOfRange(parts, 2, parts.length));
		} else if (parts[0].equals(DIRTY) && parts.length == 2) {
			entry.currentEditor = new Editor(this, entry);
		} else if (parts[0].equals(READ) && parts.length == 2) {
			// The lookup above already moved the entry to the recent end.
		} else {
			throw new IOException("unexpected journal line: " + line);
		}
	}

	/**
	 * Sums the sizes of the clean entries. An entry still DIRTY at the end of the journal was
	 * never completed, so its files are deleted and the entry dropped.
	 */
	private void processJournal() throws IOException {
		deleteIfExists(journalFileTmp);
		for (Iterator<Entry> i = lruEntries.values().iterator(); i.hasNext();) {
			Entry entry = i.next();
			if (entry.currentEditor == null) {
				for (int t = 0; t < valueCount; t++) {
					size += entry.lengths[t];
				}
			} else {
				entry.currentEditor = null;
				for (int t = 0; t < valueCount; t++) {
					deleteIfExists(entry.getCleanFile(t));
					deleteIfExists(entry.getDirtyFile(t));
				}
				i.remove();
			}
		}
	}

	/**
	 * Writes a journal holding one line per entry, then swaps it in for the current one.
	 */
	synchronized void rebuildJournal() throws IOException {
		if (journalWriter != null) {
			journalWriter.close();
		}

		Writer writer = new BufferedWriter(new FileWriter(journalFileTmp));
		try {
			writer.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
			for (Entry entry : lruEntries.values()) {
				if (entry.currentEditor != null) {
					writer.write(DIRTY + ' ' + entry.key + '\n');
				} else {
					writer.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
				}
			}
		} finally {
			writer.close();
		}

		if (!journalFileTmp.renameTo(journalFile)) {
			throw new IOException("cannot rename " + journalFileTmp);
		}
		journalWriter = new BufferedWriter(new FileWriter(journalFile, true));
	}

	private static void deleteIfExists(File file) throws IOException {
		if (file.exists() && !file.delete()) {
			throw new IOException("failed to delete " + file);
		}
	}

	private static void deleteContents(File dir) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			deleteIfExists(file);
		}
	}

	/**
	 * Returns null when the key has no readable value. The caller must close the snapshot.
	 */
	public synchronized Snapshot get(String key) throws IOException {
		Entry entry = lruEntries.get(key);
		if (entry == null || !entry.readable) {
			return null;
		}

		InputStream[] ins = new InputStream[valueCount];
		try {
			for (int i = 0; i < valueCount; i++) {
				ins[i] = new FileInputStream(entry.getCleanFile(i));
			}
		} catch (FileNotFoundException e) {
			// The file was deleted behind the cache's back.
			return null;
		}

		redundantOpCount++;
		journalWriter.append(READ + ' ' + key + '\n');
		if (journalRebuildRequired()) {
			executorService.submit(cleanupTask);
		}

		return new Snapshot(this, key, entry.timestamp, ins);
	}

	/**
	 * Returns null while another edit of the key is in progress.
	 */
	public synchronized Editor edit(String key) throws IOException {
		Entry entry = lruEntries.get(key);
		if (entry == null) {
			entry = new Entry(this, key);
			lruEntries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}

		Editor editor = new Editor(this, entry);
		entry.currentEditor = editor;

		// Flushed at once, so a crash before completion leaves the DIRTY line for processJournal.
		journalWriter.write(DIRTY + ' ' + key + '\n');
		journalWriter.flush();
		return editor;
	}

	/**
	 * On success the dirty file becomes the clean value; otherwise it is deleted, and an entry
	 * that never had a value is removed.
	 */
	synchronized void completeEdit(Editor editor, boolean success) throws IOException {
		Entry entry = editor.entry;
		if (entry.currentEditor != editor) {
			throw new IllegalStateException();
		}

		for (int i = 0; i < valueCount; i++) {
			File dirty = entry.getDirtyFile(i);
			if (success) {
				if (dirty.exists()) {
					File clean = entry.getCleanFile(i);
					dirty.renameTo(clean);
					long oldLength = entry.lengths[i];
					long newLength = clean.length();
					entry.lengths[i] = newLength;
					size = size - oldLength + newLength;
				}
			} else {
				deleteIfExists(dirty);
			}
		}

		redundantOpCount++;
		entry.currentEditor = null;
		if (entry.readable | success) {
			entry.readable = true;
			journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengths() + '\n');
			if (success) {
				entry.timestamp = nextSequenceNumber++;
			}
		} else {
			lruEntries.remove(entry.key);
			journalWriter.write(REMOVE + ' ' + entry.key + '\n');
		}
		journalWriter.flush();

		if (size > MAX_SIZE || journalRebuildRequired()) {
			executorService.submit(cleanupTask);
		}
	}

	/**
	 * Rebuilds only when the journal holds at least 2000 redundant lines and no fewer than the
	 * live entries.
	 */
	boolean journalRebuildRequired() {
		final int redundantOpCompactThreshold = 2000;
		return redundantOpCount >= redundantOpCompactThreshold
				&& redundantOpCount >= lruEntries.size();
	}

	/**
	 * Returns false when the key is absent or being edited.
	 */
	public synchronized boolean remove(String key) throws IOException {
		Entry entry = lruEntries.get(key);
		if (entry == null || entry.currentEditor != null) {
			return false;
		}

		for (int i = 0; i < valueCount; i++) {
			deleteIfExists(entry.getCleanFile(i));
			size -= entry.lengths[i];
			entry.lengths[i] = 0;
		}

		redundantOpCount++;
		journalWriter.append(REMOVE + ' ' + key + '\n');
		lruEntries.remove(key);

		if (journalRebuildRequired()) {
			executorService.submit(cleanupTask);
		}

		return true;
	}

	/** Trims to size and writes the buffered journal lines to disk. */
	public synchronized void flush() throws IOException {
		trimToSize();
		journalWriter.flush();
	}

	void trimToSize() throws IOException {
		while (size > MAX_SIZE) {
			String toEvict = lruEntries.keySet().iterator().next();
			remove(toEvict);
		}
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (RuntimeException rethrown) {
				throw rethrown;
			} catch (Exception ignored) {
			}
		}
	}
}
