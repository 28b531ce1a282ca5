/*
 * Declares status codes 0, 1 and 2, alongside a completion callback and a status-change callback.
 */
package unnamed;

public interface StateListener {

    int CODE_0 = 0;
    int CODE_1 = 1;
    int CODE_2 = 2;

    public void onComplete();

    public void onStatusChanged(int status);
}
