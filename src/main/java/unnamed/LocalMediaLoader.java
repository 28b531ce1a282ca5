/*
 * Scans the direct files of one directory and turns those that pass the current SelectionConfig
 * into LocalMedia entries, optionally wrapped as a folder. queryMedia filters by media type,
 * allowed MIME list, support, non-zero size, duration bounds and a custom filter, reading
 * dimensions and duration for each file. buildFolder sorts that list with MediaSorter and uses its
 * first item as the folder cover.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class LocalMediaLoader {

    /**
     * Returns null when the path is empty, the directory is missing or unreadable, or no file
     * passes the filters.
     */
    public static LocalMediaFolder buildFolder(Context context, String path) {
        ArrayList<LocalMedia> mediaList = queryMedia(context, path);

        if (mediaList == null || mediaList.size() <= 0) {
            return null;
        }

        MediaSorter.sort(mediaList);

        LocalMedia firstMedia = mediaList.get(0);

        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setFolderName(firstMedia.getParentFolderName());
        folder.setFirstImagePath(firstMedia.getPath());
        folder.setFirstMimeType(firstMedia.getMimeType());
        folder.setBucketId(firstMedia.getBucketId());
        folder.setFolderTotalNum(mediaList.size());
        folder.setData(mediaList);

        return folder;
    }

    /**
     * Returns null for an empty path but an empty list for a missing directory or a failed
     * listing, so callers must handle both.
     */
    public static ArrayList<LocalMedia> queryMedia(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        ArrayList<LocalMedia> result = new ArrayList<>();

        File directory = new File(path);
        if (!directory.exists()) {
            return result;
        }

        // Subdirectories are excluded and not descended into; only files directly inside path are
        // considered.
        File[] files = directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.isDirectory();
            }
        });

        if (files == null) {
            return result;
        }

        SelectionConfig config = ConfigManager.getInstance().getSelectionConfig();

        // One digest instance is reused for all files; digest() resets it, so each id depends only
        // on that file's path.
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode("e3wM"));
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }

        for (File file : files) {
            String mimeType = FilePathUtils.getMimeType(file.getAbsolutePath());

            // Any other chooseModel applies no type filter at this step.
            if (config.chooseModel == MimeTypes.ofImage()) {
                if (!FilterKeys.isImage(mimeType)) {
                    continue;
                }
            } else if (config.chooseModel == MimeTypes.ofVideo()) {
                if (!FilterKeys.isVideo(mimeType)) {
                    continue;
                }
            } else if (config.chooseModel == MimeTypes.ofAudio()) {
                if (!FilterKeys.isAudio(mimeType)) {
                    continue;
                }
            }

            // A non-empty fileNames list acts as an allow-list of MIME types; null or empty allows
            // all of them.
            if (config.fileNames != null && config.fileNames.size() > 0
                    && !config.fileNames.contains(mimeType)) {
                continue;
            }

            if (!config.includeAll) {
                if (FilterKeys.isUnsupported(mimeType)) {
                    continue;
                }
            }

            String absolutePath = file.getAbsolutePath();
            long size = file.length();
            if (size <= 0) {
                continue;
            }

            long id;
            // longValue keeps the lowest 64 bits of the unsigned digest, so an id can be negative.
            // Without a digest the id falls back to the modification time in seconds, and files
            // changed in the same second share it.
            if (digest != null) {
                digest.update(absolutePath.getBytes());
                // take 8 bytes for Integer64
                id = new BigInteger(1, digest.digest()).longValue();
            } else {
                id = file.lastModified() / 1000;
            }

            // Derived from the directory name alone, so two directories with the same name share a
            // bucket id.
            long bucketId = HashUtils.hashToLong(directory.getName().hashCode());
            long dateAddedTime = file.lastModified() / 1000;

            int width;
            int height;
            long duration = 0;

            // Anything that is neither video nor audio is measured as an image, including other
            // types when no type filter applied.
            if (FilterKeys.isVideo(mimeType)) {
                MediaSize videoSize = FilePathUtils.getVideoSize(context, absolutePath);
                width = videoSize.getWidth();
                height = videoSize.getHeight();
                duration = videoSize.getDuration();
            } else if (FilterKeys.isAudio(mimeType)) {
                MediaSize audioSize = FilePathUtils.getAudioSize(context, absolutePath);
                width = audioSize.getWidth();
                height = audioSize.getHeight();
                duration = audioSize.getDuration();
            } else {
                MediaSize imageSize = FilePathUtils.getImageSize(context, absolutePath);
                width = imageSize.getWidth();
                height = imageSize.getHeight();
            }

            // minSize and maxSize are compared with duration, not byte size. A zero duration drops
            // the item even with no bounds set. Example: with minSize 3000, a file whose duration
            // is 2500 is skipped.
            if (FilterKeys.isVideo(mimeType) || FilterKeys.isAudio(mimeType)) {
                if (config.minSize > 0) {
                    if (duration < config.minSize) {
                        continue;
                    }
                }

                if (config.maxSize > 0) {
                    if (duration > config.maxSize) {
                        continue;
                    }
                }

                if (duration == 0) {
                    continue;
                }

            }

            LocalMedia media = LocalMedia.create();
            media.setId(id);
            media.setPath(absolutePath);
            media.setRealPath(absolutePath);
            media.setFileName(file.getName());
            media.setParentFolderName(directory.getName());
            media.setDuration(duration);
            media.setChooseModel(config.chooseModel);
            media.setMimeType(mimeType);
            media.setWidth(width);
            media.setHeight(height);
            media.setSize(size);
            media.setBucketId(bucketId);
            media.setDateAddedTime(dateAddedTime);
            // A true result from mediaFilter excludes the item; it runs after every field is set,
            // so the filter can inspect all of them.
            if (config.mediaFilter != null && config.mediaFilter.accept(media)) {
                continue;
            }

            // The sandbox path is the absolute path when sandboxing is enabled; otherwise it is
            // cleared.
            if (SandboxUtils.isSandboxEnabled()) {
                media.setSandboxPath(absolutePath);
            } else {
                media.setSandboxPath(null);
            }

            result.add(media);
        }

        return result;
    }

}
