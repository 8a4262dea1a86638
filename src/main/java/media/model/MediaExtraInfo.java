/*
 * Mutable holder for a media item's width, height and duration, with plain getters and setters.
 * Unset fields stay zero, and toString prints all three.
 */
package media.model;

public class MediaExtraInfo {

    private int width;

    private int height;

    /**
     * Stored as a long, unlike the int dimensions.
     */
    private long duration;


    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "MediaExtraInfo{" +
                "width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                '}';
    }
}
