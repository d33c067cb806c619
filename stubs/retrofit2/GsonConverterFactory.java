/*
 * Stand-in for retrofit2.GsonConverterFactory, the converter-gson 2.0.0-beta3 class the code
 * imports. That release lacks what the code also uses (@HeaderMap, Call.request()), so this class
 * keeps the old name and hands every conversion on to retrofit2.converter.gson.GsonConverterFactory
 * of the served converter-gson 2.9.0.
 */
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class GsonConverterFactory extends Converter.Factory {

    private final Converter.Factory delegate;

    private GsonConverterFactory(Converter.Factory delegate) {
        this.delegate = delegate;
    }

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return delegate.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
