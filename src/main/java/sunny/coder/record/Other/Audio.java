/*
 * Holds a recording's shown name and its file path as two plain strings, which are set and read
 * with no checks or defaults.
 */
package sunny.coder.record.Other;

/**
 * One recording file of DownloadFragment's list.
 */
public class Audio {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
