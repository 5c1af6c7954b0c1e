/*
 * Unchecked exception that carries only a message string.
 */
package intro.videomaker.videoeditor.intromaker.app.slide.exception;

public class TaskException extends RuntimeException {

    public TaskException(String message) {
        super(message);
    }

}
