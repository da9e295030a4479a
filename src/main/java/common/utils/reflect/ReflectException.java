package common.utils.reflect;

/**
 * Thrown by ReflectHelper when a class, method or constructor can't be found or fails.
 */
public class ReflectException extends RuntimeException {
    /**
     * Unchecked, so ReflectHelper callers need not declare reflective exceptions.
     */
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
