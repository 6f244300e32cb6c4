/*
 * Holds the dynamic imposition settings for one stability object: an impose flag, a percent limit
 * (default 100) and a temporary-out flag. checkImpose tests a progress value against the limit,
 * and restoreValue clears only the temporary-out flag.
 */
package com.teldenex.processes.stability;

import com.teldenex.processes.toolkit.TaskToolkit;

public class DynamicImpose {
	private boolean temporaryOut = false;
	private boolean impose = false;
	private int limit = 100;

	public DynamicImpose() {
		this.impose = false;
		this.limit = 100;
		this.temporaryOut = false;
	}

	public DynamicImpose(boolean impose, int limit) {
		this.impose = impose;
		this.limit = limit;
		this.temporaryOut = false;
	}

	public boolean isTemporaryOut() {
		return temporaryOut;
	}

	public void setTemporaryOut(boolean temporaryOut) {
		this.temporaryOut = temporaryOut;
	}

	public boolean isImpose() {
		return impose;
	}

	public void setImpose(boolean impose) {
		this.impose = impose;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * True only when the limit is not the toolkit maximum and the value is strictly above it. For
	 * example, with limit 60, a value of 61 gives true and 60 gives false. The impose flag is not
	 * read here.
	 */
	public boolean checkImpose(int value) {
		boolean result = false;
		if (limit == TaskToolkit.getMaxImposeValue()) {
			result = false;
		} else {
			if (value > limit) {
				result = true;
			}
		}
		return result;
	}

	public void restoreValue() {
		this.temporaryOut = false;
	}
}
