/*
 * Converts an auto-strategy file response into a Library tree and summarises that tree as text.
 * parseResponse turns each config into a volume whose sections come from convertGroups, whose
 * dimensions in turn come from convertItems. It turns each address into a reserved volume through
 * convertAddress. serialize then reads only the two volume lists and the volume titles. Null or
 * empty nested lists become null rather than empty lists, so code reading sections and dimensions
 * must check for null.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

public class AutoStrategyCodec {

    /**
     * Address entries share the Volume type with configs but hold the URL in name and have
     * sections set to null. Volumes built from configs leave name unset.
     */
    private static Library.Volume convertAddress(AdAutoStrategyFileProto.AutoStrategyAddress addr) {
        long start = System.currentTimeMillis();
        Library.Volume volume = new Library.Volume();
        volume.setTitle(addr.getAutoStrategyId());
        volume.setSerial(addr.getAdPositionType());
        volume.setSections(null);
        volume.setName(addr.getUrl());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006683L) System.out.println(elapsed + "");
        return volume;
    }

    /**
     * Returns null, not an empty list, for null or empty input. Mapping: abscissa to level, high
     * bid price to total, low bid price to number, details to dimensions and platforms to tags.
     * Both prices are narrowed by an int cast.
     */
    static ArrayList<Library.Section> convertGroups(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groups) {
        long start = System.currentTimeMillis();
        ArrayList<Library.Section> sections = null;
        if (groups != null && groups.size() > 0) {
            sections = new ArrayList<Library.Section>();
            for (AdAutoStrategyFileProto.AdAutoStrategyGroup group : groups) {
                Library.Section section = new Library.Section();
                sections.add(section);
                {
                    section.setLevel(group.getAbscissa());
                    section.setTotal((int) group.getBidPriceHigh());
                    section.setNumber((int) group.getBidPriceLow());
                    section.setDimensions(convertItems(group.getAutoStrategyDetailsList()));
                    section.setTags(group.getAdPlatformsList());
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006683L) System.out.println(elapsed + "");
        return sections;
    }

    /**
     * response must be non-null. When the config list is null the Library's volumes stay unset,
     * and when the address list is null its reserved list stays unset; serialize counts either
     * case as zero.
     */
    public static Library parseResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        long start = System.currentTimeMillis();
        Library library = new Library();
        List<AdAutoStrategyFileProto.AdAutoStrategyConfig> list = response.getFlashList();
        if (list != null) {
            ArrayList<Library.Volume> volumes = new ArrayList<Library.Volume>();
            library.setVolumes(volumes);
            {
                for (AdAutoStrategyFileProto.AdAutoStrategyConfig config : list) {
                    Library.Volume volume = new Library.Volume();
                    volume.setTitle(config.getAutoStrategyId());
                    volume.setSerial(config.getAdPositionType());
                    // Sections may be null here when the config has no tables (see convertGroups).
                    volume.setSections(convertGroups(config.getAdAutoStrategyTablesList()));
                    volumes.add(volume);
                }
            }
        }
        List<AdAutoStrategyFileProto.AutoStrategyAddress> addrList = response.getAddrList();
        if (addrList != null) {
            ArrayList<Library.Volume> reserved = new ArrayList<Library.Volume>();
            library.setReserved(reserved);
            for (AdAutoStrategyFileProto.AutoStrategyAddress address : addrList) {
                reserved.add(convertAddress(address));
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006683L) System.out.println(elapsed + "");
        return library;
    }

    /**
     * library must be non-null. Writes the total count, then the config-volume count and, only
     * when that count is non-zero, their titles, each followed by a separator. The reserved count
     * and its titles follow in the same way. Example: two volumes and one reserved volume give
     * total 3, count 2 with two titles, then count 1 with one title.
     */
    public static String serialize(Library library) {
        long start = System.currentTimeMillis();
        ArrayList<Library.Volume> volumes = library.getVolumes();
        ArrayList<Library.Volume> reserved = library.getReserved();
        StringBuilder builder = new StringBuilder();
        {
            int volCount = volumes != null ? volumes.size() : 0;
            int resCount = reserved != null ? reserved.size() : 0;
            int total = volCount + resCount;
            builder.append(StringDecoder.decode(""));
            builder.append(total);
            builder.append(StringDecoder.decode(""));
            builder.append(volCount);
            builder.append(StringDecoder.decode(""));
            if (volCount > 0) {
                builder.append(StringDecoder.decode(""));
                for (Library.Volume vol : volumes) {
                    builder.append(vol.getTitle());
                    builder.append(StringDecoder.decode(""));
                }
                builder.append(StringDecoder.decode(""));
            }
            builder.append(StringDecoder.decode(""));
            builder.append(resCount);
            builder.append(StringDecoder.decode(""));
            if (resCount > 0) {
                builder.append(StringDecoder.decode(""));
                for (Library.Volume vol : reserved) {
                    builder.append(vol.getTitle());
                    builder.append(StringDecoder.decode(""));
                }
                builder.append(StringDecoder.decode(""));
            }
        }
        String result = builder.toString();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006683L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Null or empty input gives null. The high and low eCPM gaps go to width and depth as int
     * values, the ordinate to height and the probability to weight.
     */
    private static ArrayList<Library.Dimension> convertItems(List<AdAutoStrategyFileProto.AdAutoStrategyItem> items) {
        long start = System.currentTimeMillis();
        ArrayList<Library.Dimension> dimensions = null;
        if (items != null && items.size() > 0) {
            dimensions = new ArrayList<Library.Dimension>();
            for (AdAutoStrategyFileProto.AdAutoStrategyItem item : items) {
                Library.Dimension dimension = new Library.Dimension();
                dimension.setWidth((int) item.getEcpmGapHigh());
                dimension.setDepth((int) item.getEcpmGapLow());
                dimension.setHeight(item.getOrdinate());
                dimension.setWeight(item.getProbability());
                dimensions.add(dimension);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1737538006683L) System.out.println(elapsed + "");
        return dimensions;
    }
}
