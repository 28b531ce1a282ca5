/*
 * Carries an int code and a string payload in final fields set once.
 */
package unnamed;

public class WebViewEvent {
    public final int what;
    public final String data;

    public WebViewEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }
}
