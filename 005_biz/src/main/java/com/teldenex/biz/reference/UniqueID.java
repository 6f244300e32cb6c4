/*
 * Immutable identifier parsed from, or built as, a dash-separated abbreviation, optional session
 * and sequence number. The session defaults to 0 and getId always writes all three parts, so
 * "AB-5" reads back as "AB-0-5".
 */
package com.teldenex.biz.reference;

/**
 * ID for objects without sessions. Example : Meta-Object, ...
 */
public class UniqueID implements ID {

	public UniqueID(String mi) {
		// Any part count other than two or three, such as "AB-1-2-3", is rejected. A non-numeric
		// number part makes parseLong throw NumberFormatException.
		String[] tab = mi.split(SEP);
		switch (tab.length) {
		case 2:
			abbrev = tab[0];
			id = Long.parseLong(tab[1]);
			session = 0;
			break;
		case 3:
			abbrev = tab[0];
			session = Long.parseLong(tab[1]);
			id = Long.parseLong(tab[2]);
			break;
		default:
			throw new IllegalArgumentException("Wrong ID : " + mi);
		}
	}

	public UniqueID(String ab, long id) {
		this.abbrev = ab;
		this.id = id;
		this.session = 0;
	}

	public long getSequence() {
		return id;
	}

	public String getAbbrev() {
		return abbrev;
	}

	public String getId() {
		return abbrev + SEP + session + SEP + id;
	}

	public String toString() {
		return getId();
	}

	private final static String SEP = "-";
	private final String abbrev;
	private final long session;
	private final long id;
}
