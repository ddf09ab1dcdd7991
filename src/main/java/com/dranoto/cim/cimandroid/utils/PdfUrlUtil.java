package com.dranoto.cim.cimandroid.utils;

/**
 * 期刊 PDF 地址
 */
public class PdfUrlUtil {

    /**
     * The URL is built from the language code, year and issue number, e.g. language 5, 2016, issue
     * 3 gives "<server>/pdf/5/2016/3.pdf".
     */
    public String getPdfUrl(int langCode, int year, int liveIssue) {
        return System.getProperty("cim.server", "http://api.journal.example") + "/pdf/" + langCode + "/" + year + "/" + liveIssue + ".pdf";
    }
}
