/*
 * Stand-in for the vudroid PDF codec: a plain renderer that reads the real PDF file through
 * Apache PDFBox.
 */
package org.vudroid.pdfdroid.codec;

import java.io.File;

public class PdfContext {

    /** Opens the PDF at the path; an unreadable file throws an unchecked exception. */
    public PdfDocument openDocument(String fileName) {
        return new PdfDocument(new File(fileName));
    }
}
