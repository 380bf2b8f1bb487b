/*
 * Supplies a cancel() hook whose default body does nothing.
 */
package com.daasuu.gpuv.composer;

public class BaseComposer {

    public void cancel() {
    }
}
