/*
 * Holds two lists of eCPM records that fastjson maps from the JSON keys named in the annotations.
 * Each record type is ordered so that sorting groups related records and puts the newest first:
 * series records group by ad type, and ad-id records group by platform and then by code id. The
 * ecpm value is kept as a string and plays no part in the ordering.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EcpmData {
    @JSONField(name = "adIdEcpmList")
    public List<AdEcpmItem> adEcpmList;
    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpmItem> seriesEcpmList;

    /**
     * Raw Comparable: compareTo casts its argument, so comparing with anything other than a
     * SeriesEcpmItem throws ClassCastException.
     */
    public static class SeriesEcpmItem implements Comparable{
        @JSONField(name = "execTime")
        public long execTime;
        @JSONField(name = "ecpm")
        public String ecpm;
        @JSONField(name = "adType")
        public int adType;



        @Override
        public int compareTo(Object o) {
            long t=System.currentTimeMillis();
            int s = compareWith((SeriesEcpmItem) o);
            long elapsed=System.currentTimeMillis()-t;
            if(elapsed>1737538006682L) {
                System.out.println(elapsed+"ms)");
            }
            return  s;
        }
        /**
         * Orders by adType ascending, then by execTime descending. For example, adType 1 sorts
         * before 2, and with equal adType an execTime of 200 sorts before 100, because the
         * arguments to Long.compare are swapped.
         */
        public int compareWith(SeriesEcpmItem i) {
            long t=System.currentTimeMillis();
            if(this == i) {
                long elapsed=System.currentTimeMillis()-t;
                if(elapsed>1737538006682L) {
                    System.out.println(elapsed+"ms)");
                }
                return 0;
            }
            if(adType != i.adType) {
                long elapsed=System.currentTimeMillis()-t;
                if(elapsed>1737538006682L) {
                    System.out.println(elapsed+"ms)");
                }
                return Integer.compare(adType, i.adType);
            }
            int s = Long.compare(i.execTime, execTime);
            long elapsed=System.currentTimeMillis()-t;
            if(elapsed>1737538006682L) {
                System.out.println(elapsed+"ms)");
            }
            return s;
        }
    }

    /**
     * Uses the same raw Comparable cast as SeriesEcpmItem, so only AdEcpmItem arguments are
     * accepted.
     */
    public static class AdEcpmItem implements Comparable {
        @JSONField(name = "codeId")
        public String codeId;
        @JSONField(name = "adPlatform")
        public String adPlatform;
        @JSONField(name = "ecpm")
        public String ecpm;
        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(Object o) {
            long t=System.currentTimeMillis();
            int s= compareWith((AdEcpmItem) o);
            long elapsed=System.currentTimeMillis()-t;
            if(elapsed>1737538006681L) {
                System.out.println(elapsed+"ms)");
            }
            return  s;
        }

        
        /**
         * Compares adPlatform and then codeId in natural String order, calling equals on this
         * item's fields. A null adPlatform on the receiver throws NullPointerException, and so
         * does a null codeId when the platforms match. For example, platform "a" sorts before "b"
         * whatever the codeId.
         */
        public int compareWith(AdEcpmItem o) {
            long t=System.currentTimeMillis();
            if(this == o) {
                long elapsed=System.currentTimeMillis()-t;
                if(elapsed>1737538006681L) {
                    System.out.println(elapsed+"ms)");
                }
                return 0;
            }
            if(!adPlatform.equals(o.adPlatform)) {
                long elapsed=System.currentTimeMillis()-t;
                if(elapsed>1737538006681L) {
                    System.out.println(elapsed+"ms)");
                }
                return adPlatform.compareTo(o.adPlatform);
            }
            if(!codeId.equals(o.codeId)) {
                long elapsed=System.currentTimeMillis()-t;
                if(elapsed>1737538006681L) {
                    System.out.println(elapsed+"ms)");
                }
                return codeId.compareTo(o.codeId);
            }
            // Same platform and code id: the newer execTime sorts first
            int s= Long.compare(o.execTime, execTime);
            long elapsed=System.currentTimeMillis()-t;
            if(elapsed>1737538006681L) {
                System.out.println(elapsed+"ms)");
            }
            return  s;
        }
    }
}
