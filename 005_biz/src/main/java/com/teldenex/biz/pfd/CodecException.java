package com.teldenex.biz.pfd;

/**
 * Failure while encoding or decoding a .pfd file or one of its parts.
 */
public class CodecException extends Exception {

	private static final long serialVersionUID = 5087371253987049602L;

	public CodecException(String message) {
		super(message);
	}

	public CodecException(Throwable cause) {
		super(cause);
	}

	public CodecException(String message, Throwable cause) {
		super(message, cause);
	}
}
