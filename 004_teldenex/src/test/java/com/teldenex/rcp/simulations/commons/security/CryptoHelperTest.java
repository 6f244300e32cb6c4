package com.teldenex.rcp.simulations.commons.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class CryptoHelperTest {

	/** Fails when the shipped key (messages.properties) is not a usable AES key. */
	@Test
	public void decryptGivesBackWhatEncryptHid() throws Exception {
		CryptoHelper crypto = CryptoHelper.getInstance();
		String hidden = crypto.encrypt("00-1A-2B\tplugin\ttrue");
		assertFalse(hidden.contains("plugin"));
		assertEquals("00-1A-2B\tplugin\ttrue", crypto.deCrypt(hidden));
	}
}
