/*
 * Stand-in for the iText 5 classes this app calls (iText 5 is under the AGPL, not used here),
 * handed on to OpenPDF (com.github.librepdf:openpdf), which does the PDF writing.
 */
package com.itextpdf.text;

public class Font extends com.lowagie.text.Font {
    public enum FontFamily {
        TIMES_ROMAN(com.lowagie.text.Font.TIMES_ROMAN);

        final int family;

        FontFamily(int family) {
            this.family = family;
        }
    }

    public Font(FontFamily family, float size) {
        super(family.family, size);
    }

    public Font(FontFamily family, float size, int style, BaseColor color) {
        super(family.family, size, style, color);
    }
}
