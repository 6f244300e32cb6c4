package com.teldenex.biz.bo;

import com.teldenex.biz.BusinessException;

/**
 * Exception raised in case the relation annotation is wrong.
 *
 *
 */
public class AnnotationException extends BusinessException {

	private static final long serialVersionUID = 4949594685470059946L;

	/**
	 * Raised by RelationManager when relation methods cannot be found or invoked.
	 */
	public AnnotationException(String msg) {
		super(msg);
	}

}
