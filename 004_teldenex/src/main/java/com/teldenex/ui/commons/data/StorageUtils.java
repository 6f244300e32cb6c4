/*
 * Reads an InputStream fully into a byte array and closes it. getByteContent reads until the end
 * of the stream. The two forced variants take the byte count from available() when they start.
 */
package com.teldenex.ui.commons.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

class StorageUtils {

	public static final Logger logger = Logger.getLogger(StorageUtils.class);

	private static final int PACKET_SIZE = 16384;


	/**
	 * Reads in full 16384-byte chunks, stops at the first chunk shorter than that (the end of the
	 * stream), and closes the stream.
	 */
	static byte[] getByteContent(InputStream is) throws IOException {
		// Each chunk is a full PACKET_SIZE array, and only the last one may be partly filled.
		List<byte[]> toReaderServletStream = new LinkedList<byte[]>();
		int totalRead = 0, totalAdded = 0, chunkReaded;
		do {
			byte[] tmpChunk = new byte[PACKET_SIZE];
			chunkReaded = is.readNBytes(tmpChunk, 0, PACKET_SIZE);
			if (chunkReaded > 0) {
				toReaderServletStream.add(tmpChunk);
				totalRead += chunkReaded;
			}
		} while (chunkReaded == PACKET_SIZE);
		is.close();
		// Example: for 20000 bytes, the chunks hold 16384 and 3616 bytes. The first copy moves
		// 16384 bytes. For the second, 16384 plus 16384 exceeds 20000, so only 20000 minus 16384,
		// or 3616, bytes are copied. An empty stream gives an empty array.
		byte[] ret = new byte[totalRead];
		for (byte[] data : toReaderServletStream) {
			System.arraycopy(data, 0, ret, totalAdded, 
					((totalAdded + PACKET_SIZE)) > totalRead ? totalRead - totalAdded : PACKET_SIZE);
			totalAdded += PACKET_SIZE;
		}
		return ret;
	}

	/**
	 * Reads available() bytes packet by packet and logs each packet's contents as text.
	 */
	static byte[] getByteForcedContent2(InputStream is) throws IOException {
		List<byte[]> toReaderServletStream = new LinkedList<byte[]>();
		double available = is.available();
		int totalRead = (int) available;
		// Example: 20000 available gives ceil(20000/16384) = 2 packets. The first packet reads
		// 16384 bytes and the last reads 3616.
		int nbPacket = (int) Math.ceil(available / PACKET_SIZE);
		byte[] ret = new byte[totalRead];
		for(int i=0;i<nbPacket;i++){
			byte[] tmpChunk = new byte[PACKET_SIZE];
			int len = Math.min(PACKET_SIZE, totalRead - i*PACKET_SIZE), off = 0, n;
			// Loops because one read may return fewer bytes than asked.
			while (off < len && (n = is.read(tmpChunk, off, len - off)) > 0)
				off += n;
			toReaderServletStream.add(tmpChunk);
			if(i < nbPacket-1)
				System.arraycopy(tmpChunk, 0, ret, i*PACKET_SIZE, PACKET_SIZE);
			else
				System.arraycopy(tmpChunk, 0, ret, i*PACKET_SIZE, totalRead - i*PACKET_SIZE);
			logger.info("Reading " + PACKET_SIZE + " size");
			logger.info("\n" + new String(tmpChunk));
		}

		is.close();
		return ret;
	}
	
	static byte[] getByteForcedContent(InputStream is) throws IOException {
		// The result length is fixed by available() at the time of the call, and the bytes are
		// then read one at a time.
		int totalRead = is.available();
		byte[] ret = new byte[totalRead];
		for(int i=0;i<totalRead;i++)
			ret[i] = (byte) is.read();
		is.close();
		return ret;
	}
}
