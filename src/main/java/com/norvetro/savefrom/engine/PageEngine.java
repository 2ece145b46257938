package com.norvetro.savefrom.engine;

import com.norvetro.savefrom.engine.exceptions.ExtractionException;

import java.io.IOException;
import java.util.List;

// SKELETON: to be completed by the web search work
public class PageEngine {
    public static PageEngine getService() {
        return new PageEngine();
    }

    public Object getSearchEngineInstance() {
        return null;
    }

    public PageEngine getSuggestionExtractorInstance() {
        return this;
    }

    public List<String> suggestionList(String query, String language) throws IOException, ExtractionException {
        return null;
    }
}
