package models;

/**
 * Marks a model the music load tasks read (the online music catalogue).
 */
public interface MusicTaskModel {
}
