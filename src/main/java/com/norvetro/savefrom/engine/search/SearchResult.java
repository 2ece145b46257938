package com.norvetro.savefrom.engine.search;

import com.norvetro.savefrom.engine.exceptions.ExtractionException;
import com.norvetro.savefrom.engine.stream_info.StreamPreviewInfo;

import java.io.IOException;
import java.util.List;

/**
 * One page of search results; an empty list when nothing (more) matches.
 */
public class SearchResult {
    public List<StreamPreviewInfo> resultList;

    /**
     * Page is zero-based; language is a language code such as "en".
     */
    public static SearchResult getSearchResult(SearchEngine engine, String query, int page, String language) throws IOException, ExtractionException {
        SearchResult result = new SearchResult();
        result.resultList = engine.search(query, page, language);
        return result;
    }
}
