/*
 * Input and output paths for one FFmpeg job, with audio source and total seconds; hasAudio starts
 * false.
 */
package com.dallavan.musicvideomaker.bean;

public class InputFFMPEGObject {

    public String inputPath;
    public String outputPath;
    public String sourceAudio;
    public long totalSecond;
    public boolean hasAudio;

    public InputFFMPEGObject(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.hasAudio = false;
    }

}
