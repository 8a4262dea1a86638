// Stand-in for an image decoder library that can't be had: it declines every source, so Glide's own decoders are used.
package decoder;

import image.DecodedImage;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.InputStream;

public class InputStreamImageDecoder implements ResourceDecoder<InputStream, DecodedImage> {
    public InputStreamImageDecoder(BitmapPool bitmapPool, ArrayPool arrayPool) {
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        return false;
    }

    @Override
    public Resource<DecodedImage> decode(InputStream source, int width, int height, Options options) {
        return null;
    }
}
