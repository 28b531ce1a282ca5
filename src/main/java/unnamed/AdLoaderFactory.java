/*
 * Picks and builds the AdLoader for one ad request. The request's source name must equal one
 * decoded provider string. If it does, the position config's ad type selects one of nineteen
 * loader classes, and each is built from the same six arguments. Any other source or type returns
 * null, so callers must handle a null loader. The whole call is timed, and the elapsed
 * milliseconds are printed only when they exceed a fixed threshold constant; this timing never
 * changes the result.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory {

    /**
     * A null request becomes an empty source name, which fails the provider match. A null config
     * item becomes type -1, which matches no case. Either way the method returns null without
     * touching any loader class.
     */
    public static AdLoader createLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem positionConfigItem, AdEventListener2 listener, AdContainer adContainer, String ads) {

        long timeStamp = System.currentTimeMillis();
        AdLoader adLoader = null;

        String providerType = request != null ? request.getSourceName() : ("");
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

        // Only this one provider is handled. For any other source name, adLoader stays null and
        // the switch is skipped entirely.
        if (providerType.equals(StringDecoder.decode("dWtz"))) {
            // Only types 1, 2, 4 to 8, 12, 15 to 17, 20 to 23, 25 to 27 and 29 have a loader. A
            // type such as 3 or 9 matches no case and leaves adLoader null, because there is no
            // default branch.
            switch (adType) {
                case 1:
                    adLoader = new AdLoaderType1(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 2:
                    adLoader = new AdLoaderType2(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 4:
                    adLoader = new AdLoaderType4(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 5:
                    adLoader = new AdLoaderType5(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 6:
                    adLoader = new AdLoaderType6(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 7:
                    adLoader = new AdLoaderType7(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 8:
                    adLoader = new AdLoaderType8(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 12:
                    adLoader = new AdLoaderType12(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 15:
                    adLoader = new AdLoaderType15(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 16:
                    adLoader = new AdLoaderType16(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 17:
                    adLoader = new AdLoaderType17(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 20:
                    adLoader = new AdLoaderType20(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 21:
                    adLoader = new AdLoaderType21(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 22:
                    adLoader = new AdLoaderType22(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 23:
                    adLoader = new AdLoaderType23(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 25:
                    adLoader = new AdLoaderType25(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 26:
                    adLoader = new AdLoaderType26(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 27:
                    adLoader = new AdLoaderType27(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
                case 29:
                    adLoader = new AdLoaderType29(context, request, positionConfigItem, listener, adContainer, ads);
                    break;
            }
        }
        // Timing only: the elapsed time is compared against the large constant, and nothing is
        // printed unless it is exceeded.
        long cost = System.currentTimeMillis() - timeStamp;
        if (cost > 1737538010958L) {
            System.out.println(cost + "ms)");
        }
        // This may be null for an unmatched provider or ad type. The arguments are passed through
        // to the chosen loader unchanged.
        return adLoader;
    }

}
