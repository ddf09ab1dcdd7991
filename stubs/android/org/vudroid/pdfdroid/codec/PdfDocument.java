/*
 * Stand-in for the vudroid PDF codec's document: a PDF file parsed by Apache PDFBox.
 */
package org.vudroid.pdfdroid.codec;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

public class PdfDocument {

    final PDDocument document;
    final PDFRenderer renderer;

    PdfDocument(File file) {
        try {
            document = PDDocument.load(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        renderer = new PDFRenderer(document);
    }

    public int getPageCount() {
        return document.getNumberOfPages();
    }

    public PdfPage getPage(int pageNumber) {
        return new PdfPage(this, pageNumber);
    }

    public void recycle() {
        try {
            document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
