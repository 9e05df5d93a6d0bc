/*
 * Normalizes ids by case, the constant chosen by name from the stitching rule. getByName reads the
 * parameter and matches it against the constant names ignoring case, so "upper_case" selects
 * UPPER_CASE; a null rule, a missing parameter or an unknown name gives null.
 */
package MITI.stitching.nativeId;

import MITI.server.services.common.mir.StitchingRule;

import java.util.Locale;

/**
 * Turns a source external id into the form of the target native ids. The stitching rule names
 * the processor in its parameter NATIVE_ID_PROCESSOR; without one ids are compared as loaded.
 */
public enum NativeIdProcessor {

    UPPER_CASE {
        @Override
        public String processNativeId(String nativeId) {
            // Locale.ROOT keeps the result the same whatever the default locale; a Turkish
            // default, for one, would case the letter i differently.
            return nativeId.toUpperCase(Locale.ROOT);
        }
    },

    LOWER_CASE {
        @Override
        public String processNativeId(String nativeId) {
            return nativeId.toLowerCase(Locale.ROOT);
        }
    };

    public static final String PARAMETER = "NATIVE_ID_PROCESSOR";

    public abstract String processNativeId(String nativeId);

    public static NativeIdProcessor getByName(StitchingRule rule) {
        String name = rule == null ? null : rule.getParameter(PARAMETER);
        if (name != null) {
            for (NativeIdProcessor processor : values()) {
                if (processor.name().equalsIgnoreCase(name)) {
                    return processor;
                }
            }
        }
        return null;
    }
}
