package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

/**
 * Where an ad slot gets its candidates from: the position's config items, sorted, ranked and turned into loaders.
 */
public interface AdDataSource {
    void loadAds(LoadError<List<AdCandidate>> callback);

    void setPositionConfig(PositionConfigBean config);

    void setLogInfo(String tag, String prefix);

    List<AdCandidate> filterAndLoad(List<AdCandidate> items);

    List<AdCandidate> assignRanks(List<AdCandidate> items);

    List<AdCandidate> buildAdItems();

    List<AdCandidate> sort(List<AdCandidate> items, Comparator<AdCandidate> comparator);
}
