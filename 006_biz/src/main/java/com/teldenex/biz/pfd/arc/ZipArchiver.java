/*
 * Keeps a ZIP archive as a byte array in memory and provides the Archiver operations on it. The
 * constructor only logs entry names, and only when info logging is on. readFile and getFiles each
 * rescan the whole archive with a fresh ZipInputStream. write replaces the held bytes with a new
 * archive built from the given map. getFiles feeds the name list that the base class caches and
 * that checkFile consults before readFile scans, so write must drop that cache.
 */
package com.teldenex.biz.pfd.arc;

import com.teldenex.biz.pfd.CodecException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * <b>Description : </b> This implementation represents a ZIP archiver that can
 * store files in a memory area.<br>
 * 
 */
public class ZipArchiver extends Archiver<byte[]> {

	/** Buffer size */
	private static final int BUFFER_SIZE = 4096;

	/**
	 * The constructor.
	 * 
	 * @param zip
	 *            the byte array containing an archive.
	 */
	public ZipArchiver(byte[] zip) {
		super(zip);
		// A null archive is accepted; readFile then returns null and getFiles returns an empty
		// array.
		if (data != null) {
			if (logger.isInfoEnabled()) {
				ZipInputStream zis = new ZipInputStream(
						new ByteArrayInputStream(data));
				ZipEntry entry = null;
				StringBuilder builder = new StringBuilder("PFD archive contents :");
				try {
					// Entries are only named, not read; a read error stops the listing, but the
					// names gathered so far are still logged.
					while ((entry = zis.getNextEntry()) != null) {
						builder.append("\n\t - " + entry.getName());
					}
				} catch (IOException e) {
					logger.error("Exception", e);
				} finally {
					try {
						zis.close();
					} catch (IOException e) {
						logger.error("Exception", e);
					}
				}
				logger.info(builder);
			}
		}
	}

	@Override
	public byte[] readFile(String fileName) throws CodecException {
		if (this.data == null) {
			return null;
		}

		// Goes through the cached name list, so an unknown name returns null without decompressing
		// anything.
		if (!checkFile(fileName)) {
			return null;
		}
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] sharedData = (byte[]) null;
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));

		byte[] buffer = new byte[BUFFER_SIZE];
		ZipEntry entry = null;
		try {
			// Every entry header is visited until the stream ends, even after a matching entry has
			// been read.
			while ((entry = zis.getNextEntry()) != null) {
				if (entry.getName().equals(fileName)) {
					int count;
					int size = 0;
					while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1) {
						bos.write(buffer, 0, count);
						size += count;
					}
					sharedData = bos.toByteArray();
					bos.close();
				}
			}
		} catch (IOException e) {
			throw new CodecException(e);
		} finally {
			try {
				zis.close();
			} catch (IOException e) {
				logger.error("Exception", e);
			}
		}
		// Stays null when no entry name matched.
		return sharedData;
	}

	@Override
	public void write(Map<String, byte[]> files) throws CodecException {
		byte[] res = (byte[]) null;

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(bos);
			zos.setMethod(ZipOutputStream.DEFLATED);
			zos.setLevel(Deflater.BEST_COMPRESSION);

			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				// Null contents get no entry in the new archive, so that name disappears from it.
				if (file.getValue() == null) {
					logger.warn("File '" + file.getKey() + "' content is NULL");
					continue;
				}
				ZipEntry entreeZIP = new ZipEntry(file.getKey());
				zos.putNextEntry(entreeZIP);
				BufferedOutputStream flushOut = new BufferedOutputStream(zos);
				DataOutputStream fileData = new DataOutputStream(flushOut);
				// Compression is effectuate ZIP during the write operation in
				// the flow
				fileData.write(file.getValue());
				// Pushes the bytes held in the BufferedOutputStream into zos before closeEntry
				// ends the entry; without it they would not land in this entry.
				fileData.flush();
				zos.closeEntry();

			}

			// Closing writes the central directory; bytes taken before this would not form a
			// complete archive.
			zos.close();
			res = bos.toByteArray();
			bos.close();
		} catch (IOException e) {
			throw new CodecException("IO Exception while compressing", e);
		}
		// Set only when compression succeeded; on failure data keeps the previous archive. The
		// cached name list is dropped so that it is listed again.
		this.data = res;
		this.files = null;
	}

	@Override
	String[] getFiles() {
		if (this.data == null)
			return new String[0];
		// The TreeSet returns the names sorted and without duplicates.
		Set<String> files = new TreeSet<String>();
		try {
			ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));
			ZipEntry entry = null;
			while((entry = zis.getNextEntry()) != null) {
				files.add(entry.getName());
			}
			zis.close();
		} catch (IOException e) {
			// On a read error, the names collected before it are still returned.
			logger.error("Exception", e);
		}
		
		return files.toArray(new String[0]);
	}

}
