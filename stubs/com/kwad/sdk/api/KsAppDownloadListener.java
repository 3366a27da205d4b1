// Stand-in for the kwad ad SDK (com.kwad.sdk.api), which no registry serves: a plain replacement
// that lets the project's code run. An app replaces it with the real SDK.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
