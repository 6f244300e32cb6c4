/*
 * Placeholder source for new, unsaved data: it holds zero bytes, is named by a localized string
 * and is read-only.
 */
package com.teldenex.ui.commons.data;

import java.io.IOException;

public class EmptyDataSource implements DataSource {
	private static final String NAME = Messages.EmptyDataSource_new_data;
	
	EmptyDataSource() {
	}

	@Override
	public byte[] getData() throws IOException {
		return new byte[] {};
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getShortName() {
		return NAME;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public void release() {
	}

	@Override
	public int hashCode() {
		return NAME.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		// Every instance counts as equal, which matches hashCode returning the shared name's hash.
		if (obj instanceof EmptyDataSource == false)
			return false;
		return true;
	}

	public void releaseWhile(Runnable runnable) {
		runnable.run();
	}
}
