// Stand-in for an image decoder library that can't be had: the shared part of its decoders, which decline every source, so Glide's own decoders are used.
package decoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

abstract class DecliningDecoder<T, Z> implements ResourceDecoder<T, Z> {
    @Override
    public boolean handles(T source, Options options) {
        return false;
    }

    @Override
    public Resource<Z> decode(T source, int width, int height, Options options) {
        return null;
    }
}
