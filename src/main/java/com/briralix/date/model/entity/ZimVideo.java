/*
 * Describes one video by its link, a marker for whether a thumbnail is present, and the thumbnail
 * link, as mutable strings with plain accessors.
 */
package com.briralix.date.model.entity;

/**
 * 主播的一个视频；isThumbnailExist 为 "N" 时没有封面图。
 */
public class ZimVideo {
    private String videoUrl;
    /**
     * A string marker, not a boolean, so callers compare its text to decide whether thumbnailUrl
     * is usable.
     */
    private String isThumbnailExist;
    private String thumbnailUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getIsThumbnailExist() {
        return isThumbnailExist;
    }

    public void setIsThumbnailExist(String isThumbnailExist) {
        this.isThumbnailExist = isThumbnailExist;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
