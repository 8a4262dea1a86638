/*
 * Holds at most one entry, placed at time 0: EMPTY has none, and the public constructor wraps one.
 * d reports one event time, b returns 0, and c returns the list for any non-negative time.
 */
package app.subtitles;

import java.util.Collections;
import java.util.List;

import k3.b_2;
import k3.f_2;
import y3.a_2;

final class SingleCueSubtitle implements f_2 {
    public static final SingleCueSubtitle EMPTY = new SingleCueSubtitle();
    private final List<b_2> cues;

    @Override
    public int d() {
        return 1;
    }

    private SingleCueSubtitle() {
        this.cues = Collections.emptyList();
    }

    public SingleCueSubtitle(b_2 cue) {
        this.cues = Collections.singletonList(cue);
    }

    @Override
    public int a(long timeUs) {
        // For example a(-5) gives 0 and a(0) gives -1, since no event lies after time 0.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public long b(int index) {
        a_2.a(index == 0);
        return 0L;
    }

    @Override
    public List<b_2> c(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
