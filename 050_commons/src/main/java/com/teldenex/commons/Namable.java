package com.teldenex.commons;

/**
 * Something with a display name.
 */
public interface Namable {

	String getName();
}
