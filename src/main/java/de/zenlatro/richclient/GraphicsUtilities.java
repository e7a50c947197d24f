/*
 * Builds one-dimensional Gaussian convolution filters for blurring images.
 */
package de.zenlatro.richclient;

import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Filter helpers for glow and shadow effects.
 */
public class GraphicsUtilities
{
    /**
     * One pass of a separable Gaussian blur: a kernel 2*radius+1 long, either as one row
     * (vertical == false, horizontal pass) or as one column (vertical == true). The weights sum to
     * faktor, so 1.0 keeps the brightness, larger values make the glow stronger, smaller ones
     * fainter. Run both passes one after the other for the full blur.
     */
    public static ConvolveOp GetBlurFilter(int radius, float faktor, boolean vertical)
    {
        int size = radius * 2 + 1;
        float[] data = new float[size];

        // Sigma so, dass der Rand des Kerns bei etwa drei Standardabweichungen liegt
        float sigma = Math.max(radius / 3.0f, 0.5f);
        // The 0.5 floor keeps sigma positive for radius 0. There the kernel is a single weight
        // equal to faktor.
        float two_sigma_square = 2.0f * sigma * sigma;
        float total = 0.0f;

        for (int i = -radius; i <= radius; i++)
        {
            // Example for radius 3: sigma is 1 and the weights are exp(-i*i/2) for i = -3..3,
            // about 0.011, 0.135, 0.607, 1, 0.607, 0.135, 0.011, which total about 2.506 before
            // scaling.
            float weight = (float)Math.exp(-(i * i) / two_sigma_square);
            data[i + radius] = weight;
            total += weight;
        }

        for (int i = 0; i < size; i++)
        {
            // Dividing by the total first makes the weights add up to 1; faktor then scales them.
            data[i] = data[i] / total * faktor;
        }

        Kernel kernel = vertical ? new Kernel(1, size, data) : new Kernel(size, 1, data);
        // EDGE_NO_OP leaves the border pixels the kernel cannot fully cover unchanged, and null
        // rendering hints keep the defaults.
        return new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);
    }
}
