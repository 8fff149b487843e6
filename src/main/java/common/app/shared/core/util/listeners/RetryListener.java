/*
 * EditorToolFragment's OK button calls retry through AppState.retryListener.
 */
package common.app.shared.core.util.listeners;

/**
 * Implemented by the editor: runs the edit of the selected tool page again.
 */
public interface RetryListener {
    void retry();
}
