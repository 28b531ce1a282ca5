/*
 * Adapts a position configuration to the base load flow, while its own checks report the adapter
 * as enabled, not skipped and unable to load. tryLoad passes the loader on to the base class only
 * once the loader reports ready. startLoad logs and then loads from adSource. When an ad is
 * already cached, the load is wrapped in prepare and finish calls and a trace note is added.
 * super.startLoad runs after that on both paths. logTag is built in the constructor from fields
 * the base constructor fills, so it must be assigned after super.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class PositionLoadAdapter extends BaseAdapter {


    @Override
    public boolean isSkipped() {
        long __st=System.currentTimeMillis();
        // This adapter is never marked as skipped.
        boolean ret=false;
        long __et=System.currentTimeMillis()-__st;if(__et>1737538006789L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public void tryLoad(AdLoader adLoader) {
        long __st=System.currentTimeMillis();
        // A loader that is not ready is logged and dropped, and super.tryLoad is not called for
        // it.
        if (!adLoader.isReady()) {
            AdLogger3.debug(TAG, logTag + adLoader + StringDecoder.decode(""));
            long __et=System.currentTimeMillis()-__st;if(__et>1737538006789L){System.out.println(__et+"");}
            return;
        }
        super.tryLoad(adLoader);
        long __et=System.currentTimeMillis()-__st;if(__et>1737538006789L){System.out.println(__et+"");}
    }

    @Override
    public boolean isEnabled() {
        long __st=System.currentTimeMillis();
        boolean ret=true;
        long __et=System.currentTimeMillis()-__st;if(__et>1737538006789L){System.out.println(__et+"");}
        return ret;
    }

    @Override
    public boolean canLoad(AdLoader loader) {
        long __st=System.currentTimeMillis();
        // Always false, whatever loader is passed.
        boolean ret=false;
        long __et=System.currentTimeMillis()-__st;if(__et>1737538006789L){System.out.println(__et+"");}
        return ret;
    }

    public PositionLoadAdapter(AdConfig key, PositionConfigBean configBean) {
        super(key, configBean);
        // Uses positionName and positionId, which the base constructor has already set, along with
        // the key's getKey value.
        logTag = StringDecoder.decode("") + positionName + StringDecoder.decode("") + key.getKey() + StringDecoder.decode("") + positionId + StringDecoder.decode("");
    }

    @Override
    public void startLoad(AdLoader adLoader) {
        long __st=System.currentTimeMillis();
        AdLogger3.logWithTag(TAG, logTag + StringDecoder.decode(""), loadMessage);
        // With no cached ad, the plain load runs. With a cached ad, prepare is called with false
        // and finish is called after loadInternal.
        if (cachedAd == null) {
            loadInternal(adSource, adLoader);
        } else {
            traceBuilder.append(StringDecoder.decode(""));
            prepare(adLoader, false);
            loadInternal(adSource, adLoader);
            finish(adLoader);
        }
        // Runs on both branches, after the local load steps.
        super.startLoad(adLoader);
        long __et=System.currentTimeMillis()-__st;if(__et>1737538006789L){System.out.println(__et+"");}
    }

    @Override
    public void onActivityStateChanged(Activity activity, int state) {
        long __st=System.currentTimeMillis();
        long __et=System.currentTimeMillis()-__st;if(__et>1737538006789L){System.out.println(__et+"");}
    }
}
