/*
 * Holds one ad source's settings as a mutable bean: identifiers, source type, package name, URL,
 * priority, price and on/off flags are written through setters and read back through getters, with
 * no validation or cross-field logic. Every accessor wraps its single field access in the same
 * timing block, reading System.currentTimeMillis() before and after and printing the difference
 * only when it exceeds the fixed threshold. Calls therefore need no particular order, and each
 * setter simply replaces the previous value.
 */
package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

public class AdConfig2 {
    private String name;
    private AdSourceType sourceType;
    private String adId;
    private String appId;
    private String packageName;
    /**
     * Defaults to 0; setPriority stores any int unchanged, negatives included.
     */
    private int priority;
    /**
     * Boxed rather than primitive, so it has three states: null until setEnabled is called (or
     * when null is passed), then true or false; a caller unboxing getEnabled() directly will throw
     * NullPointerException in the null case.
     */
    private Boolean enabled;
    /**
     * Starts as true, so a new config reports isVisible() as true unless setVisible(false) is
     * called.
     */
    private boolean visible = true;
    private String url;
    private int retries = 0;
    /**
     * Defaults to 0.0 until setPrice is called; as a double it can also hold negative values, NaN
     * or infinity, since setPrice stores whatever it receives.
     */
    private double price;

    /**
     * Status codes are held as int constants, with DEFAULT as 0, ACTIVE as 1 and FAILED as -1, so
     * a sign test separates failure from the other two.
     */
    public interface Status {
        int DEFAULT = 0;
        int ACTIVE = 1;
        int FAILED = -1;
    }

    public void setPriority(int priority) {
        // Start of the timing wrapper used by every accessor; this captured time is subtracted
        // after the assignment to get the elapsed milliseconds.
        long _method_start = System.currentTimeMillis();
        this.priority = priority;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        // Prints the elapsed milliseconds followed by "ms)" only when they exceed the threshold
        // constant; otherwise the method returns without output.
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    /**
     * Like the other String setters, stores the reference as given, with no trimming, null check
     * or length limit.
     */
    public void setName(String name) {
        long _method_start = System.currentTimeMillis();
        
        this.name = name;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    public void setUrl(String url) {
        long _method_start = System.currentTimeMillis();
        
        this.url = url;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    public void setAdId(String adId) {
        long _method_start = System.currentTimeMillis();
        
        this.adId = adId;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    public void setVisible(boolean visible) {
        long _method_start = System.currentTimeMillis();
        
        this.visible = visible;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    public int getPriority() {
        long _method_start = System.currentTimeMillis();
        
        // Copying the field into result before the timing check lets the getter measure the read
        // and still return the value afterwards.
        int result = this.priority;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }

    public String getUrl() {
        long _method_start = System.currentTimeMillis();
        
        String result = this.url;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }

    public double getPrice() {
        long _method_start = System.currentTimeMillis();
        
        double result = this.price;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }

    public void setAppId(String appId) {
        long _method_start = System.currentTimeMillis();
        
        this.appId = appId;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    public AdSourceType getSourceType() {
        long _method_start = System.currentTimeMillis();
        
        AdSourceType result = this.sourceType;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }


    public String getAdId() {
        long _method_start = System.currentTimeMillis();
        
        String result = this.adId;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }

    public void setPackageName(String packageName) {
        long _method_start = System.currentTimeMillis();
        
        this.packageName = packageName;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    public String getPackageName() {
        long _method_start = System.currentTimeMillis();
        
        String result = this.packageName;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }

    /**
     * Returns the stored Boolean as is, null included; no default is substituted.
     */
    public Boolean getEnabled() {
        long _method_start = System.currentTimeMillis();
        
        Boolean result = this.enabled;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }

    public void setEnabled(Boolean enabled) {
        long _method_start = System.currentTimeMillis();
        
        this.enabled = enabled;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    public String getAppId() {
        long _method_start = System.currentTimeMillis();
        
        String result = this.appId;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }

    public boolean isVisible() {
        long _method_start = System.currentTimeMillis();
        
        boolean result = this.visible;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }

    public void setPrice(double price) {
        long _method_start = System.currentTimeMillis();
        
        this.price = price;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    /**
     * Stores the AdSourceType reference directly; null is accepted and later returned by
     * getSourceType.
     */
    public void setSourceType(AdSourceType sourceType) {
        long _method_start = System.currentTimeMillis();
        
        this.sourceType = sourceType;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
    }

    public String getName() {
        long _method_start = System.currentTimeMillis();
        
        String result = this.name;
        long _method_elapsed = System.currentTimeMillis() - _method_start;
        if (_method_elapsed > 1737538006682L) System.out.println(_method_elapsed + "ms)");
        return result;
    }
}
