/*
 * The shared AppState.editStateListener field holds the implementation, so code that runs an edit
 * can report page, progress and result without holding the editor itself.
 */
package app.styles.listener;

/**
 * Implemented by the editor: a tool page was picked, ffmpeg reported progress (a percentage as
 * text), or an edit ended with its output path.
 */
public interface EditStateListener {
    void onPageSelected(int position);

    void onProgressMessage(String progress);

    void onEditResult(boolean success, String path);
}
