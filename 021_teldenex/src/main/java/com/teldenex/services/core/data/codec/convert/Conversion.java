/*
 * Maps a file version to the upgrade steps it needs and runs each step with the rules and trigger
 * engines switched off. getConversions picks the step list from the version, and apply wraps the
 * chosen process so both engines are switched back on even if it throws.
 */
package com.teldenex.services.core.data.codec.convert;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.services.core.data.codec.context.LazyCodec;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.triggers.TriggerEngine;

public enum Conversion {
    V2_0_TO_V4(new V2_0ToV4Process()),
    V3_TO_V4(new ToV4Process()),
    NOT_SUPPORTED(new UnsupportedProcess());

    private final AbstractConversion process;

    private Conversion(AbstractConversion process) {
        this.process = process;
    }

    public void apply(LazyCodec codec) {
        RulesEngine.getInstance().disable();
        TriggerEngine.getInstance().disable();
        // The finally block restores both engines even when a step such as UnsupportedProcess
        // throws.
        try {
            this.process.apply(codec);
        } finally {
            RulesEngine.getInstance().enable();
            TriggerEngine.getInstance().enable();
        }
    }

    public static Conversion[] getConversions(Version version) {
        switch (version) {
            case V1_0:
            case V1_1:
            case V1_2:
            case V1_3:
                return new Conversion[]{NOT_SUPPORTED};
            case V2_0:
            case V2_1:
                return new Conversion[]{V2_0_TO_V4};
            case V3_0:
            case V3_1:
            case V3_2:
            case V3_3:
            case V3_4:
            case V3_5:
            case V3_6:
            case V3_7:
            case V3_8:
            case V3_9:
            case V3_10:
            case V3_11:
                return new Conversion[]{V3_TO_V4};
            // Version 4 files and any unlisted value get an empty array, so callers run no step;
            // for example, V3_5 yields the single step V3_TO_V4.
            case V4_0:
            case V4_1:
            default:
                return new Conversion[]{};
        }
    }

}
