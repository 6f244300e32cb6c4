/*
 * Contract for a source of model bytes with display names, a writable flag and release hooks.
 */
package com.teldenex.ui.commons.data;

import java.io.IOException;

public interface DataSource {
	
	public byte[] getData() throws IOException;
	
	public String getName();
	
	public String getShortName();
	
	public boolean isReadOnly();
	
	public void release();
	
	public void releaseWhile(Runnable runnable);
}
