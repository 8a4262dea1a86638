// Stand-in for an image decoder library that can't be had: it declines every source, so Glide's own decoders are used.
package decoder;

import image.DecodedImage;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.ByteBuffer;

public class ByteBufferImageDecoder implements ResourceDecoder<ByteBuffer, DecodedImage> {
    public ByteBufferImageDecoder(BitmapPool bitmapPool) {
    }

    @Override
    public boolean handles(ByteBuffer source, Options options) {
        return false;
    }

    @Override
    public Resource<DecodedImage> decode(ByteBuffer source, int width, int height, Options options) {
        return null;
    }
}
