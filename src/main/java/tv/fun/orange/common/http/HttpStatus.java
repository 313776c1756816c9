package tv.fun.orange.common.http;

/**
 * Only HTTP_OK is defined. RetCodeResListener treats a retCode equal to it as success.
 */
public class HttpStatus {

    // Hypertext transfer protocol status code
    // Successful 2xx
    public static final int HTTP_OK = 200;
}
