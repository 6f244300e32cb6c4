/*
 * Immutable reference holding a source type and an ID of the form prefix, hyphen, suffix;
 * getSource renders it as source, colon, ID, which the string constructor parses back, so
 * XML:AB-12 gives source XML, prefix AB and suffix 12.
 */
package com.teldenex.services.core.reference;

import com.teldenex.services.core.store.UniqueID;

class ReferenceImpl implements Reference {

	final static String SEPARATOR = ":";
	final static String ID_SEPARATOR = "-";
	
	
	private final ReferenceSource source;
	private final String id;
	
	
	/**
	 * Create a reference based on a string, parse the string to get the different parts
	 * @param src
	 */
	ReferenceImpl(String src){
		
		int pos = src.indexOf(SEPARATOR);
		if(pos ==-1)throw new IllegalArgumentException("Source '"+src+"' is invalid");
		// Enum valueOf throws IllegalArgumentException for a name that is not one of the
		// ReferenceSource constants.
		source = ReferenceSource.valueOf(src.substring(0,pos));
		if(source==null) throw new IllegalArgumentException("Source '"+src+"' is invalid");
		id = src.substring(pos+1);
		// An ID without the hyphen is rejected, since getIDPrefix and getIDSuffix split on it.
		if(id.indexOf(ID_SEPARATOR)==-1)throw new IllegalArgumentException("Source '"+src+"' is invalid");
		
	}
	
	ReferenceImpl(ReferenceSource src, String sid){
		if(sid.indexOf(ID_SEPARATOR)==-1)throw new IllegalArgumentException("Source '"+src+"' is invalid");
		source = src;
		id = sid;
	}
	
	ReferenceImpl(ReferenceSource src, String abbrev, String sid){
		
		source = src;
		// No check is needed here because the hyphen is inserted between abbreviation and
		// identifier.
		id = abbrev+ID_SEPARATOR+sid;
	}

	@Override
	public String getID() {
		return id;
	}

	@Override
	public ReferenceSource  getSourceType() {
		return source;
	}
	
	@Override
	public int hashCode() {
		return source.hashCode()*id.hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Reference)) return false;
		Reference ref = (Reference)o;
		if(id.equals(ref.getID()) && source.equals(ref.getSourceType()))return true;
		return false;
	}

	@Override
	public String getSource() {
		return source+":"+id;
	}

	@Override
	public String toString() {
		return getSource();
	}

	@Override
	public String getIDSuffix() {
		// Splits at the first hyphen, so AB-1-2 gives suffix 1-2 and prefix AB.
		int pos = id.indexOf(ID_SEPARATOR);
		return id.substring(pos+1);
	}

	@Override
	public String getIDPrefix() {
		int pos = id.indexOf(ID_SEPARATOR);
		return id.substring(0,pos);
	}
	
	@Override
	public UniqueID getUniqueID() {
		return  new UniqueID(id);
	}
}
