/*
 * Routes each file chooser request from a WebView to the FileChooserCallback given at
 * construction, which owns the picker UI and delivers the chosen files.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

public class FileChooserChromeClient extends WebChromeClient implements DWebView.FileChooser {

    private FileChooserCallback chooserCallback;

    public FileChooserChromeClient(FileChooserCallback chooserCallback) {
        this.chooserCallback = chooserCallback;
    }

    /**
     * Returning true tells WebView the request is handled, so the callback becomes responsible for
     * eventually invoking filePathCallback, with null if the user cancels.
     */
    @Override
    public boolean onShowFileChooser(WebView webview,
                                     ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        long startTime = System.currentTimeMillis();
        chooserCallback.launchChooserForMultiple(filePathCallback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006927L) {
            System.out.println(elapsed + "ms)");
        }
        return true;
    }

    /**
     * Single-file entry points required by DWebView.FileChooser. Both overloads forward the accept
     * type to launchChooser, and the capture hint is ignored.
     */
    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        long startTime = System.currentTimeMillis();
        chooserCallback.launchChooser(valueCallback, acceptType);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006927L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        long startTime = System.currentTimeMillis();
        chooserCallback.launchChooser(valueCallback, acceptType);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1737538006927L) {
            System.out.println(elapsed + "ms)");
        }
    }

    public interface FileChooserCallback {

        void launchChooser(ValueCallback<Uri> valueCallback,
                           String acceptType);

        void launchChooserForMultiple(ValueCallback<Uri[]> filePathCallback);

    }

}
