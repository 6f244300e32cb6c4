package com.teldenex.ui.task.panel.details.container.summary.model.objetcs;

import java.util.Comparator;

/**
 * Orders summary lines by name, ignoring case; lines without a name come first.
 */
public class ISLineComparator implements Comparator<ISLine> {

	@Override
	public int compare(ISLine o1, ISLine o2) {
		String name1 = o1.getName();
		String name2 = o2.getName();
		if (name1 == null || name2 == null) {
			return name1 == null ? (name2 == null ? 0 : -1) : 1;
		}
		return name1.compareToIgnoreCase(name2);
	}
}
