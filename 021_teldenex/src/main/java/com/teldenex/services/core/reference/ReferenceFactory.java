/*
 * Static entry points that build references, either by parsing a stored reference string or from a
 * source type plus a model object or plus a class and identifier; the class-based forms use the
 * class abbreviation as the ID prefix.
 */
package com.teldenex.services.core.reference;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.MetaDataCache;

public class ReferenceFactory {

	
/**
 * Create a reference from a preformated string
 * @param source
 * @return the object reference
 */
	static public Reference createReference(String source){
		// A null string yields null instead of a parse error.
		if(source ==null)  return null;
		return new ReferenceImpl(source);
		
	}
	
	static public Reference createReference(ReferenceSource source, ModelObject mo){
		
		return new ReferenceImpl(source,mo.getId());
	
	}
	
	static public Reference createReference(ReferenceSource source, Class<? extends ModelObject> klass, String id){
		
		return new ReferenceImpl(source,MetaDataCache.getInstance().getClassAbbreviation(klass),id);
	
	}
	
	static public Reference createReference(ReferenceSource source, Class<? extends ModelObject> klass, long id){
		
		return new ReferenceImpl(source,MetaDataCache.getInstance().getClassAbbreviation(klass),id+"");
	
	}
}
