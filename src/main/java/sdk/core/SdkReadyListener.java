/*
 * ThirdPartyInitializer uses it to report whether the manifest meta-data could be read.
 */
package sdk.core;

public interface SdkReadyListener {
    void onReady();

    void onError();
}
