/*
 * Stores one video record in the VideoInfo table through ActiveAndroid, with path, name, two int
 * counts, a master string, a download flag and a time text. videoId is a unique column that
 * replaces the old row on conflict, so saving a second record with the same videoId overwrites the
 * first instead of adding a duplicate. The full constructor sets every column; the no-argument one
 * leaves each at its default.
 */
package com.zalletec.buddhism.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Desc:  数据库模型实体类
 */
@SuppressWarnings("Unused")
@Table(name = "VideoInfo")
public class VideoInfo extends Model{

    /**
     * SQLite REPLACE: saving another row with videoId 5 deletes the stored videoId 5 row and
     * inserts the new one.
     */
    @Column(name = "videoId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public int videoId;
    @Column(name = "path")
    public String path;
    @Column(name = "name")
    public String name;
    @Column(name = "finished")
    public int finished;
    @Column(name = "length")
    public int length;
    @Column(name = "master")
    public String master;
    @Column(name = "isDownload")
    public boolean isDownload;
    @Column(name = "time")
    public String time;


    /**
     * Order matters here: finished comes before length, and master before isDownload and time;
     * swapping the two ints or two strings still compiles.
     */
    public VideoInfo(int videoId, String path,
                     String name, int finished, int length, String master, boolean isDownload,String time) {
        this.videoId = videoId;
        this.path = path;
        this.name = name;
        this.finished = finished;
        this.length = length;
        this.master = master;
        this.isDownload = isDownload;
        this.time=time;
    }

    /**
     * Leaves every column at its Java default: videoId, finished and length 0, strings null,
     * isDownload false.
     */
    public VideoInfo(){

    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }


    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }


    /**
     * Prints every column, so a saved row can be checked in full in logs.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "videoId=" + videoId +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", finished=" + finished +
                ", length=" + length +
                ", master='" + master + '\'' +
                ", isDownload=" + isDownload +
                ", time='" + time + '\'' +
                '}';
    }
}
