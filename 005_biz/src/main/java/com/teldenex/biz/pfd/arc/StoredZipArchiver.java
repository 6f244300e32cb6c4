package com.teldenex.biz.pfd.arc;

import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.storage.StorageManager;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <b>Description : </B> This implementation represents a ZIP archiver that stores<br>
 * the archived files through a storage manager.
 * 
 */
public class StoredZipArchiver extends Archiver<byte[]> {

	/** Buffer size */
	private static final int BUFFER_SIZE = 4096;

	private final StorageManager manager;

	/**
	 * The constructor.
	 * 
	 * @param zip
	 *            the byte array containing an archive.
	 * @param storageManager
	 *            the storage in which the archived files are extracted.
	 */
	public StoredZipArchiver(byte[] zip, StorageManager storageManager) {
		super(zip);
		this.manager = storageManager;

		// With a null archive nothing is extracted; getFiles is then empty and readFile returns
		// null.
		if (zip == null)
			return;


		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] sharedData = (byte[]) null;

		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip));

		byte[] buffer = new byte[BUFFER_SIZE];
		ZipEntry entry = null;
		try {
			while ((entry = zis.getNextEntry()) != null) {
				bos = new ByteArrayOutputStream();
				sharedData = (byte[]) null;
				String name = entry.getName();
				// Absolute names and names with a ".." segment never reach the storage manager.
				if (!isRelativeEntry(name)) {
					logger.warn("Archive entry '" + name + "' ignored: not a relative path");
					continue;
				}
				int count;
				int size = 0;
				// read returns -1 at the end of the current entry, not of the whole archive.
				while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1) {
					
					bos.write(buffer, 0, count);
					size += count;
				}
				sharedData = bos.toByteArray();
				bos.close();

				File file = manager.createFile(name);
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				try {
					raf.write(sharedData);
				} finally {
					raf.close();
				}
			}
		} catch (IOException e) {
			// An IOException stops extraction and is thrown, so a corrupt or truncated archive
			// fails instead of giving a partial one.
			throw new UncheckedIOException(e);
		} finally {
			try {
				zis.close();
			} catch (IOException e) {
				logger.error("Exception", e);
			}
		}
	}

	public byte[] readFile(String fileName) throws CodecException {
		if (this.data == null) {
			return null;
		}

		// Names come from the storage manager, so a name counts as present once it was extracted
		// there.
		if (!checkFile(fileName)) {
			return null;
		}

		if (manager.getFile(fileName) == null)
			return null;

		try {
			RandomAccessFile raf = new RandomAccessFile(manager.getFile(fileName), "r");
			try {
				byte[] fileData = new byte[(int) raf.length()];
				raf.readFully(fileData);

				return fileData;
			} finally {
				raf.close();
			}
		} catch (FileNotFoundException e) {
			throw new CodecException(e);
		} catch (IOException e) {
			throw new CodecException(e);
		}
	}

	@Override
	public void write(Map<String, byte[]> filesMap) throws CodecException {
		byte[] res = (byte[]) null;

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(bos);
			zos.setMethod(ZipOutputStream.DEFLATED);
			zos.setLevel(9);

			for (Map.Entry<String, byte[]> file : filesMap.entrySet()) {
				if (file.getValue() == null) {
					logger.warn("File '" + file.getKey() + "' content is NULL");
					continue;
				}
				ZipEntry entreeZIP = new ZipEntry(file.getKey());
				zos.putNextEntry(entreeZIP);
				// The wrappers are flushed, not closed. Flushing pushes buffered bytes into the
				// current entry before closeEntry, and closing them would close zos.
				BufferedOutputStream flushOut = new BufferedOutputStream(zos);
				DataOutputStream fileData = new DataOutputStream(flushOut);
				// Compression is effectuate ZIP during the write operation in
				// the flow
				fileData.write(file.getValue());
				fileData.flush();
				zos.closeEntry();

			}

			// The ZIP is complete (central directory written) only once zos is closed.
			zos.close();
			res = bos.toByteArray();
			bos.close();
		} catch (IOException e) {
			throw new CodecException("IO Exception while compressing", e);
		}
		// Only the ZIP bytes are replaced; files held by the storage manager are unchanged, so
		// readFile still returns the extracted contents.
		this.data = res;
	}

	@Override
	String[] getFiles() {
		if (this.data == null)
			return new String[0];
		
		Set<String> keySet = manager.getFiles();
		
		return keySet.toArray(new String[] {});
	}

	@Override
	public void clear() {
		// Drops the extracted files held by the storage manager.
		manager.clear();
	}

	/**
	 * Tells whether an archive entry name is a relative path that does not
	 * step out of the directory it is extracted to.
	 * 
	 * @param name
	 *            the entry name
	 * @return true if the name is relative and has no parent segment
	 */
	private static boolean isRelativeEntry(String name) {
		// A leading slash or backslash is rejected even where File.isAbsolute would not treat it
		// as absolute.
		if (name == null || name.startsWith("/") || name.startsWith("\\")
				|| new File(name).isAbsolute()) {
			return false;
		}
		// Splitting on both separators catches "a\..\b" as well as "a/../b".
		for (String part : name.split("[/\\\\]")) {
			if ("..".equals(part)) {
				return false;
			}
		}
		return true;
	}

}
