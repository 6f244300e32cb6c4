package com.teldenex.services.core.reference;

import com.teldenex.services.core.store.UniqueID;

import java.util.Comparator;

/**
 * This interface is implemented by all objects wanting to give a unique reference that is exposable
 * to external systems.
 * The reference is a reference to an external source like a msproject or another XML file
 * The reference is done in a string format.
 * it needs to provide specific values for each object that cannot be duplicated within the model
 * These values must be :
 * A unique string that cannot be modified
 * 
 *
 */
public interface Reference {
	
	/**
	 * Comparator for reference
	 */
	Comparator<Reference> COMPARATOR = new Comparator<Reference>() {
	
		@Override
		public int compare(Reference o1, Reference o2) {
			// Orders by source type in enum declaration order (PFD, MPP, XML), then by prefix
			// text, then by suffix as a number. Suffixes must parse as long, otherwise
			// Long.valueOf throws NumberFormatException.
			int res = o1.getSourceType().compareTo(o2.getSourceType());
			if(res!=0) return res;
			res = o1.getIDPrefix().compareTo(o2.getIDPrefix());
			if(res!=0) return res;
			// Comparing suffixes as numbers puts T-9 before T-10, which plain string order would
			// reverse.
			return Long.valueOf(o1.getIDSuffix()).compareTo(Long.valueOf(o2.getIDSuffix()));
		}
	};
	
	/**
	 * Comparator for reference string
	 */
	Comparator<String> RAW_COMPARATOR = new Comparator<String>() {
		
		@Override
		public int compare(String o1, String o2) {
			// Both strings are parsed again on every call. A string without ':' or '-' makes the
			// parse throw IllegalArgumentException.
			Reference r1 = ReferenceFactory.createReference(o1);
			Reference r2 = ReferenceFactory.createReference(o2);
			return COMPARATOR.compare(r1,r2);
		}
	};
	
	/**
	 * Compare just the IDSuffixes as numbers; a non-numeric suffix counts as 0
	 */
	Comparator<String> ID_COMPARATOR = new Comparator<String>() {
		
		@Override
		public int compare(String o1, String o2) {
			Reference r1 = ReferenceFactory.createReference(o1);
			Reference r2 = ReferenceFactory.createReference(o2);
			Long l1;
			try {
				// Source type and prefix are ignored, so PFD:T-5 and MPP:R-5 compare equal. A
				// suffix such as "abc" or an empty one counts as 0.
				l1=  Long.valueOf(r1.getIDSuffix());
			} catch (NumberFormatException e) {
				l1= 0L;
			}
			Long l2;
			try {
				l2=  Long.valueOf(r2.getIDSuffix());
			} catch (NumberFormatException e) {
				l2= 0L;
			}
			return l1.compareTo(l2);
					
		}
	};
	
	/**
	 * Return the reference string, made of the source type and the ID
	 * @return the reference as string
	 */
	public String getSource();
	
	/**
	 * The ID is a combination of a class abbreviation and an identifier
	 * @return the ID for unik identification
	 */
	public String getID();
	
	/**
	 * Return the type of reference
	 * @return the type of reference
	 */
	public ReferenceSource getSourceType();
	
	/**
	 * The ID Suffix is the part of the ID after the separator
	 * @return the ID suffix
	 */
	public String getIDSuffix();
	
	/**
	 * The ID Prefix is the class abbreviation, the part of the ID before the separator
	 * @return the ID prefix
	 */
	public String getIDPrefix();
	
	/**
	 * Return the reference as UniqueID 
	 * @return the unique ID
	 */
	public UniqueID getUniqueID();
}
