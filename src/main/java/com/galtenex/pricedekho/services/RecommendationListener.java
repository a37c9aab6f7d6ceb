/*
 * Lets RecommendationTask read the loaded item count and deliver each parsed page.
 */
package com.galtenex.pricedekho.services;

import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;

public interface RecommendationListener {
    int getScrollOffset();

    void onRecommendations(ProductsListWrapper recommendationWrapper);
}
