package com.teldenex.services.core.data.xml.tag;

/**
 * A very simple tag.
 * 
 * It is used to get the oid attribute of some elements
 */
public class ObjectIDTag {

	private String oid;
	
	public ObjectIDTag() {}
	
	/**
	 * Keeps the id exactly as given; it is null until set.
	 */
	public void setId(String id) {
		oid = id;
	}

	public String getId() {
		return oid;
	}
	
}
