package com.teldenex.commons.convert;

import org.joda.time.Duration;

/**
 * Two-way conversion between a type F and a type T. The shared text convertors below turn null
 * into null both ways.
 */
public interface BidiConvertor<F, T> {

	T to(F f);

	F backTo(T t);

	/** Identity on strings. */
	BidiConvertor<String, String> STRING = new DirectConvertor<String>();

	/** Decimal text of an Integer. */
	BidiConvertor<Integer, String> INT_STRING = new BidiConvertor<Integer, String>() {
		@Override
		public String to(Integer f) {
			return f == null ? null : f.toString();
		}

		@Override
		public Integer backTo(String t) {
			return t == null ? null : Integer.valueOf(t.trim());
		}
	};

	/** Decimal text of a Long. */
	BidiConvertor<Long, String> LONG_STRING = new BidiConvertor<Long, String>() {
		@Override
		public String to(Long f) {
			return f == null ? null : f.toString();
		}

		@Override
		public Long backTo(String t) {
			return t == null ? null : Long.valueOf(t.trim());
		}
	};

	/** Double.toString text of a Double. */
	BidiConvertor<Double, String> DOUBLE_STRING = new BidiConvertor<Double, String>() {
		@Override
		public String to(Double f) {
			return f == null ? null : f.toString();
		}

		@Override
		public Double backTo(String t) {
			return t == null ? null : Double.valueOf(t.trim());
		}
	};

	/** Decimal text of the duration in milliseconds. */
	BidiConvertor<Duration, String> DURATION_STRING = new BidiConvertor<Duration, String>() {
		@Override
		public String to(Duration f) {
			return f == null ? null : Long.toString(f.getMillis());
		}

		@Override
		public Duration backTo(String t) {
			return t == null ? null : new Duration(Long.parseLong(t.trim()));
		}
	};
}
