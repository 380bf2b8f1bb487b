package effect;

/**
 * A photo filter laid over every frame of a video by the composer (the editor's filter tab, the
 * merge tool's filter). Names the filter it draws.
 */
public class VideoEffect {
    public final String name;

    public VideoEffect(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
