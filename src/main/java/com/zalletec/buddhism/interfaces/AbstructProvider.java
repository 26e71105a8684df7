/*
 * Contract for sources that supply a list of audio items and a separate list of video items.
 */
package com.zalletec.buddhism.interfaces;

import com.zalletec.buddhism.models.Video;

import java.util.List;

public interface AbstructProvider {

    List<Video> getAudioList();

    List<Video> getVideoList();
}
