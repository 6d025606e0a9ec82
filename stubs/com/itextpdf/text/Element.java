/*
 * Stand-in for the iText 5 classes this app calls (iText 5 is under the AGPL, not used here),
 * handed on to OpenPDF (com.github.librepdf:openpdf), which does the PDF writing.
 */
package com.itextpdf.text;

/** Element.ALIGN_CENTER is OpenPDF's. */
public interface Element extends com.lowagie.text.Element {
}
