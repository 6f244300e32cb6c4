/*
 * Keeps one counter per abbreviation. next hands out increasing values starting at zero, and set
 * raises a counter to a value already in use. getSequences reports one past the highest value for
 * each abbreviation, which is the next free number.
 */
package com.teldenex.biz.data.pfd.id;

import com.teldenex.biz.model.store.ModelSequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Sequences {

	private static final long START = 0L;

	private final Map<String, Long> sequences = new HashMap<>();

	long next(String key) {
		// The first call for a key stores START and returns it without incrementing.
		if (!sequences.containsKey(key)) {
			sequences.put(key, START);
			return START;
		}
		long value = sequences.get(key);
		value++;
		sequences.put(key, value);
		return value;
	}

	void set(String key, long value) {
		// An absent key is stored as given, and the comparison below then leaves it unchanged.
		// Otherwise only a larger value replaces the counter, so it never decreases: with a
		// current value of 5, set 3 keeps 5 and set 7 stores 7.
		if (!sequences.containsKey(key)) {
			sequences.put(key, value);
		}
		long current = sequences.get(key);
		if (value > current) {
			sequences.put(key, value);
		}
	}

	List<ModelSequence> getSequences() {
		List<ModelSequence> list = new ArrayList<>(sequences.size());
		for (Map.Entry<String, Long> entry : sequences.entrySet()) {
			// Reports one past the last used value: after next has returned 0, 1 and 2, the
			// reported sequence is 3.
			list.add(new ModelSequenceImpl(entry.getKey(), entry.getValue() + 1));
		}
		return list;
	}

	static class ModelSequenceImpl implements ModelSequence {

		private final String abbrev;
		private final long id;

		ModelSequenceImpl(String abbrev, long id) {
			this.abbrev = abbrev;
			this.id = id;
		}

		/**
		 * Hashing and equality use only the abbreviation, so two entries with the same
		 * abbreviation but different sequences are equal.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((abbrev == null) ? 0 : abbrev.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			ModelSequenceImpl other = (ModelSequenceImpl) obj;
			if (abbrev == null) {
				if (other.abbrev != null) {
					return false;
				}
			} else if (!abbrev.equals(other.abbrev)) {
				return false;
			}
			return true;
		}

		@Override
		public String getId() {
			return abbrev;
		}

		@Override
		public long getSequence() {
			return id;
		}

		@Override
		public long getXMLSequence() {
			return 0;
		}

	}

}
