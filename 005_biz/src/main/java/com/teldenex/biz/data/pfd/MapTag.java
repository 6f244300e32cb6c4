/*
 * Converts between a typed map and XML entry sub-tags. The four-argument constructor turns each
 * content entry into string key and value with the convertors' to method and adds one EntryTag per
 * entry. addEntry reverses this with backTo into the internal HashMap.
 */
package com.teldenex.biz.data.pfd;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.xml.XMLTag;

import java.util.HashMap;
import java.util.Map;

public class MapTag<E, F> extends XMLTag {

	protected final Map<E, F> map = new HashMap<E, F>();

	private final BidiConvertor<E, String> keyConvertor;

	private final BidiConvertor<F, String> valueConvertor;

	protected MapTag(BidiConvertor<E, String> keyConvertor,
			BidiConvertor<F, String> valueConvertor) {
		this.keyConvertor = keyConvertor;
		this.valueConvertor = valueConvertor;
	}

	public MapTag(String tagName, 
			Map<E, F> content, 
			BidiConvertor<E, String> keyConvertor,
			BidiConvertor<F, String> valueConvertor) {
		this(keyConvertor, valueConvertor);

		setTagName(tagName);

		for (Map.Entry<E, F> entry : content.entrySet()) {
			String key = keyConvertor.to(entry.getKey());
			String value = valueConvertor.to(entry.getValue());
			addSubTag(new EntryTag(key, value));
		}
	}

	/**
	 * A key that converts equal to an earlier one replaces that entry's value.
	 */
	public void addEntry(EntryTag entry) {
		map.put(keyConvertor.backTo(entry.getKey()),
				valueConvertor.backTo(entry.getValue()));

	}

	/**
	 * Returns the live map, so caller changes affect this tag; it holds only entries added through
	 * addEntry, not the constructor's content.
	 */
	public Map<E, F> getContent() {
		return map;
	}
}
