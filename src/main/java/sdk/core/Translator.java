/*
 * Defines a text-translation contract whose result goes to a TranslationCallback instead of being
 * returned.
 */
package sdk.core;

import com.quatetia.sdk.interf.TranslationCallback;

public interface Translator {
    void translate(String text, String srcLang, String destLang, TranslationCallback callback);
}
