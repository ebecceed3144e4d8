/*
 * Fluent builder contract for a request. Each setter and clear call returns a builder so calls can
 * chain, reset returns one as well, and build produces the RequestResult.
 */
package app.core;

import java.util.List;

public interface RequestBuilder {
    public RequestBuilder clearCache();

    public RequestBuilder clearFilters();

    public RequestBuilder clearLimit();

    public RequestBuilder clearSort();

    public RequestBuilder clearSource();

    public RequestBuilder clearTags();

    public RequestResult build();

    public RequestBuilder reset();

    public RequestBuilder setCache(ObjectSet objectSet);

    public RequestBuilder setFilter(RequestFilter requestFilter);

    public RequestBuilder setHeaders(KotlinType kotlinType);

    public RequestBuilder setLimit(RequestLimit requestLimit);

    public RequestBuilder setOptions(ExpressionNode expressionNode);

    public RequestBuilder setParams(RequestParams requestParams);

    public RequestBuilder setSort(RequestSort requestSort);

    public RequestBuilder setSource(RequestSource requestSource);

    /**
     * Takes a raw List, so no element type is enforced here.
     */
    public RequestBuilder setTags(List list);
}
