/*
 * Creates persistent Sequence objects keyed by a class abbreviation. Each holds two counters: a
 * sequence and an XML sequence. The class-based overloads look up the abbreviation in
 * MetaDataCache, and the shortest one starts both counters at 0.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.MetaDataCache;

public abstract class StoreFactory {

	public static Sequence createSequence(Class<? extends ModelObject> klass) throws CoreException {
		return createSequence(klass, 0, 0);
	}
	
	public static Sequence createSequence(Class<? extends ModelObject> klass, long sequence, long xmlSequence) throws CoreException {
		String abbrev = MetaDataCache.getInstance().getClassAbbreviation(klass);
		return createSequence(abbrev, sequence, xmlSequence);
	}
	
	public static Sequence createSequence(String abbrev, long sequence, long xmlSequence) throws CoreException {
		// The abbreviation goes to createPersistentObject together with two flags and a null,
		// whose meaning DomainFactory defines. Both counters are then set on the new object.
		Sequence seq = DomainFactory.createPersistentObject(Sequence.class, abbrev, true, false, null);
		seq.setSequence(sequence);
		seq.setXMLSequence(xmlSequence);
		return seq;
	}
}
