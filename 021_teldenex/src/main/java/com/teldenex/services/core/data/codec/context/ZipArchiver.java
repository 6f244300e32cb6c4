/*
 * Keeps the whole zip in memory as the archive data and reads entries by scanning it from the
 * start on each request. The name list is built from one scan, sorted, and cached by getFileNames
 * until write replaces the data. write builds a new deflated zip at the highest compression level
 * from a map of names to contents and skips null contents. The constructor only reads the zip to
 * log its entry names.
 */
package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.data.codec.CodecException;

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
 * Implementation of an Archiver that archives contents in a Zip.
 */
public class ZipArchiver extends Archiver<byte[]> 
{
	/**
	 * Buffer size to copy from the Zip stream.
	 */
	private static final int BUFFER_SIZE = 4096;

	/**
	 * Creates a ZipArchiver encapsulating provided data.
	 * 
	 * @param zip Data to be encapsulated.
	 */
	public ZipArchiver(final byte[] zip) 
	{
		super(zip);
		// The zip is scanned here only when info logging is enabled; a read error is logged and
		// construction still succeeds.
		if ((data != null) && logger.isInfoEnabled()) 
		{
			ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));

			ZipEntry entry = null;
			StringBuilder builder = new StringBuilder("PFD archive contents :");
			try {
				while ((entry = zis.getNextEntry()) != null) {
					builder.append("\n\t - ").append(entry.getName());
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

	@Override
	public byte[] readFile(final String fileName) throws CodecException 
	{
		if (data == null) 
		{
			return null;
		}
		// Checking the cached name list first means an unknown name returns null without unpacking
		// the zip.
		if (!checkFile(fileName)) 
		{
			return null;
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] content = (byte[]) null;
		ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));

		byte[] buffer = new byte[BUFFER_SIZE];
		ZipEntry entry = null;
		try 
		{
			while ((entry = zis.getNextEntry()) != null) 
			{
				if (entry.getName().equals(fileName)) 
				{
					int size = 0;
					int count;
					// read returns -1 at the end of the current entry, so only the bytes of the
					// matching entry reach the buffer.
					while ((count = zis.read(buffer, 0, BUFFER_SIZE)) != -1) {
						bos.write(buffer, 0, count);
						size += count;
					}
					content =  bos.toByteArray();
					bos.close();
				}
			}
		} 
		catch (IOException e) 
		{
			throw new CodecException(e);
		} 
		finally 
		{
			try 
			{
				zis.close();
			} 
			catch (IOException e) 
			{
				logger.error("Exception", e);
			}
		}
		return content;
	}

	@Override
	public void write(final Map<String, byte[]> files) throws CodecException
	{
		/* everything has been modified*/
		byte[] res = (byte[]) null;
		try 
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			ZipOutputStream zos = new ZipOutputStream(bos);

			// i want deflate method
			zos.setMethod(ZipOutputStream.DEFLATED);

			// i want maximum compression
			zos.setLevel(Deflater.BEST_COMPRESSION);


			for (Map.Entry<String, byte[]> file : files.entrySet()) 
			{
				if (file.getValue() != null) 
				{
					ZipEntry entreeZIP = new ZipEntry(file.getKey());

					zos.putNextEntry(entreeZIP);                
					// The wrapper streams are flushed but not closed, since closing them would
					// close zos and end the zip after the first entry.
					BufferedOutputStream flushOut = new BufferedOutputStream(zos);

					DataOutputStream fileData = new DataOutputStream(flushOut);

					fileData.write(file.getValue());

					fileData.flush();

					zos.closeEntry();
				} 
				else 
				{
					logger.warn("File '" + file.getKey() + "' content is NULL");
				}
			}
			// close the ZIP file
			zos.close();
			res = bos.toByteArray();

			bos.close();
		} 
		catch (IOException e) 
		{
			throw new CodecException("IO Exception while compressing", e);
		}
		// Clearing the cached names makes the next getFileNames scan the new zip, so checkFile
		// sees the names just written.
		data = res;
		this.files = null;
	}
	@Override
	String[] getFiles() 
	{
		if (data == null) 
		{
			return new String[0];
		}
		// A TreeSet sorts the names and drops repeats, so entries "b.xml" then "a.xml" are listed
		// as "a.xml", "b.xml".
		Set<String> files = new TreeSet<String>();
		try 
		{
			ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(data));
			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null) 
			{
				files.add(entry.getName());
			}
			zis.close();
		} 
		catch (IOException e) 
		{
			// On a read error the names gathered so far are still returned.
			logger.error("Exception", e);
		}
		return files.toArray(new String[0]);
	}
}
