package com.teldenex.commons.enums.user;

/**
 * Rights of a user on an object, from the weakest to the strongest: none, seeing it in lists,
 * reading its content, changing it.
 */
public enum Rights {
	NONE, VIEW, READ, WRITE;

	public boolean isAtLeast(Rights rights) {
		return compareTo(rights) >= 0;
	}

	public boolean isAtMost(Rights rights) {
		return compareTo(rights) <= 0;
	}
}
