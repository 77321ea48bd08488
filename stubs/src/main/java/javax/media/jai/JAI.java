package javax.media.jai;

import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;

/**
 * Stand-in for Java Advanced Imaging's operation factory (JAI is not served). Knows the one
 * operation that the code uses: "Binarize" (source image, threshold), done with plain Java 2D.
 */
public final class JAI
{
    private JAI()
    {
    }

    public static RenderedOp create(String opName, ParameterBlock pb)
    {
        if (!"Binarize".equalsIgnoreCase(opName))
        {
            throw new IllegalArgumentException("operation not supported: " + opName);
        }
        RenderedImage src = pb.getRenderedSource(0);
        double threshold = pb.getDoubleParameter(0);
        return RenderedOp.binarize(src, threshold);
    }
}
