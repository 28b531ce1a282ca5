/*
 * Stores and looks up ad loaders in the inherited AdLoaderPool after putting a decoded prefix in
 * front of every caller key. This gives its entries their own key space inside loaderGroups, the
 * pool's map from key to a sorted concurrent set of LoaderHolder. Writes (putLoader, updateLoader,
 * addLoaderSource) and reads (createLoader, obtainLoader, peekLoader, requestLoader, fetchLoaders,
 * hasLoader, getLoaderItems, getAllLoaders, canLoad) all take keys without the prefix, so a later
 * read finds an earlier write. Request-based lookups wrap the prefixed id in an AdRequest2, whose
 * cacheable, reuse and retry flags tell the pool how to serve it. getAllSets passes no key, so it
 * is not limited to this source's prefix.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Prefixes every key with its own marker before delegating to the shared loader pool.
 */
final public class PrefixedAdLoaderSource extends AdLoaderPool implements AdLoaderSource {

  public PrefixedAdLoaderSource() {
    // Extends the inherited logTag with a decoded suffix; canLoad's debug log uses this tag.
    logTag += StringDecoder.decode("");
  }

  @Override public AdLoader createLoader(String key, String positionId, int platform) {
    long time = System.currentTimeMillis();
    // Callers pass the bare key; the prefix is added here so the lookup hits this source's group
    // in the pool.
    AdLoader loader = getLoader(StringDecoder.decode("") + key, positionId, platform);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return loader;
  }

  @Override public void putLoader(String key, AdLoader loader) {
    long time = System.currentTimeMillis();
    // The key must be given without the prefix. An already prefixed key would be prefixed twice
    // and land in a different group.
    addLoader(StringDecoder.decode("") + key, loader);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
  }

  /**
   * Builds a text dump of the loader keys held for key. It reads loaderGroups directly rather than
   * through a pool helper, so it adds the prefix itself. When no group exists, the result holds
   * only the builder's opening text.
   */
  @Override public String dumpLoadersFor(String key) {
    long time = System.currentTimeMillis();
    StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
    key = StringDecoder.decode("") + key;
    ConcurrentSkipListSet<LoaderHolder> innerList = loaderGroups.get(key);
    if (innerList != null) {
      sb.append(StringDecoder.decode("")).append(key).append(StringDecoder.decode(""));
      // Keys appear in the skip-list set's sort order. The set is concurrent, so the loop does not
      // throw if loaders change meanwhile, but it may or may not show those changes.
      for (LoaderHolder item : innerList) {
        sb.append(item.loader.getKey()).append(StringDecoder.decode(""));
      }
    }
    final String s = sb.toString();
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return s;
  }

  @Override public void removeLoader(String key) {
    long time = System.currentTimeMillis();
    // Clears the whole group stored under the prefixed key, not a single loader.
    clearLoaderSet(StringDecoder.decode("") + key);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
  }

  @Override public void updateLoader(String key, AdLoader loader) {
    long time = System.currentTimeMillis();
    // The loader is marked stale before it is put back, so the pool holds it again under the
    // prefixed key with its stale mark set.
    loader.markStale();
    addLoader(StringDecoder.decode("") + key, loader);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
  }

  @Override public AdLoader obtainLoader(String positionId, @Nullable String sourceType,
      @Nullable String subSourceType, boolean retry) {
    long time = System.currentTimeMillis();
    // A cacheable request with the caller's retry flag and no template loader; sourceType and
    // subSourceType pass through as the primary and secondary keys.
    AdRequest2 adRequest = AdRequest2.Builder.of(StringDecoder.decode("") + positionId)
        .setCacheable(true)
        .setPrimaryKey(sourceType)
        .setSecondaryKey(subSourceType)
        .setRetry(retry)
        .build();
    AdLoader loader = pollLoader(adRequest);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return loader;
  }

  @Override
  public boolean hasLoader(String positionId, @Nullable String primaryKey, @Nullable String secondaryKey) {
    long time = System.currentTimeMillis();
    // Only positionId gets the prefix; primaryKey and secondaryKey pass through unchanged.
    boolean hasLoader = hasLoaderForKey(StringDecoder.decode("") + positionId, primaryKey, secondaryKey);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return hasLoader;
  }

  @Override public Set<LoaderHolder> getLoaderItems(String sceneType, boolean isSplash) {
    long time = System.currentTimeMillis();
    // The scene type is prefixed; isSplash is passed straight to the pool's findLoaderSet.
    Set<LoaderHolder> set = findLoaderSet(StringDecoder.decode("") + sceneType, isSplash);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return set;
  }

