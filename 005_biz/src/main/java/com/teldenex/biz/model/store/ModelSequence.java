package com.teldenex.biz.model.store;

/**
 * Interface associée à une séquence du store.
 */
public interface ModelSequence {

	/**
	 * @return le nom de la sequence.
	 */
	public String getId();

	/**
	 * @return la valeur de séquence.
	 */
	public long getSequence();

	/**
	 * @return la valeur de la séquence formaté pour XML.
	 */
	public long getXMLSequence();
}
