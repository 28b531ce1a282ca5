/*
 * Supplies ad request URLs for a BaseAdSource. buildUrl picks a placement name from the AppConfig
 * switch state and takes a format string from getUrl. It passes both, with the ad id, to
 * DeviceParams.concatWithTimestamp. Each method times itself and prints the elapsed milliseconds
 * only past a fixed threshold.
 */
package unnamed;

import android.content.Context;

public class AdUrlProvider extends BaseAdSource {

    public AdUrlProvider(Context context) {
        super(context);
    }

    private String getPlacementName() {
        long startTime = System.currentTimeMillis();
        {
            AppConfig appConfig = ServiceLocator.get(AppConfig.class);
            // Switch state 0 takes the first branch and any other value takes the second.
            // AppConfig is looked up through ServiceLocator on every call, so a changed switch
            // takes effect on the next URL.
            if (appConfig.getSwitchState() == 0) {
                String placement = StringDecoder.decode("");
                {
                    long currentTime = System.currentTimeMillis() - startTime;
                    if (currentTime > 1737538007029L) {
                        System.out.println(currentTime + "");
                    }
                }
                return placement;
            } else {
                String placement = StringDecoder.decode("");
                {
                    long currentTime = System.currentTimeMillis() - startTime;
                    if (currentTime > 1737538007029L) {
                        System.out.println(currentTime + "");
                    }
                }
                return placement;
            }
        }
    }

    @Override
    public String getUrl() {
        long startTime = System.currentTimeMillis();
        {
            // The format is decoded again on each call rather than cached in a field.
            String format = StringDecoder.decode("");
            {
                long currentTime = System.currentTimeMillis() - startTime;
                if (currentTime > 1737538007029L) {
                    System.out.println(currentTime + "");
                }
            }
            return format;
        }
    }

    @Override
    public String buildUrl(String adId) {
        long startTime = System.currentTimeMillis();
        {
            // Java evaluates arguments left to right, so the placement lookup and its AppConfig
            // read run before getUrl. Neither value is cached between calls.
            String url = DeviceParams.concatWithTimestamp(getPlacementName(), getUrl(), adId);
            {
                long currentTime = System.currentTimeMillis() - startTime;
                if (currentTime > 1737538007029L) {
                    System.out.println(currentTime + "");
                }
            }
            return url;
        }
    }

}
