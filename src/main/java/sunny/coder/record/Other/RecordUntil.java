/*
 * Static state shared by the recording pages: row players, latest take's player, recordings
 * folder, text, title, tab colour and permission flag.
 */
package sunny.coder.record.Other;

import java.util.ArrayList;
import java.util.List;

import sunny.coder.record.rec.Media;

public class RecordUntil {
    public  static List<Media> listMedia = new ArrayList<Media>();
    public static int color;
    public static String text;
    public static String name;
    public static Media current;
    public static String filePath;
    public static Boolean permission=false;
}
