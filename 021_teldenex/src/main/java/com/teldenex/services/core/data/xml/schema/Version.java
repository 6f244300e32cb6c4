/*
 * Lists each supported exchange-format version with the resource names it uses: the content
 * schema, the achievement schema, and the digester rule files for content and for achievements.
 * The jobs read the version string from a file, look it up with getVersion, and prefix these names
 * with their schema folder.
 */
package com.teldenex.services.core.data.xml.schema;

public enum Version {
    V1_0("1.0", "teldenex_1.0.xsd", "teldenex_achievement_1.0.xsd", "content-rules_1.0.xml",
            "achievement-rules_1.0.xml");

    private final String version;
    private final String schema;
    private final String achievementSchema;
    private final String contentRules;
    private final String achievementRules;

    private Version(final String version, final String schema, final String achievementSchema,
            final String contentRules, final String achievementRules) {
        this.version = version;
        this.schema = schema;
        this.achievementSchema = achievementSchema;
        this.contentRules = contentRules;
        this.achievementRules = achievementRules;
    }

    /**
     * Match is exact and case-sensitive, so "1.0" gives V1_0; an unknown string or null gives
     * null, which the jobs turn into a false result.
     */
    static Version getVersion(final String versionString) {
        for (final Version v : Version.values()) {
            if (v.version.equals(versionString)) {
                return v;
            }
        }
        return null;
    }

    String getContentRules() {
        return contentRules;
    }

    String getSchema() {
        return schema;
    }

    String getAchievementRules() {
        return achievementRules;
    }

    String getAchievementSchema() {
        return achievementSchema;
    }
}
