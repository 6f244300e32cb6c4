package com.teldenex.rcp.simulations.commons.pf;

/**
 * DOT_FILE_EXT is ".pfd" and STAR_FILE_EXT is "*.pfd", the filter a file chooser uses for product
 * files.
 */
public interface Branding {
	/** Identifies the product name */
	static final String PRODUCT = "TeldeNex";
	/** Identifies the evaluation version product name */
	static final String PRODUCT_EVAL = PRODUCT + " First Experience";
	/** File extension in upper case */
	static final String FILE_EXT_OS = "PFD";
	/** File extension */
	static final String FILE_EXT = "pfd";
	/** File extension including the dot */
	static final String DOT_FILE_EXT = "." + FILE_EXT;	
	/** File extension for a file chooser to display all the teldenex files. */
	static final String STAR_FILE_EXT = "*" + DOT_FILE_EXT;
}
