/*
 * Loads the preferences entry of an archive into the shared Preferences instance and writes it
 * back out. On read, the entry's bytes give a version, the version supplies digester rules, and
 * the parsed tag's key/value map replaces every stored preference. A missing entry, missing rules
 * or a parse error leaves the stored preferences untouched. Write builds a new output tag and
 * passes it to the inherited byte generation.
 */
package com.teldenex.services.core.data.codec.context;

import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.PfdUtils;
import com.teldenex.biz.pfd.RootTag;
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

class PreferencesFile extends PFDFile {
    private static final String FILE_NAME = "prefs.xml";

    @Override
    public void read(Archiver<?> archiver) throws CodecException {
        byte[] resultData = archiver.readFile(FILE_NAME);

        // An archive without this entry is not an error; preferences keep their current values.
        if (resultData == null) {
            return;
        }

        Version v = PfdUtils.retrieveVersion(resultData);
        URL preferencesRules = v.getPreferencesRules();

        // Versions that define no preference rules skip reading entirely.
        if (preferencesRules == null) {
            return;
        }

        this.logger.info("XML : reading Preferences");

        DigesterContext dc = new CompleteXMLReading(v);
        DataDigester digester = new DataDigester(resultData, dc, preferencesRules);

        digester.run();

        if (dc.isError()) {
            this.logger.error("Error while parsing XML file");
            return;
        }

        PreferencesTag tag = (PreferencesTag) digester.getTag();
        Map<String, String> content = tag.getContent();
        Preferences prefs = Preferences.getInstance();
        // The store is cleared only after a successful parse, so keys absent from the file are
        // dropped but a failed read never empties the store.
        prefs.clear();
        for (Map.Entry<String, String> entry : content.entrySet()) {
            prefs.putPreference(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public byte[] write() throws UnsupportedEncodingException {
        // This is the output-side tag class, fully qualified because the input-side PreferencesTag
        // is already imported.
        RootTag tag = new com.teldenex.biz.pfd.out.prefs.PreferencesTag();
        return generateBytes(tag);
    }

    @Override
    protected String getName() {
        return FILE_NAME;
    }
}
