package com.teldenex.commons.convert;

/**
 * Enum constant to and from its name; null gives null both ways, an unknown name throws
 * IllegalArgumentException.
 */
public class EnumBidiConvertor<E extends Enum<E>> implements BidiConvertor<E, String> {

	private final Class<E> klass;

	public EnumBidiConvertor(Class<E> klass) {
		this.klass = klass;
	}

	@Override
	public String to(E f) {
		return f == null ? null : f.name();
	}

	@Override
	public E backTo(String t) {
		return t == null ? null : Enum.valueOf(klass, t);
	}
}
