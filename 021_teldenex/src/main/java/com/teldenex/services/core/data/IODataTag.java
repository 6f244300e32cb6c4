package com.teldenex.services.core.data;

import com.teldenex.services.core.data.xml.CoreTag;

/*
 * IODataTag = Tag permettant de rendre accessible des informations lors de la lecture ou ecriture
 * dun fichier pfd
 */
public abstract class IODataTag<E, O extends IODataOptions, I> extends CoreTag {

	/**
	 * Must stay accessible with no arguments because IODataType.createTag instantiates tags
	 * reflectively.
	 */
	protected IODataTag() {
		// Classes employing this constructor as support for marshalling
	}

	/**
	 * Called by createTag after the tag name has been set.
	 */
	protected abstract void setData(E data, O options, I extraInformation);
}
