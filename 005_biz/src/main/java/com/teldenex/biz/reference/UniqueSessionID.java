/*
 * Identifier like the session-less one, but with -1 marking an absent session, so that formatting
 * keeps the parsed shape. "AB-5" parses to session -1 and prints back as "AB-5", while "AB-3-5"
 * keeps all three parts. Equality and hashing use the abbreviation, session and sequence.
 */
package com.teldenex.biz.reference;

/**
 * ID with an optional session part (-1 when absent).
 */
public class UniqueSessionID implements ID {

	public UniqueSessionID(String mi) {
		// Any part count other than two or three throws IllegalArgumentException. An abbreviation
		// containing a dash splits into extra parts.
		String[] tab = mi.split(SEP);
		switch (tab.length) {
		case 2:
			abbrev = tab[0];
			this.session = -1;
			id = Long.parseLong(tab[1]);
			break;
		case 3:
			abbrev = tab[0];
			this.session = Long.parseLong(tab[1]);
			id = Long.parseLong(tab[2]);
			break;
		default:
			throw new IllegalArgumentException("Illegal id : " + mi);
		}
	}

	public UniqueSessionID(String abbrev, long session, long id) {
		this.abbrev = abbrev;
		this.id = id;
		this.session = session;
	}

	public UniqueSessionID(String abbrev, long id) {
		this.abbrev = abbrev;
		this.id = id;
		this.session = -1;
	}

	public long getSequence() {
		return id;
	}

	public String getAbbrev() {
		return abbrev;
	}

	public String getId() {
		if (session == -1)
			return abbrev + SEP + id;
		else
			return abbrev + SEP + session + SEP + id;
	}

	public String toString() {
		return getId();
	}

	/**
	 * The id without its abbreviation, such as "3-5" or "5".
	 */
	public String getSuffix() {
		if (session == -1)
			return "" + id;
		else
			return session + SEP + id;
	}

	@Override public int hashCode() {
		// Built only from fields compared in equals, so equal IDs share a hash.
		return (int) (abbrev.length() * session * id);
	}

	@Override public boolean equals(Object obj) {
		if (!(obj instanceof UniqueSessionID))
			return false;
		UniqueSessionID o = (UniqueSessionID) obj;
		return (abbrev.equals(o.abbrev) && (id == o.id) && session == o.session);
	}

	private final static String SEP = "-";
	private final String abbrev;
	private final long session;
	private final long id;
}
