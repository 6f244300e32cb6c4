/*
 * Treats every pair of objects as equal, so it imposes no order on any elements.
 */
package com.teldenex.ui.resource.panel.details.table.controller;

import java.util.Comparator;

public class ResourceDetailsComparator implements Comparator {
	@Override
	public int compare(final Object object1, final Object object2) {
		return 0;
	}
}
