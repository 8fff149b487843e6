/*
 * Immutable pair fixed at construction, one per entry in the editor's tool row; icon holds a
 * resource id as a plain int.
 */
package app.styles.model;

/**
 * One tool in the editor's row: its icon resource and its name.
 */
public class EditTool {
    private final int icon;
    private final String name;

    public EditTool(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
