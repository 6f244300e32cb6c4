/*
 * Keeps a zip archive as a byte array in the inherited data field and reads or rebuilds it entry
 * by entry. Each read opens a fresh ZipInputStream over data and scans the entries in order, so
 * every call is a full pass. write replaces data with a newly compressed archive built from a
 * name-to-content map, then clears the inherited files field. A null data field means there is no
 * archive: readFile and readAll return null, and getFiles returns an empty array.
 */
package com.teldenex.biz.pfd.arc;

import com.teldenex.biz.pfd.CodecException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archiving class
 */
public class ZipArchiver extends Archiver<byte[]> {

	private static final int BUFFER_SIZE = 4096;
	
	public ZipArchiver() {
		super(null);
	}
	
	/**
	 * Constructs a Zip archiver with some data
	 */
	public ZipArchiver(byte[] zip) {
		super(zip);
	}

	/**
	 * Constructs a Zip archiver with some files
	 * @throws CodecException
	 */
	public ZipArchiver(Map<String, byte[]> map) throws CodecException {
		super(null);
		// The map is compressed straight away, so data holds the archive once construction ends.
		write(map);
	}
	
	@Override
	public byte[] readFile(String fileName) throws CodecException {
		
		if (data == null) return null;
		// Names that checkFile refuses give null without opening the archive.
		if (!checkFile(fileName)) return null;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] sharedData = (byte[]) null;
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));
		byte[] buffer = new byte[BUFFER_SIZE];
		ZipEntry entry = null;
		try {
			// The whole archive is scanned; a name that is never matched leaves the result null.
			while ((entry = zis.getNextEntry()) != null) {
				if (entry.getName().equals(fileName)) {
					int count = 0;
					int size = 0;
					while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1) {
						bos.write(buffer, 0, count);
						size += count;
					}
					sharedData = bos.toByteArray();
					bos.close();
				}
			}
		} catch (IOException ioe) {
			throw new CodecException(ioe);
		} finally {
			try {
				zis.close();
			} catch (IOException e) {
				logger.error("Exception", e);
			}
		}

		return sharedData;
	}

	/**
	 * Reads all the files from the zip.
	 * @return the contents of the files
	 * @throws CodecException may throw exception
	 */
	public Map<String, byte[]> readAll() throws CodecException {
		
		if (data == null) return null;
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));
		byte[] buffer = new byte[BUFFER_SIZE];
		ZipEntry entry = null;
		try {
			while ((entry = zis.getNextEntry()) != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] sharedData = (byte[]) null;
				int count = 0;
				while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1) {
					bos.write(buffer, 0, count);
				}
				sharedData = bos.toByteArray();
				// An entry with a repeated name overwrites the earlier content stored under that
				// key.
				map.put(entry.getName(), sharedData);
			}
		} catch (IOException ioe) {
			throw new CodecException(ioe);
		} finally {
			try {
				zis.close();
			} catch (IOException e) {
				logger.error("Exception", e);
			}
		}
		return map;		
	}

	
	/**
	 * Writes all the files.
	 * @param files maps file names to file contents
	 * @throws CodecException may throw exception
	 */
	@Override
	public void write(Map<String, byte[]> files) throws CodecException {
	
		byte[] res = (byte[]) null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream zos = new ZipOutputStream(bos);
			zos.setMethod(ZipOutputStream.DEFLATED);
			zos.setLevel(Deflater.BEST_COMPRESSION);
			Set<Entry<String, byte[]>> entrySet = files.entrySet();
			for (Entry<String, byte[]> file : entrySet) {
				// Null contents are skipped with a warning, so that name is absent from the
				// archive.
				if(file.getValue()!=null){
					ZipEntry entreeZIP = new ZipEntry(file.getKey());
					zos.putNextEntry(entreeZIP);
					BufferedOutputStream flushOut = new BufferedOutputStream(
							zos);
					DataOutputStream fileData = new DataOutputStream(flushOut);
					fileData.write(file.getValue());
					// The flush pushes buffered bytes into the current entry before closeEntry.
					// The wrappers are not closed, because closing them would also close zos.
					fileData.flush();
					zos.closeEntry();
				} else {
					logger.warn("File '"+file.getKey()+"' content is NULL");
				}
			}
			// The central directory is written by close, so the bytes are taken after it.
			zos.close();
			res = bos.toByteArray();
			bos.close();
		} catch (IOException ioe) {
			throw new CodecException("IO Exception while compressing", ioe);
		}
		// data is only replaced after the archive is fully built, so an IOException leaves the
		// previous archive in place.
		data = res;		
		this.files = null;
	}

	@Override
	String[] getFiles() {
		
		if (data == null) return new String[0];
		// A TreeSet returns the names sorted and without duplicates.
		Set<String> files = new TreeSet<String>();
		try {			
			ZipInputStream zis = new ZipInputStream(
					new ByteArrayInputStream(data));
			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null) {
				files.add(entry.getName());
			}
			zis.close();
			
		} catch (IOException e) {
			// Read failures become unchecked, because this method declares no exceptions.
			throw new IllegalStateException("Unable to list the zip entries", e);
		}

		return files.toArray(new String[0]);
	}
	
}
