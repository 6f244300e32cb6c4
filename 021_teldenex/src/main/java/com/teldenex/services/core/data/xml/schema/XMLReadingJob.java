/*
 * Reads a content file from raw bytes as a background job returning a Boolean. The bytes are first
 * digested with the version rules to find the format version, optionally validated against that
 * version's content schema, and then digested again with the version's content rules after a fresh
 * XMLContext is installed. The result is true when a version is found, validation passes if
 * enabled, and the digest yields a root tag.
 */
package com.teldenex.services.core.data.xml.schema;

import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.data.xml.DataDigester;
import com.teldenex.services.core.data.xml.schema.v1_0.content.TeldeNexContentData;
import com.teldenex.services.core.data.xml.schema.v1_0.version.TeldeNexVersionData;

import java.net.URL;

public class XMLReadingJob extends SingleJob<Boolean> {

    private static final String FOLDER = "com/teldenex/services/core/schema/";
    private static final String VERSION_RULES = FOLDER + "version-rules.xml";
    private final byte[] data;
    private final XMLImportOptions options;

    public XMLReadingJob(final byte[] data, final XMLImportOptions options) {
        super("XML Reading");
        this.data = data;
        this.options = options;
    }

    @Override
    protected Boolean run() throws Exception {
        // A null version, from an unrecognised root or an unknown version string, ends the job
        // with false before any validation.
        final Version version = retrieveVersion();
        if (version == null) {
            return false;
        }
        // Validation
        if (options.isValidation()) {
            // For V1_0 this is com/teldenex/services/core/schema/teldenex_1.0.xsd.
            final boolean validated = DataValidator.validate(data, FOLDER + version.getSchema());
            if (!validated) {
                return false;
            }
        }
        // Set Context
        XMLContext.setCurrentInstance(options);
        // Unmarshal DataTag
        final TeldeNexContentData contentData = digest(version);
        // Success depends only on a root tag being produced; exceptions passed to the context do
        // not change the result.
        if (contentData == null) {
            return false;
        }
        return true;
    }

    private Version retrieveVersion() {
        final DataDigester digester = new DataDigester(data, XMLReadingJob.class.getClassLoader()
          .getResource(VERSION_RULES));
        digester.run();
        // The cast relies on the version rules producing a TeldeNexVersionData root.
        final TeldeNexVersionData pfd = (TeldeNexVersionData) digester.getTag();
        // A file whose root is not an exchange file's root gives no tag, so no version.
        return pfd == null ? null : Version.getVersion(pfd.getVersion());
    }

    private URL getUrl(final String file) {
        return XMLReadingJob.class.getClassLoader().getResource(FOLDER + file);
    }

    /**
     * The rules file comes from the version, for example content-rules_1.0.xml for V1_0, resolved
     * under FOLDER.
     */
    private TeldeNexContentData digest(final Version v) {
        final DataDigester digester = new DataDigester(data, getUrl(v.getContentRules()));
        digester.run();
        return (TeldeNexContentData) digester.getTag();
    }
}
