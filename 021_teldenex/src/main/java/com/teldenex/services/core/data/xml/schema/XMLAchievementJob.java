/*
 * Reads an achievement file from raw bytes as a background job returning a Boolean. The bytes are
 * first digested with the version rules to find the format version, optionally validated against
 * that version's achievement schema, and then digested again with the version's achievement rules
 * after a fresh XMLAchievementContext is installed. The result is true only when a version is
 * found, validation passes if enabled, the digest yields a root tag, and the context recorded no
 * exception. The context is set before the second digest, and its flag is read after it.
 */
package com.teldenex.services.core.data.xml.schema;

import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.data.xml.DataDigester;
import com.teldenex.services.core.data.xml.schema.v1_0.progress.TeldeNexAchievementData;
import com.teldenex.services.core.data.xml.schema.v1_0.version.TeldeNexVersionData;

import java.net.URL;

public class XMLAchievementJob extends SingleJob<Boolean> {

    /**
     * Classpath folder for the schemas and rule files; names from Version are appended to it.
     */
    private static final String FOLDER = "com/teldenex/services/core/schema/";
    private static final String VERSION_RULES = FOLDER + "version-rules.xml";
    private final byte[] data;
    private final XMLAchievementOptions options;

    public XMLAchievementJob(final byte[] data, final XMLAchievementOptions options) {
        super("XML Reading");
        this.data = data;
        this.options = options;
    }

    @Override
    protected Boolean run() throws Exception {
        // The bytes are parsed twice, once for the version alone and once for the content.
        final Version version = retrieveVersion();
        if (version == null) {
            return false;
        }
        // Validation
        if (options.isValidation()) {
            // For V1_0 this is
            // com/teldenex/services/core/schema/teldenex_achievement_1.0.xsd.
            final boolean validated = DataValidator.validate(data, FOLDER + version.getAchievementSchema());
            if (!validated) {
                return false;
            }
        }
        // Set Context
        XMLAchievementContext.setCurrentInstance(options);
        // Unmarshal DataTag
        final TeldeNexAchievementData contentData = digest(version);
        if (contentData == null) {
            return false;
        }
        // Exceptions reported to the context during the digest turn a read that produced a root
        // tag into a failure.
        if (XMLAchievementContext.getXMLContext().isErrors()) {
            return false;
        }
        return true;
    }

    private Version retrieveVersion() {
        final DataDigester digester = new DataDigester(data,
          XMLAchievementJob.class.getClassLoader().getResource(VERSION_RULES));
        digester.run();
        // The cast relies on the version rules producing a TeldeNexVersionData root.
        final TeldeNexVersionData pfd = (TeldeNexVersionData) digester.getTag();
        // A file whose root is not an exchange file's root gives no tag, so no version.
        return pfd == null ? null : Version.getVersion(pfd.getVersion());
    }

    /**
     * ClassLoader.getResource returns null when FOLDER + file is not on the classpath.
     */
    private URL getUrl(final String file) {
        return XMLAchievementJob.class.getClassLoader().getResource(FOLDER + file);
    }

    private TeldeNexAchievementData digest(final Version v) {
        final DataDigester digester = new DataDigester(data, getUrl(v.getAchievementRules()));
        digester.run();
        return (TeldeNexAchievementData) digester.getTag();
    }
}
