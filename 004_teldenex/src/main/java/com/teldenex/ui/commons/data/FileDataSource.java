/*
 * Supplies a data source backed by a file on disk that stays exclusively locked for as long as the
 * source is held. The constructor takes the lock and reads the whole file into data; if the lock
 * fails it throws LockException. release drops the lock and closes the file. releaseWhile lets a
 * task use the file unlocked and then locks it and reads it again.
 */
package com.teldenex.ui.commons.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import org.apache.log4j.Logger;

public class FileDataSource implements DataSource {
	
	public static final Logger logger = Logger.getLogger(FileDataSource.class);
	
	private final String fileName;
	private byte[] data = null;
	private FileLock lock = null;
	private RandomAccessFile raf;
	
	/**
	 * Throws when the lock cannot be taken, so a FileDataSource that exists always started out
	 * locked.
	 */
	FileDataSource(String fileName) throws LockException {
		this.fileName = fileName;
		if (!lock())
			throw new LockException("Unable to acquire a lock on '" + fileName + "'. Source is dismissed");
	}

	@Override
	public byte[] getData() throws IOException {
		// lock() already fills data, so the file is read here only if data is still null.
		if (data == null) {
			data = StorageUtils.getByteContent(new FileInputStream(fileName));
		}
		return data;
	}

	@Override
	public String getName() {
		File f = new File(fileName);
		return f.getAbsolutePath();
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public String getShortName() {
		// Escapes the separator for the regex in split. For "/home/u/plan.xml" the last piece is
		// "plan.xml", and the text after the last dot is removed to give "plan". A name of "/"
		// splits into nothing and gives "".
		String sep = "\\" + File.separator;
		String name = fileName;
		String[] shortName = name.split(sep);
		if (shortName.length == 0)
			return "";
		String n = shortName[shortName.length - 1];
		if (n.lastIndexOf(".") >= 0)
			n = n.substring(0, n.lastIndexOf("."));
		return n;
	}

	/**
	 * Lock the file using its associated channel
	 */
	private boolean lock() {
		try {
			final File file = new File(fileName);
			// Mode "rw" opens the file for writing too, which tryLock needs for an exclusive lock;
			// a missing file is created.
			raf = new RandomAccessFile(file, "rw");
			FileChannel channel = raf.getChannel();
			data = new byte[(int) raf.length()];
			raf.read(data);
			// tryLock returns null when another process holds the lock. It throws
			// OverlappingFileLockException when this JVM already locks the region. Both cases fall
			// through to close the file and return false.
			lock = channel.tryLock();
			if (lock != null)
				return true;
		} 
		catch (IOException e) {
			logger.error("Exception", e);
		}
		catch (OverlappingFileLockException e) {
			logger.error("Exception", e);
		}
		if (raf != null) {
			try {
				raf.close();
			}
			catch (IOException e) {
				logger.error("Exception while closing file", e);
			}
		}
		return false;
	}
	
	@Override
	public void release() {
		if (lock == null)
			return;
		try {
			lock.release();
			raf.close();
		} 
		catch (IOException e) {
			logger.error("Exception while releasing lock", e);
		}
		// Clearing the lock makes a second call do nothing.
		lock = null;
	}
	
	@Override
	public int hashCode() {
		return fileName.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Equal to another source with the same file name, or to a String equal to that name.
		if (obj instanceof FileDataSource)
			return fileName.equals(((FileDataSource)obj).fileName);
		if (obj instanceof String)
			return fileName.equals(obj);
		return false;
	}

	@Override
	public void releaseWhile(Runnable runnable) {
		// Unlocks so the task can reach the file. The finally block locks it again even if the
		// task throws, and lock() also rereads the file into data. If locking again fails, it is
		// only logged, and the source stays unlocked.
		release();
		try {
			runnable.run();
		}
		finally {
			if (!lock())
				logger.error("Unable to acquire a lock on '" + fileName + "' again after releasing it");
		}
	}
}
