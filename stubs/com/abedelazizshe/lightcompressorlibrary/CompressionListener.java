// Stand-in for LightCompressor's com.abedelazizshe.lightcompressorlibrary.CompressionListener (no registry
// serves the library): what VideoCompressor reports for each video, by its index in the list.
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart(int index);

    void onSuccess(int index, long size, String path);

    void onFailure(int index, String failureMessage);

    void onProgress(int index, float percent);

    void onCancelled(int index);
}
