/*
 * Lists the help pages, each tied to an HTML file that getUrl turns into a WebView asset URL.
 */
package com.fendanix.android.namazvakitleri.screens.help;

public enum HelpPage {

    COMPASS("help_compass.html");

    private final String fileName;

    HelpPage(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return "file:///android_asset/" + fileName;
    }

}
