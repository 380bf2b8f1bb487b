package com.soltara.core.bmedia;

import java.util.ArrayList;

/**
 * The list the online catalogue's models hold their entries in.
 */
public class MediaList<T> extends ArrayList<T> {
}
