/*
 * Callback contract that receives either a failure cause or a success result.
 */
package util.futures;

public interface FutureCallback<V> {
    void onFailure(Throwable t);

    void onSuccess(Object result);
}
