/*
 * Returns a Music item's name; MediaLoader uses it as the sort key for music lists.
 */
package app.editor;

import com.dallavan.musicvideomaker.bean.Music;

import java.util.function.Function;

public final class MusicNameFunction implements Function {
    public static final MusicNameFunction INSTANCE = new MusicNameFunction();

    @Override
    public Object apply(Object music) {
        return ((Music) music).name;
    }
}
