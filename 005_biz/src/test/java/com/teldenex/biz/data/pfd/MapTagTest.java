/*
 * Round-trips a map of integers to doubles through MapTag, with each key and value turned to and
 * from text by the given convertors. On the way out, each pair becomes an entry element with key
 * and value attributes. On the way back, string pairs handed one at a time to addEntry must
 * rebuild a map equal to the first one.
 */
package com.teldenex.biz.data.pfd;

import static org.junit.Assert.assertEquals;

import com.teldenex.commons.convert.BidiConvertor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MapTagTest {

	@Test
	public void mapWrittenAsEntriesIsReadBackTyped() {
		Map<Integer, Double> content = new LinkedHashMap<Integer, Double>();
		content.put(3, 1.5);
		content.put(7, -2.0);
		MapTag<Integer, Double> written = new MapTag<Integer, Double>("weights", content,
				BidiConvertor.INT_STRING, BidiConvertor.DOUBLE_STRING);
		// LinkedHashMap keeps insertion order, so the entry for 3 is expected before the entry for
		// 7.
		assertEquals("<weights><entry key=\"3\" value=\"1.5\"/><entry key=\"7\" value=\"-2.0\"/></weights>",
				written.produceXML());

		// as the digester does: an empty entry filled by its setters, then handed to addEntry
		MapTag<Integer, Double> read = new MapTag<Integer, Double>("weights",
				new LinkedHashMap<Integer, Double>(), BidiConvertor.INT_STRING, BidiConvertor.DOUBLE_STRING);
		for (String[] kv : new String[][] { { "3", "1.5" }, { "7", "-2.0" } }) {
			EntryTag entry = new EntryTag();
			entry.setKey(kv[0]);
			entry.setValue(kv[1]);
			read.addEntry(entry);
		}
		assertEquals(content, read.getContent());
	}
}
