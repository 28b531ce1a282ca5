/*
 * Holds what was recorded about one ad source. The setters store the source ID, position ID, unit
 * ID, price and source type. The getters return them under other names: getLabel gives the source
 * ID, getUrl the unit ID, getOwner the position ID, and getSlot the type's text, or null when no
 * type was set.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.global.AdSourceType;

/**
 * 从缓存池取出的广告源：记下它的来源、广告位、代码位、价格与类型，供广告位加载器上报
 */
public class AdEventListener4 {

    /**
     * Set once at construction from the monotonic clock, so elapsed time measured from it is
     * unaffected by wall-clock changes.
     */
    private final long startTime = SystemClock.elapsedRealtime();

    private String sourceId;

    private String posId;

    private String unitId;

    private Double price;

    private AdSourceType sourceType;

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSourceType(AdSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public Double getBidPrice() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getLabel() {
        return sourceId;
    }

    public String getUrl() {
        return unitId;
    }

    public String getOwner() {
        return posId;
    }

    public String getSlot() {
        return sourceType != null ? sourceType.toString() : null;
    }
}
