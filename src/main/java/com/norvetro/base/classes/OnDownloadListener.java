/*
 * Callback contract that starts a download for a URL together with its parsed UrlContent.
 */
package com.norvetro.base.classes;

import com.norvetro.base.UrlContent;

public interface OnDownloadListener {

    void startDownload(String url, UrlContent urlContent);
}
