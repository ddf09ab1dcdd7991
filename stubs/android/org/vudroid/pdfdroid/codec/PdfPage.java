/*
 * Stand-in for the vudroid PDF codec's page: size and pixels of one page, rendered headless by
 * Apache PDFBox and copied into an Android Bitmap.
 */
package org.vudroid.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDPage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

public class PdfPage {

    private final PdfDocument document;
    private final int index;
    private final float width;
    private final float height;

    PdfPage(PdfDocument document, int index) {
        this.document = document;
        this.index = index;
        PDPage page = document.document.getPage(index);
        boolean turned = page.getRotation() % 180 != 0;
        width = turned ? page.getCropBox().getHeight() : page.getCropBox().getWidth();
        height = turned ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
    }

    /** Page width in PDF points, as shown (rotation applied). */
    public int getWidth() {
        return (int) width;
    }

    public int getHeight() {
        return (int) height;
    }

    /**
     * Renders the part of the page given in page fractions (0,0,1,1 = the whole page) into a
     * bitmap of width x height pixels, on white.
     */
    public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.setBackground(Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        float pageWidth = width / pageSliceBounds.width();
        float pageHeight = height / pageSliceBounds.height();
        graphics.translate(-pageSliceBounds.left * pageWidth, -pageSliceBounds.top * pageHeight);
        try {
            document.renderer.renderPageToGraphics(index, graphics, pageWidth / this.width, pageHeight / this.height);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            graphics.dispose();
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
