/*
 * Keeps process-wide counts of facade returns: calls counts invocations and returns counts the
 * objects handed back. The collection overloads log a summary line every thousand calls.
 */
package com.teldenex.services.core.facade.service;

import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class Stat {

	private static long returns;

	private static long calls;

	public static final Logger logger = Logger.getLogger(Stat.class);
	
	static void reset() {
		returns = 0;
		calls = 0;
	}
	
	/**
	 * A single object counts as one return and skips the logging check, so no line is logged when
	 * this call lands on a multiple of 1000.
	 */
	static <E> E returned(E e) {
		returns++;
		calls++;
		return e;
	}

	static <E> List<E> returned(List<E> e) {
		returns += e.size();
		calls++;
		log();
		return e;
	}
	
	static <E> Set<E> returned(Set<E> e) {
		returns += e.size();
		calls++;
    	log();
    	return e;
	}

	private static void log() {
        // For example, if the 2000th call returns a List or Set, it logs "2000 calls : N objects
        // returned".
        if (calls % 1000 == 0) {
            logger.info(new StringBuilder().append(calls).append(" calls : ").append(returns).append(" objects returned").toString());
		}
	}
	
}
