/*
 * Returns text with words masked, as a module provides it.
 */
package sdk.core;

public interface WordsMasker {
    String mask(String text);
}
