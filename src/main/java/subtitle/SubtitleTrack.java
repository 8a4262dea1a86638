/*
 * Adapts a SubtitleParser to the Subtitle interface. Event times are read from the parser once, at
 * construction. Cues for any time are requested from the parser together with the stored styles,
 * regions and style names.
 */
package subtitle;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import k3.Cue;
import k3.Subtitle;
import y3.ArrayUtil;

final class SubtitleTrack implements Subtitle {
    private final Map<String, Region> regions;
    private final long[] timestamps;
    private final Map<String, CueStyle> styles;
    private final Map<String, String> styleNames;
    private final SubtitleParser parser;

    public SubtitleTrack(SubtitleParser events, Map<String, CueStyle> styles, Map<String, Region> regions, Map<String, String> styleNames) {
        this.parser = events;
        this.regions = regions;
        this.styleNames = styleNames;
        // A null style map becomes an empty read-only map.
        this.styles = styles != null ? Collections.unmodifiableMap(styles) : Collections.emptyMap();
        this.timestamps = parser.getEventTimes();
    }


    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // A result past the end means there is no later event and becomes -1; for example, times
        // {0, 1000, 5000} and timeUs 6000 give 3, and so -1.
        int index = ArrayUtil.binarySearchCeil(timestamps, timeUs, false, false);
        return(index >= timestamps.length ? -1 : index);
    }

    @Override
    public long getEventTime(int index) {
        return timestamps[index];
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return parser.getCues(timeUs, styles, regions, styleNames);
    }

    @Override
    public int getEventTimeCount() {
        return timestamps.length;
    }

}
