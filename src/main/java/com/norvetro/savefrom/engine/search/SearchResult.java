package com.norvetro.savefrom.engine.search;

import com.norvetro.savefrom.engine.exceptions.ExtractionException;
import com.norvetro.savefrom.engine.stream_info.StreamPreviewInfo;

import java.io.IOException;
import java.util.List;

// SKELETON: to be completed by the web search work
public class SearchResult {
    public List<StreamPreviewInfo> resultList;

    public static SearchResult getSearchResult(Object engine, String query, int page, String language) throws IOException, ExtractionException {
        return null;
    }
}