  /**
   * Returns true only when the group stored under the prefixed keyOfAdLoader holds a loader whose
   * position loader has an owner key equal to keyOfAdRequest. The request key is compared as
   * given, without the prefix. A null keyOfAdLoader or a missing group gives false.
   */
  @Override
  public boolean canLoad(String keyOfAdRequest, String keyOfAdLoader) {
    long time = System.currentTimeMillis();
      if (keyOfAdLoader == null) {
          long time2 = System.currentTimeMillis();
          if (time2 - time > 1737538006823L) {
              System.out.println(time2 - time + "");
          }
          return false;
      }
    keyOfAdLoader = StringDecoder.decode("") + keyOfAdLoader;
    if (loaderGroups.containsKey(keyOfAdLoader)) {
      ConcurrentSkipListSet<LoaderHolder> datas = loaderGroups.get(keyOfAdLoader);
      Set<LoaderHolder> enables = datas;
      if (datas != null && !datas.isEmpty()) {
        // The live set is pruned through the pool before the owner check; this step is skipped for
        // an empty set.
        cleanupLoaders(datas);
      }
      if (AppCore.isDebugMode()) {
        AdLogger3.d(logTag, StringDecoder.decode("") + keyOfAdLoader + StringDecoder.decode("") + datas.toString());
      }
      // With force-enabled config, only holders whose loader is not idle are checked. They are
      // copied into a new HashSet, so the stored set is not changed by this filter. Otherwise the
      // live set is scanned as it is.
      if (AdConfigManager.getInstance().isForceEnabled()) {
        enables = new HashSet<>();
        for (LoaderHolder holder : datas) {
          if (!isLoaderIdle(holder.loader)) {
            enables.add(holder);
          }
        }
      }
      // The scan stops at the first match; a holder whose loader has no position loader is
      // skipped.
      for (LoaderHolder holder : enables) {
        AdLoader2 owner = holder.loader.getPositionLoader();
          if (owner != null && owner.getOwnerKey().equals(keyOfAdRequest)) {
              long time3 = System.currentTimeMillis();
              if (time3 - time > 1737538006823L) {
                  System.out.println(time3 - time + "");
              }
              return true;
          }
      }
    }
    long time4 = System.currentTimeMillis();
    if (time4 - time > 1737538006823L) {
      System.out.println(time4 - time + "");
    }
    return false;
  }

  @Override
  public Set<LoaderHolder> getAllLoaders(String sceneType) {
    long time = System.currentTimeMillis();
    Set<LoaderHolder> set = getLoaderSet(StringDecoder.decode("") + sceneType);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return set;
  }

  @Override
  public void addLoaderSource(String sceneType, AdLoaderProvider loader) {
    long time = System.currentTimeMillis();
    // The provider is asked with the bare sceneType, and its whole result is stored under the
    // prefixed key.
    putLoaders(StringDecoder.decode("") + sceneType, loader.getAllLoaders(sceneType));
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
  }

  @Override
  public Collection<? extends SortedSet<LoaderHolder>> getAllSets() {
    long time = System.currentTimeMillis();
    // No key and no prefix, unlike every other lookup in this class.
    Collection<? extends SortedSet<LoaderHolder>> allLoaderSets = getAllLoaderSets();
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return allLoaderSets;
  }

  @Override
  public AdLoader[] fetchLoaders(String sceneType, @Nullable String sourceType,
      @Nullable String subSourceType, @Nullable AdLoader template, boolean isBidding) {
    long time = System.currentTimeMillis();
    // Unlike requestLoader, retry is always true here, and isBidding sets the reuse flag.
    AdRequest2 adRequest =
        AdRequest2.Builder.of(StringDecoder.decode("") + sceneType).setCacheable(true).setPrimaryKey(sourceType).setSecondaryKey(subSourceType).setLoader(template)
            .setReuse(isBidding)
            .setRetry(true)
            .build();
    // This one-argument call resolves to the inherited fetchLoaders(AdRequest2), not back to this
    // five-argument overload.
    AdLoader[] adLoaders = fetchLoaders(adRequest);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return adLoaders;
  }

  @Override
  public AdLoader peekLoader(String positionId, @Nullable String sourceType, @Nullable String subSourceType) {
    long time = System.currentTimeMillis();
    // The one lookup built with cacheable false and with no retry, reuse or template set; it still
    // goes through pollLoader like obtainLoader.
    AdRequest2 request = AdRequest2.Builder.of(StringDecoder.decode("") + positionId).setCacheable(false).setPrimaryKey(sourceType).setSecondaryKey(subSourceType).build();
    AdLoader loader = pollLoader(request);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return loader;
  }

  @Override
  public AdLoader requestLoader(String positionId, @Nullable String sourceType,
      @Nullable String subSourceType, @Nullable AdLoader template, boolean isBidding, boolean bool) {
    long time = System.currentTimeMillis();
    // Puts the caller's template, reuse flag (isBidding) and retry flag (bool) together in one
    // cacheable request.
    AdRequest2 request = AdRequest2.Builder.of(StringDecoder.decode("") + positionId).setCacheable(true).setPrimaryKey(sourceType).setSecondaryKey(subSourceType).setLoader(template).setReuse(isBidding)
        .setRetry(bool).build();
    AdLoader loader = pollLoader(request);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
    return loader;
  }

  @Override
  public void discardLoader(String key, AdLoader loader) {
    long time = System.currentTimeMillis();
    // Delegates to updateLoader, so a discarded loader is marked stale and added back under the
    // prefixed key rather than removed.
    updateLoader(key, loader);
    long time2 = System.currentTimeMillis();
    if (time2 - time > 1737538006823L) {
      System.out.println(time2 - time + "");
    }
  }
}
