package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

/**
 * Stand-in for Java Advanced Imaging's operation result (JAI is not served): a two-level image.
 */
public class RenderedOp extends BufferedImage
{
    private RenderedOp(int width, int height)
    {
        super(width, height, BufferedImage.TYPE_BYTE_BINARY);
    }

    /** Samples of band 0 at or above the threshold become 1 (white), the others 0 (black). */
    static RenderedOp binarize(RenderedImage src, double threshold)
    {
        RenderedOp out = new RenderedOp(src.getWidth(), src.getHeight());
        Raster in = src.getData();
        WritableRaster dst = out.getRaster();
        int x0 = in.getMinX(), y0 = in.getMinY();
        for (int y = 0; y < src.getHeight(); y++)
        {
            for (int x = 0; x < src.getWidth(); x++)
            {
                dst.setSample(x, y, 0, in.getSampleDouble(x0 + x, y0 + y, 0) >= threshold ? 1 : 0);
            }
        }
        return out;
    }
}
