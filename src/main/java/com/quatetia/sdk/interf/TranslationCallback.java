/*
 * Marker type passed to Translator.translate; it declares no methods.
 */
package com.quatetia.sdk.interf;

public interface TranslationCallback {
}
