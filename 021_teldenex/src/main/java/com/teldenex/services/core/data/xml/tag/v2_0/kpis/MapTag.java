package com.teldenex.services.core.data.xml.tag.v2_0.kpis;

import com.teldenex.biz.data.pfd.EntryTag;
import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.xml.XMLTag;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class MapTag.
 *
 * @param <E> the element type
 * @param <F> the generic type
 */
public class MapTag<E,F> extends XMLTag {
	
	/** The map. */
	protected final Map<E, F> map = new HashMap<E, F>();
	
	/** The key convertor. */
	private final BidiConvertor<E,String> keyConvertor;
	
	/** The value convertor. */
	private final BidiConvertor<F,String> valueConvertor;

	/** 
	 * Instantiates a new map tag.
	 *
	 * @param keyConvertor the key convertor
	 * @param valueConvertor the value convertor
	 */
	protected MapTag(BidiConvertor<E,String> keyConvertor, BidiConvertor<F,String> valueConvertor) {
		// Used when parsing: the tag starts empty and entries arrive one at a time through
		// addEntry.
		this.keyConvertor = keyConvertor;
		this.valueConvertor = valueConvertor;
	}
	
	/**
	 * Instantiates a new map tag.
	 *
	 * @param tagName the tag name
	 * @param content the content
	 * @param keyConvertor the key convertor
	 * @param valueConvertor the value convertor
	 */
	public MapTag(String tagName,Map<E,F> content, BidiConvertor<E,String> keyConvertor, BidiConvertor<F,String> valueConvertor) {
		this(keyConvertor,valueConvertor);
		setTagName(tagName);
		
		// Each entry is written as key and value strings. An empty map yields a tag with no
		// entries.
		for(Map.Entry<E,F> entry : content.entrySet()) {
			String key = keyConvertor.to(entry.getKey());
			String value = valueConvertor.to(entry.getValue());
			addSubTag(new EntryTag(key,value));
		}
	}
	
	/**
	 * Adds the entry.
	 *
	 * @param entry the entry
	 */
	public void addEntry(EntryTag entry) {
		// A key repeated in the input overwrites the earlier value.
		map.put(keyConvertor.backTo(entry.getKey()), valueConvertor.backTo(entry.getValue()));
	}
	
	/**
	 * Gets the content.
	 *
	 * @return the content
	 */
	public Map<E,F> getContent() {
		// Returns the live map, so callers see later addEntry calls.
		return map;
	}
}
