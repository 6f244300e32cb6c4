/*
 * Loads the "prefs.xml" archive entry into the application-wide Preferences singleton, and
 * serializes preferences back out for writing. read gets the entry's bytes, works out the format
 * version from them, parses them with that version's preferences rules through a DataDigester, and
 * then replaces every stored preference with the parsed key/value pairs. write hands a new output
 * PreferencesTag to generateBytes, and getName gives the entry name that both directions use.
 */
package com.teldenex.services.core.data.xml.tag.file;

import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.PfdUtils;
import com.teldenex.biz.pfd.arc.Archiver;
import com.teldenex.biz.pfd.file.PFDFile;
import com.teldenex.biz.pfd.in.v4_00.prefs.PreferencesTag;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.biz.prefs.Preferences;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.DataDigester;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Map;

public class PreferencesFile extends PFDFile {
   private static final String FILE_NAME = "prefs.xml";

   @Override
   public void read(final Archiver<?> archiver) throws CodecException {
      // A missing entry yields null, and the method returns without touching the current
      // preferences.
      final byte[] resultData = archiver.readFile(PreferencesFile.FILE_NAME);

      if (resultData == null) {
         return;
      }
      final Version version = PfdUtils.retrieveVersion(resultData);

      // A version that has no preferences rules is skipped, so older archives load without
      // preferences.
      final URL preferencesRules = version.getPreferencesRules();
      if (preferencesRules == null) {
         return;
      }

      this.logger.info("XML : reading Preferences");

      final DigesterContext context = new CompleteXMLReading(version);

      final DataDigester digester = new DataDigester(resultData, context, preferencesRules);
      digester.run();
      // Returning before clear() means a parse error leaves the existing preferences in place.
      if (context.isError()) {
         this.logger.error("Error while parsing XML file");
         return;
      }

      // The cast depends on the preferences rules producing a PreferencesTag as the root tag.
      final PreferencesTag tag = (PreferencesTag) digester.getTag();
      final Map<String, String> content = tag.getContent();

      final Preferences prefs = Preferences.getInstance();
      // Clearing first makes sure keys that are absent from the file do not survive the load.
      prefs.clear();
      for (final Map.Entry<String, String> entry : content.entrySet()) {
         prefs.putPreference(entry.getKey(), entry.getValue());
      }
   }

   @Override
   public byte[] write() throws UnsupportedEncodingException {
      return generateBytes(new com.teldenex.biz.pfd.out.prefs.PreferencesTag());
   }

   @Override
   protected String getName() {
      return PreferencesFile.FILE_NAME;
   }
}
