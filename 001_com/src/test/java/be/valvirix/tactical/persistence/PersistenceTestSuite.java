package be.valvirix.tactical.persistence;

import junit.framework.Test;
import junit.framework.TestSuite;

public class PersistenceTestSuite {
	
	public static Test suite() {
		// Builds a JUnit suite with a name but no tests added, so running it executes nothing.
		TestSuite suite = new TestSuite("Test for be.li3.persistence");
		return suite;
	}

}
