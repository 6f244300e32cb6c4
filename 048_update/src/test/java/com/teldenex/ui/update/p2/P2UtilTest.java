package com.teldenex.ui.update.p2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URI;

import org.junit.Test;

/**
 * Where the update check looks: the repository setting is a URI or a folder path, and without it
 * the "updates" folder of the installation.
 */
public class P2UtilTest {

	private final File install = new File("/opt/planner");

	@Test
	public void noSettingGivesTheUpdatesFolderOfTheInstallation() {
		assertEquals(new File(install, "updates").toURI(), P2Util.repositoryLocation(null, install));
		assertEquals(new File(install, "updates").toURI(), P2Util.repositoryLocation("  ", install));
	}

	@Test
	public void settingIsAUriOrAFolder() {
		assertEquals(URI.create("http://updates.example/repo"), P2Util.repositoryLocation(" http://updates.example/repo ", install));
		assertEquals(URI.create("file:/srv/repo"), P2Util.repositoryLocation("file:/srv/repo", install));
		assertEquals(new File("/srv/repo").toURI(), P2Util.repositoryLocation("/srv/repo", install));
		// a drive letter is no scheme
		assertEquals(new File("C:/repo").toURI(), P2Util.repositoryLocation("C:/repo", install));
	}
}
