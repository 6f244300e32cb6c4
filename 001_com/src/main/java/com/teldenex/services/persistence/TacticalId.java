/*
 * Serializable string identifier whose equality and hash code depend only on id, with two null ids
 * counted as equal. The two-argument constructor builds ids of the form prefix-sequence, taking
 * the prefix from the class's annotation, the metadata helper, or the simple class name.
 */
package com.teldenex.services.persistence;

import com.teldenex.services.persistence.annotation.persistence.MDPClass;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TacticalId implements Serializable {

	private static final long serialVersionUID = 3617856382565691445L;

	public static final Logger logger = Logger.getLogger(TacticalId.class);

	public String id;

	public TacticalId() {
	}

	public TacticalId(String id) {
		logger.info("Constructing new Id with value " + id);
		this.id = id;
	}

	/**
	 * The factory's manager must be an AbstractPersistenceManager, or the cast throws. For a class
	 * annotated as internal, klass "a.b.Task" with seq 7 gives "Task-7"; otherwise a persistent
	 * class uses its abbreviation from the metadata helper, and any other class its simple name.
	 */
	public TacticalId(String klass, long seq) {
		String prfx;
		MetaDataHelper meta = ((AbstractPersistenceManager) PersistenceFactory
				.getFactory().getPersistenceManager()).getMetaDataHelper();
		Class<?> cls = null;
		try {
			cls = Class.forName(klass);
			MDPClass annot = cls.getAnnotation(MDPClass.class);
			if (annot != null && annot.internal()) {
				// With no dot in the name, lastIndexOf returns -1 and substring(0) keeps the whole
				// name as the prefix.
				int p = klass.lastIndexOf(".");
				prfx = klass.substring(p + 1);
				id = prfx + "-" + seq;
				return;
			}
		} catch (Exception e) {
			logger.error("Exception", e);
		}
		if (meta.isPersistent(cls)) {
			try {
				prfx = meta.getClassAbbreviation(Class.forName(klass));
			} catch (Exception e1) {
				logger.error("Exception", e1);
				// If the abbreviation lookup fails, the full class name becomes the prefix.
				prfx = klass;
			}
		} else {
			int p = klass.lastIndexOf(".");
			prfx = klass.substring(p + 1);
		}

		id = prfx + "-" + seq;
	}

	public String toString() {
		return id;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof TacticalId))
			return false;
		return id == null ? ((TacticalId) other).id == null : id
				.equals(((TacticalId) other).id);
	}

	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
