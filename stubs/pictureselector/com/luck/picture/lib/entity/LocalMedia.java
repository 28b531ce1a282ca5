// Stand-in for PictureSelector's LocalMedia (io.github.lucksiege:pictureselector), with the fields the app adds.
package com.luck.picture.lib.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.brimelor.base.tc.DetectResponse;
import com.google.gson.Gson;

import java.io.File;

/**
 * Holds one picked media file through plain getters and setters. It parcels itself as a single
 * Gson JSON string of all its fields, where the library's LocalMedia writes each field to the
 * Parcel one by one.
 */
public class LocalMedia implements Parcelable {
    private long id = 0;
    private String path = "";
    private String realPath = "";
    private String sandboxPath = null;
    private String fileName = "";
    private String parentFolderName = "";
    private String mimeType = "";
    private int width = 0;
    private int height = 0;
    private long size = 0;
    private long duration = 0;
    private long dateAddedTime = 0;
    private long bucketId = 0;
    private int chooseModel = 0;
    private String cacheFileName = "";
    private DetectResponse detectResponse = new DetectResponse();
    private int faceShape = -1;
    private String i2VSampleOriginUrl = null;
    private int i2VSampleId = 0;

    public static LocalMedia create() {
        return new LocalMedia();
    }

    /** A LocalMedia for an image file on disk. */
    public static LocalMedia generateLocalMedia(Context context, String path) {
        // Only image bounds are decoded, so a video or audio path gets no duration. If the file
        // cannot be decoded, width and height are -1 and the MIME type falls back to image/jpeg.
        // The library's version also reads video and audio details.
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        LocalMedia media = new LocalMedia();
        media.path = path;
        media.realPath = path;
        media.fileName = file.getName();
        media.parentFolderName = file.getParentFile() == null ? "" : file.getParentFile().getName();
        media.mimeType = options.outMimeType == null ? "image/jpeg" : options.outMimeType;
        media.width = options.outWidth;
        media.height = options.outHeight;
        media.size = file.length();
        media.dateAddedTime = file.lastModified() / 1000;
        return media;
    }

    /** The uri a ContentResolver opens: the media-store uri, or the file's. */
    public String getSmartPath() {
        if (path.startsWith("content://")) return path;
        return Uri.fromFile(new File(realPath.isEmpty() ? path : realPath)).toString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getParentFolderName() {
        return parentFolderName;
    }

    public void setParentFolderName(String parentFolderName) {
        this.parentFolderName = parentFolderName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDateAddedTime() {
        return dateAddedTime;
    }

    public void setDateAddedTime(long dateAddedTime) {
        this.dateAddedTime = dateAddedTime;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public int getChooseModel() {
        return chooseModel;
    }

    public void setChooseModel(int chooseModel) {
        this.chooseModel = chooseModel;
    }

    public String getCacheFileName() {
        return cacheFileName;
    }

    public void setCacheFileName(String cacheFileName) {
        this.cacheFileName = cacheFileName;
    }

    public DetectResponse getDetectResponse() {
        return detectResponse;
    }

    public void setDetectResponse(DetectResponse detectResponse) {
        this.detectResponse = detectResponse;
    }

    public int getFaceShape() {
        return faceShape;
    }

    public void setFaceShape(int faceShape) {
        this.faceShape = faceShape;
    }

    public String getI2VSampleOriginUrl() {
        return i2VSampleOriginUrl;
    }

    public void setI2VSampleOriginUrl(String i2VSampleOriginUrl) {
        this.i2VSampleOriginUrl = i2VSampleOriginUrl;
    }

    public int getI2VSampleId() {
        return i2VSampleId;
    }

    public void setI2VSampleId(int i2VSampleId) {
        this.i2VSampleId = i2VSampleId;
    }

    @Override
    public String toString() {
        return "LocalMedia(id=" + id + ", path=" + path + ", fileName=" + fileName + ", cacheFileName=" + cacheFileName + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), LocalMedia.class);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
