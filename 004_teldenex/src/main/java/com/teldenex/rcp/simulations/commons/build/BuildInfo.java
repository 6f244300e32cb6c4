package com.teldenex.rcp.simulations.commons.build;

/**
 * This service provides the information of the last compilation date and build
 * number.
 * 
 */
public class BuildInfo {
    /**
     * Gets the build information.
     * 
     * @return a build info of the compilation date and build number information
     */
    public final static IBuildInfo getBuildInfo () {
        // Each call creates a new instance. Both getters read the static NLS fields of Messages,
        // so the values come from the messages bundle.
        final IBuildInfo buildInfo = new IBuildInfo () {

            @Override
            public String getBuildNumber() {
                return Messages.BuildInfo_NUMBER;
            }

            @Override
            public String getBuildDate() {
                return Messages.BuildInfo_DATE;
            }

        };
     
        return buildInfo;
    }
}
