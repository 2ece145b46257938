package com.norvetro.savefrom.engine;

import com.norvetro.savefrom.engine.search.SearchEngine;
import com.norvetro.savefrom.engine.search.SuggestionExtractor;

/**
 * The video site the web search asks: hands out its search and its suggestion lookup.
 */
public class PageEngine {

    private static final PageEngine service = new PageEngine();

    private final SearchEngine searchEngine = new SearchEngine();
    private final SuggestionExtractor suggestionExtractor = new SuggestionExtractor();

    public static PageEngine getService() {
        return service;
    }

    public SearchEngine getSearchEngineInstance() {
        return searchEngine;
    }

    public SuggestionExtractor getSuggestionExtractorInstance() {
        return suggestionExtractor;
    }
}
