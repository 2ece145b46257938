package com.norvetro.savefrom.data;

/**
 * The reply of RetrofitApi.postSearchVideos.
 */
public class PostYouTubeNov {
}
