package com.norvetro.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One lookup's answer for a link: where it came from (type), its state (status: 0 loading,
 * 1 parsing, 2 failed, 3 done), the header and every format found. urlList is the part of the
 * formats that is shown.
 */
public class ContentResult implements Serializable {

    private int status;
    private String type;
    private String url;
    private HeaderContent headerContent;
    private List<UrlContent> urlContents = new ArrayList<>();
    private List<UrlContent> urlList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HeaderContent getHeaderContent() {
        return headerContent;
    }

    public void setHeaderContent(HeaderContent headerContent) {
        this.headerContent = headerContent;
    }

    public List<UrlContent> getUrlContents() {
        return urlContents;
    }

    public void setUrlContents(List<UrlContent> urlContents) {
        this.urlContents = urlContents;
    }

    public List<UrlContent> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<UrlContent> urlList) {
        this.urlList = urlList;
    }
}
