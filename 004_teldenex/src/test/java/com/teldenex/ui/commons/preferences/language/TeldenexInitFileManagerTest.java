package com.teldenex.ui.commons.preferences.language;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.launch.Framework;

/**
 * The language chosen on the preference page goes to the launcher settings that the installation
 * ships (runtime/teldenex.ini), among the VM arguments that follow -vmargs, which run.sh starts the
 * VM with. The platform runs in an Equinox framework whose install area holds a copy of that file.
 */
public class TeldenexInitFileManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void languageGoesToTheVmArgumentsOfTheShippedIni() throws Exception {
		File install = folder.newFolder("install");
		File ini = new File(install, "teldenex.ini");
		Files.copy(new File("../runtime/teldenex.ini").toPath(), ini.toPath());
		Map<String, String> settings = new HashMap<String, String>();
		settings.put("osgi.install.area", install.toURI().toString());
		settings.put("osgi.configuration.area", folder.newFolder("configuration").toURI().toString());
		settings.put("osgi.instance.area", folder.newFolder("data").toURI().toString());
		Framework framework = new EquinoxFactory().newFramework(settings);
		framework.start();
		try {
			InternalPlatform.getDefault().start(framework.getBundleContext());

			assertTrue(TeldenexInitFileManager.getInstance().updateLanguage("fr"));
		} finally {
			framework.stop();
			framework.waitForStop(10000);
		}
		List<String> lines = Files.readAllLines(ini.toPath());
		assertTrue(lines.toString(), lines.contains("-vmargs")
				&& lines.subList(lines.indexOf("-vmargs") + 1, lines.size()).contains("-Dosgi.nl=fr"));
	}
}
