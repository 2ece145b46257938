/*
 * Adds a duration string to the shared stream info fields.
 */
package com.norvetro.savefrom.engine.stream_info;

import com.norvetro.savefrom.engine.AbstractStreamInfo;

public class StreamPreviewInfo extends AbstractStreamInfo {

    public String duration;

}
