/*
 * Backend stand-in (stubs/server): a failure answered with its code and message in the envelope.
 */
package stubserver;

final class ApiError extends Exception {

    final int code;

    ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
