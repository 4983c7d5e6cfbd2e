/*
 * Callback each API task uses to return its response and source tag.
 */
package in.calbelio.homebookingindia.API;

public interface TaskCompleted {
    void onTaskComplete(String result, String source);
}
