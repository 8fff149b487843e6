/*
 * Immutable record of one saved file: all three fields are final and set once in the constructor,
 * and only path and title have getters.
 */
package app.media.video.editor.shared.model;

/**
 * A saved file in My Work: its full path, the title shown (the bare name) and whether it is
 * selected.
 */
public class MediaItem {
    private final String path;
    private final String title;
    private final boolean selected;

    public MediaItem(String path, String title, boolean selected) {
        this.path = path;
        this.title = title;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }
}
