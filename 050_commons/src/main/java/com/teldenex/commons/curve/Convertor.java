package com.teldenex.commons.curve;

/**
 * One way conversion of an object into another one.
 */
public interface Convertor<F, T> {

	T to(F e);
}
