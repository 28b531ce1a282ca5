package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAdItem extends AdDisplay<NativeUnifiedADData> {
    /**
     * posId, requestId and traceId are kept only to tag the error events that the SDK listener
     * reports.
     */
    private final String posId;
    private final String requestId;
    private final String traceId;
    /**
     * Created lazily by getMediaView; registerClickViews binds video into it only when it is
     * non-null.
     */
    private MediaView mediaView;
    /**
     * May be null; registerClickViews then builds a default VideoOption just before binding the
     * media view.
     */
    private VideoOption videoOption;
    private static final int clickSizePx;
    /**
     * Holds the same object that is passed to the superclass, typed as NativeUnifiedADData so the
     * SDK calls can be made on it directly.
     */
    private final NativeUnifiedADData adData;

    /**
     * Delegates with a null VideoOption, so a default option is built at media-binding time.
     */
    public NativeUnifiedAdItem(NativeUnifiedADData adObj, String posId, String requestId, String trackId, AdEventListener2 listener) {
        this(adObj, null, posId, requestId, trackId, listener);
    }

    /**
     * The trackId argument is stored as traceId and later returned by getTraceId.
     */
    public NativeUnifiedAdItem(NativeUnifiedADData adObj, VideoOption videoOpt, String posId, String requestId, String trackId, AdEventListener2 listener) {
        super(adObj, listener);
        this.adData = adObj;
        this.posId = posId;
        this.requestId = requestId;
        this.traceId = trackId;
        this.videoOption = videoOpt;
    }

    /**
     * Static accessors that take the item explicitly; the anonymous SDK listener uses them with
     * NativeUnifiedAdItem.this to read the identifiers.
     */
    public static String getTraceId(NativeUnifiedAdItem item) {
        long __st=System.currentTimeMillis();
        String ret=item.traceId;
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    public static String getPosId(NativeUnifiedAdItem item) {
        long __st=System.currentTimeMillis();
        String ret=item.posId;
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    public static String getRequestId(NativeUnifiedAdItem item) {
        long __st=System.currentTimeMillis();
        String ret=item.requestId;
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    /**
     * Checks ancestors of the container, never the container itself. Up to six levels are walked,
     * and the first NativeAdContainer found is returned.
     */
    private NativeAdContainer findAdContainer(ViewGroup container) {
        long __st=System.currentTimeMillis();
        ViewParent ret=container.getParent();
        // i runs from 0 to 5. The walk stops early and returns null when a parent is null; a
        // container found seven or more levels up is also missed, giving null.
        int i=0;while(i<=5){
            if (ret instanceof NativeAdContainer) {
                NativeAdContainer found = (NativeAdContainer) ret;
                long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
                return found;
            } else if (ret == null) {
                break;
            } else {
                ret = ret.getParent();
            }
            i++;
        }
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        long __st=System.currentTimeMillis();
        // imageUrls is filled once and then returned as is, so later changes in adData do not
        // reach it.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<String> imgUrlList = adData.getImgList();
            // A non-empty image list is copied whole; otherwise the single image URL is added, so
            // the list then holds exactly one entry even if that URL is null.
            if (imgUrlList != null && imgUrlList.isEmpty() == false) {
                imageUrls.addAll(imgUrlList);
            } else {
                imageUrls.add(adData.getImgUrl());
            }
        }
        List<String> ret=imageUrls;
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public String getIconUrl() {
        long __st=System.currentTimeMillis();
        String ret=adData.getIconUrl();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public String getTitle() {
        long __st=System.currentTimeMillis();
        // The app name from the MIIT info is preferred when that info exists and the name is
        // non-empty; otherwise the ad's own title is used.
        if (adData.getAppMiitInfo() != null && TextUtils.isEmpty(adData.getAppMiitInfo().getAppName()) == false) {
            String ret=adData.getAppMiitInfo().getAppName();
            long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
            return ret;
        } else {
            String ret=adData.getTitle();
            long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
            return ret;
        }
    }

    @Override
    public String getAppName() {
        long __st=System.currentTimeMillis();
        // Ignores adData and returns a fixed decoded string.
        String ret= StringDecoder.decode("");
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public int getIconRes() {
        long __st=System.currentTimeMillis();
        // Zero is returned, so there is no bundled icon resource, and callers must rely on
        // getIconUrl.
        int ret=0;
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public boolean isAppDownloadAd() {
        long __st=System.currentTimeMillis();
        boolean ret=adData.isAppAd();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public View getMediaView() {
        long __st=System.currentTimeMillis();
        // pattern type 2 is the video ad
        if (adData.getAdPatternType() == 2) {
            // One MediaView is made with the application context and reused, so repeated calls
            // return the same instance.
            if (mediaView == null) {
                mediaView = new MediaView(AppCore.getApplication());
            }
            MediaView ret=mediaView;
            long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
            return ret;
        } else {
            long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
            // Any non-video pattern returns null, so mediaView stays null and registerClickViews
            // skips video binding.
            return null;
        }
    }

    @Override
    public void destroyAd() {
        long __st=System.currentTimeMillis();
        if (adData != null) {
            // Exceptions from destroy are caught and dropped, so teardown always finishes without
            // throwing.
            try {
                adData.destroy();
            } catch (Exception e) {
            }
        }
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
    }

    @Override
    public void registerAdView(@NonNull ViewGroup adContainer, @NonNull View clickView) {
        long __st=System.currentTimeMillis();
        boolean hasMethod = false;
        // Looks up a method declared on AdDisplay that takes a ViewGroup and a List, using a
        // decoded name.
        try {
            AdDisplay.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // The fallback runs only when the lookup threw NoSuchMethodException. It wraps clickView
        // in a one-element list and goes through registerClickViews; when the method is found,
        // nothing is bound here.
        if (!hasMethod) {
            AdLogger3.warn(null, StringDecoder.decode(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerClickViews(adContainer, clickViews);
        }
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
    }

    @Override
    public String getDescription() {
        long __st=System.currentTimeMillis();
        String ret=adData.getDesc();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public String getSource() {
        long __st=System.currentTimeMillis();
        String ret=adData.getTitle();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public String getDesc() {
        long __st=System.currentTimeMillis();
        String ret=StringDecoder.decode("");
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        long __st=System.currentTimeMillis();
        // Null arguments or an empty click list return at once, before any view or listener is
        // touched.
        if (adContainer == null || clickViews == null || clickViews.size() <= 0) {
            long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
            return;
        }

        Context context = adContainer.getContext();

        // bindAdToView needs a NativeAdContainer, so an existing ancestor is reused when one is
        // close enough.
        NativeAdContainer wrapper = findAdContainer(adContainer);
        List<View> boundViews = clickViews;
        if (wrapper == null) {
            // no NativeAdContainer above: wrap one in and forward clicks to a small view inside it
            wrapper = new NativeAdContainer(context);
            // The new wrapper fills adContainer, since -1 is MATCH_PARENT for both width and
            // height.
            adContainer.addView(wrapper, -1, -1);

            View dumbView = new View(context);

            final List<View> dummyClickViews = new ArrayList<>();
            dummyClickViews.add(dumbView);
            wrapper.addView(dumbView, clickSizePx, clickSizePx);

            clickViews.get(0).setOnClickListener(v -> {
                long __st1=System.currentTimeMillis();
                dumbView.performClick();
                long __et1=System.currentTimeMillis()-__st1;if(__et1>1737538014325L){System.out.println(__et1+"");}
            });
            boundViews = dummyClickViews;
        }
        AdLogger3.debug(null, StringDecoder.decode("") + clickViews.size());

        // Binding uses the wrapper found or created above, with no layout params.
        adData.bindAdToView(context, wrapper, null, boundViews);

        // A new listener replaces any earlier one each time this method runs. It maps SDK clicks
        // to handleClick and exposures to handleShow.
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                long __st2=System.currentTimeMillis();
                NativeUnifiedAdItem.this.handleClick();
                long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
            }

            @Override
            public void onADError(AdError adError) {
                long __st2=System.currentTimeMillis();
                // For example, error code 5004 produces a message made of 5004, a decoded
                // separator and the SDK's message text.
                String errorMsg = adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg();

                // Errors are reported as event type 1 with this item's position, request and trace
                // ids.
                EventReporter.getInstance(AppCore.getApplication()).trackAdEvent(1, getPosId(NativeUnifiedAdItem.this), getRequestId(NativeUnifiedAdItem.this), getTraceId(NativeUnifiedAdItem.this), errorMsg);
                long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
            }

            @Override
            public void onADExposed() {
                long __st2=System.currentTimeMillis();
                NativeUnifiedAdItem.this.handleShow();
                long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
            }

            @Override
            public void onADStatusChanged() {
                long __st2=System.currentTimeMillis();
                long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
            }
        });

        // Video is bound only when getMediaView already created the view before this call.
        if (mediaView != null) {
            if (videoOption == null) {
                videoOption = new VideoOption.Builder().build();
            }
            // The media listener's callbacks all do nothing, so video events do not reach
            // AdDisplay.
            adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoStart() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoPause() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoStop() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoCompleted() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoError(AdError adError) {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoReady() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoLoaded(int i) {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoLoading() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoResume() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoInit() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }

                @Override
                public void onVideoClicked() {
                    long __st2=System.currentTimeMillis();
                    long __et2=System.currentTimeMillis()-__st2;if(__et2>1737538014324L){System.out.println(__et2+"");}
                }
            });
        }
        long __et=System.currentTimeMillis()-__st;if(__et>1737538014325L){System.out.println(__et+"");}
    }

    static {
        // Runs once at class load, so clickSizePx follows the display density at that moment.
        clickSizePx = DensityUtils2.dipToPx(15.0F);
    }
}
