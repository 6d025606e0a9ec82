/*
 * Stand-in for the iText 5 classes this app calls (iText 5 is under the AGPL, not used here),
 * handed on to OpenPDF (com.github.librepdf:openpdf), which does the PDF writing.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;

import java.io.OutputStream;

public final class PdfWriter {
    private PdfWriter() {
    }

    /** Writes what is added to the document, from open to close, into the stream. */
    public static com.lowagie.text.pdf.PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        try {
            return com.lowagie.text.pdf.PdfWriter.getInstance(document, os);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
