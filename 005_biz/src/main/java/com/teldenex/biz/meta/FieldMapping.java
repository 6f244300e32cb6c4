package com.teldenex.biz.meta;

/**
 * Mapping.
 *
 */
public enum FieldMapping {
	
	/** Mapping standard : objet d'une seule ligne en base */
	AUTO,
	
	/**	Objet dont le contenu est serialise en Blob 
	 * Pas d acces au DAO possible.
	 */
	BLOB;
}
