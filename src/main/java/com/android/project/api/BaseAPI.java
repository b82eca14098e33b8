package com.android.project.api;

/**
 * Server addresses. The system property "baseapi.host" (e.g. "http://localhost:8080") points all
 * of them at another host, such as a local server for runs and tests.
 */
public class BaseAPI {
    private static final String HOST = System.getProperty("baseapi.host");

    /** Host of the app's own requests (catalogue, version, feedback). */
    public static String baseUrl = HOST != null ? HOST : "http://api.example";
    /** Host of the face rebuild (recon) service. */
    public static String ip_address = HOST != null ? HOST : "http://recon.example";
    /** Folder of the resource files (icons, audio, anim, skeleton) named in the catalogue. */
    public static String resUrl = (HOST != null ? HOST : "http://res.example") + "/res/";

    public static String getResUrl(String name) {
        return resUrl + name;
    }
}
