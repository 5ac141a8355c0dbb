package com.belmenix.silvergarden.utils.largerMap;

/**
 * Factory for image decoders.
 * @param <T> the image decoder class to be instantiated.
 */
public interface DecoderFactory<T> {
    /**
     * Instantiate a new image decoder.
     * @return a new decoder instance.
     * @throws IllegalAccessException if the class cannot be accessed
     * @throws InstantiationException if the class cannot be created.
     */
    T make() throws IllegalAccessException, java.lang.InstantiationException;
}
