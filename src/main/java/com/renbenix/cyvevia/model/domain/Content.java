package com.renbenix.cyvevia.model.domain;

import java.util.List;

import app.transform3.SizeProperty;

/**
 * Content of a layer: its name, its thumbnail size and its property items. getThumbnail may return
 * null, so callers must handle that case.
 */
public interface Content {

    String getName();

    SizeProperty getThumbnail(int width, int height);

    List<?> getItems();
}
