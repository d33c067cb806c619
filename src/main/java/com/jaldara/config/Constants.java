package com.jaldara.config;

/**
 * Build-wide switches set by the application at start-up.
 */
public class Constants {
    /**
     * Set to true by StarbucksApplication.onCreate for production builds.
     */
    public static boolean ENABLE_CERTIFICATE_PINNING = false;
}
