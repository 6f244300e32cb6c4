/*
 * Orders named entities by a chain of tie-breakers: null entities, then null names, sort first;
 * then names are compared ignoring case, then by reversed case-sensitive order, then by id. When
 * both names end in a parenthesized number after the same prefix, that number decides, so
 * "Room(3)" precedes "Room(12)" even though text order puts "Room(12)" first.
 */
package com.teldenex.rcp.simulations.model.services.comparator;

import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;

import java.util.Comparator;
import java.util.regex.Pattern;

public class EntityComparator<E extends INamedEntity> implements Comparator<INamedEntity> {

	@Override
	public int compare(INamedEntity o1, INamedEntity o2) {

		if (o1 == null || o2 == null) {
			return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
		}

		if (o1 == o2) {
			return 0;
		}

		String o1Name = o1.getName();
		String o2Name = o2.getName();

		// first, compare name if the names are available for both entities
		if (o1Name == null && o2Name != null) {
			return -1;
		} else {
			if (o1Name != null && o2Name == null) {
				return 1;
			}
		}

		if (o1Name == null && o2Name == null) {
			return 0;
		}

		int comp = o1.getName().compareToIgnoreCase(o2.getName());

		// second case, verify if entities have the same case sensitive name
		if (comp == 0) {

			// Negated so that, among names equal ignoring case, the greater case-sensitive name
			// comes first, e.g. "abc" before "ABC".
			comp = -o1.getName().compareTo(o2.getName());
		}

		// if the entities have the same name, compare by id
		if (comp == 0) {

			return o1.getId().compareTo(o2.getId());
		}

		// case specific to entities with suffixes
		if (containsSuffix(o1.getName()) && containsSuffix(o2.getName())) {

			if (getNameWithoutSuffix(o1.getName()).compareTo(
					getNameWithoutSuffix(o2.getName())) == 0) {

				Integer iCapa1 = getSuffix(o1.getName());
				Integer iCapa2 = getSuffix(o2.getName());

				// getSuffix gives -1 when the name holds more than one "(", such as "A(b)(2)"; the
				// text comparison then stands.
				if (iCapa1 != -1 && iCapa2 != -1) {
					return iCapa1.compareTo(iCapa2);
				}
			}
		}

		return comp;
	}

	private boolean containsSuffix(String name) {

		return Pattern.matches("^.*\\(\\d+\\)$", name);
	}

	private String getNameWithoutSuffix(String name) {

		if (name == null) {
			return null;
		}

		final Pattern suffixPattern = Pattern.compile("\\(\\d+\\)");
		String[] split = suffixPattern.split(name);
		// Split drops trailing empty parts, so one part means the number sat only at the end; any
		// other count keeps the whole name.
		if (split.length == 1) {
			return split[0];
		} else {
			return name;
		}
	}

	private int getSuffix(String name) {

		final Pattern epic1Pattern = Pattern.compile("\\(");
		final Pattern epic2Pattern = Pattern.compile("\\)$");

		String[] split = epic2Pattern.split(name);
		if (split.length == 1) {
			split = epic1Pattern.split(split[0]);
			if (split.length == 2) {
				try {
					return Integer.parseInt(split[1]);
				} catch (NumberFormatException e) {
					// not a number: no suffix
				}
			}
		}

		return -1;
	}
}
