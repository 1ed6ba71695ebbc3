/*
 * Declares a handler mapping raw data and a ResultCallback to a result.
 */
package unnamed;

public interface ResultCallbackHandler<T> {


    T onResult(Object data, ResultCallback<T> resultCallback);

}
