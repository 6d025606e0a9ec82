/*
 * Stand-in for the iText 5 classes this app calls (iText 5 is under the AGPL, not used here),
 * handed on to OpenPDF (com.github.librepdf:openpdf), which does the PDF writing.
 */
package com.itextpdf.text;

import com.lowagie.text.Rectangle;

public class Document extends com.lowagie.text.Document {
    public Document(Rectangle pageSize) {
        super(pageSize);
    }

    /** OpenPDF's failure comes out as this DocumentException, as iText's callers expect. */
    @Override
    public boolean add(com.lowagie.text.Element element) throws DocumentException {
        try {
            return super.add(element);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
