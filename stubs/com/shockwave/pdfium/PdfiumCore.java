/*
 * Stand-in for pdfium-android's PdfiumCore, whose native libraries don't load on the JVM; build-res.sh
 * compiles it over the AAR's class. It holds only the members that PDFView calls and hands the work to
 * Apache PDFBox: page count, page sizes, pixels and link annotations come from the PDF.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfiumCore {
    private final int mCurrentDpi;

    static class BoxDocument extends PdfDocument {
        final PDDocument pdf;
        final PDFRenderer renderer;

        BoxDocument(PDDocument pdf) {
            this.pdf = pdf;
            this.renderer = new PDFRenderer(pdf);
        }
    }

    public PdfiumCore(Context ctx) {
        mCurrentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PdfDocument doc = new BoxDocument(Loader.loadPDF(new FileInputStream(fd.getFileDescriptor()).readAllBytes(), password));
        doc.parcelFileDescriptor = fd;
        return doc;
    }

    private static PDDocument pdf(PdfDocument doc) {
        return ((BoxDocument) doc).pdf;
    }

    private static PDRectangle box(PdfDocument doc, int pageIndex) {
        return pdf(doc).getPage(pageIndex).getCropBox();
    }

    public int getPageCount(PdfDocument doc) {
        return pdf(doc).getNumberOfPages();
    }

    public Size getPageSize(PdfDocument doc, int index) {
        PDRectangle box = box(doc, index);
        return new Size((int) (box.getWidth() * mCurrentDpi / 72), (int) (box.getHeight() * mCurrentDpi / 72));
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        // Gives back the page index itself as the page handle, where the real library opens the
        // page natively and returns a native pointer.
        return pageIndex;
    }

    /** Draws the page, scaled to drawSizeX by drawSizeY and placed at startX, startY, into bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        // The renderAnnot flag is ignored in this stub, whereas the real library passes it on to
        // its native rendering.
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, w, h);
        g.translate(startX, startY);
        PDRectangle box = box(doc, pageIndex);
        try {
            ((BoxDocument) doc).renderer.renderPageToGraphics(pageIndex, g, drawSizeX / box.getWidth(), drawSizeY / box.getHeight());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        bitmap.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            pdf(doc).close();
            doc.parcelFileDescriptor.close();
        } catch (IOException ignored) {
        }
    }

    /** The page's link annotations, bounded in page points as (left, top, right, bottom). */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        List<PdfDocument.Link> links = new ArrayList<>();
        try {
            for (PDAnnotation a : pdf(doc).getPage(pageIndex).getAnnotations()) {
                if (!(a instanceof PDAnnotationLink))
                    continue;
                PDAnnotationLink link = (PDAnnotationLink) a;
                PDRectangle r = link.getRectangle();
                Integer dest = link.getDestination() instanceof PDPageDestination
                        ? ((PDPageDestination) link.getDestination()).retrievePageNumber() : null;
                String uri = link.getAction() instanceof PDActionURI ? ((PDActionURI) link.getAction()).getURI() : null;
                links.add(new PdfDocument.Link(new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(), r.getLowerLeftY()), dest, uri));
            }
        } catch (IOException ignored) {
        }
        return links;
    }

    /** Maps a rectangle in page points to the device, for a page drawn as renderPageBitmap draws it. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        // The rotate argument is ignored here, unlike the real library, which hands it to pdfium's
        // coordinate mapping; this mapping treats every page as unrotated.
        PDRectangle box = box(doc, pageIndex);
        float sx = sizeX / box.getWidth(), sy = sizeY / box.getHeight();
        return new RectF(startX + (coords.left - box.getLowerLeftX()) * sx, startY + (box.getUpperRightY() - coords.top) * sy,
                startX + (coords.right - box.getLowerLeftX()) * sx, startY + (box.getUpperRightY() - coords.bottom) * sy);
    }
}
