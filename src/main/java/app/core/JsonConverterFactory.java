/*
 * Builds body converters from one shared JSON mapper. For a Java type it wraps the type in a
 * token, asks the mapper for that token's adapter, and pairs the mapper and adapter in either a
 * response converter or a request converter.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class JsonConverterFactory extends BodyConverterFactory {
    public final JsonMapper converter;

    public JsonConverterFactory(JsonMapper mapper) {
        this.converter = mapper;
    }

    @Override // app.core.BodyConverterFactory
    public final BodyConverter createConverter(Type type) {
        JsonTypeToken<?> typeToken = new JsonTypeToken<>(type);
        JsonMapper mapper = this.converter;
        return new JsonResponseConverter(mapper, mapper.getAdapter(typeToken));
    }

    @Override // app.core.BodyConverterFactory
    public final BodyConverter createAnnotatedConverter(Type type, Annotation[] annotationArr, RestClient restClient) {
        JsonTypeToken<?> typeToken = new JsonTypeToken<>(type);
        JsonMapper mapper = this.converter;
        JsonTypeAdapter typeAdapter = mapper.getAdapter(typeToken);
        return new JsonRequestConverter(mapper, typeAdapter, false);
    }
}
