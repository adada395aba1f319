/*
 * Provides static helpers that derive a new opaque colour from one or two inputs by integer
 * arithmetic on each red, green and blue channel, so halves round down and any alpha is dropped.
 * Mixing with white, black or the mid grey 127 gives lighter, darker or less saturated variants.
 */
package NorteRen;

import java.awt.Color;

public class GuiTools
{
    /* Average Two Colors */
    public static Color averageColors(Color C1,Color C2)
    {
        // For example, 255 averaged with 0 gives 127.
        return new Color((C1.getRed()+C2.getRed())/2,
                         (C1.getGreen()+C2.getGreen())/2,
                         (C1.getBlue()+C2.getBlue())/2);
    }

    /* Blend Two Colors */
    public static Color blendColors(int Color1Weight,Color Color1,int Color2Weight,Color Color2)
    {
        // This is a weighted mean per channel. Weights summing to zero throw ArithmeticException,
        // and negative weights can push a channel outside 0-255, which Color rejects.
        return new Color((Color1Weight*Color1.getRed()+Color2Weight*Color2.getRed())/(Color1Weight+Color2Weight),
                         (Color1Weight*Color1.getGreen()+Color2Weight*Color2.getGreen())/(Color1Weight+Color2Weight),
                         (Color1Weight*Color1.getBlue()+Color2Weight*Color2.getBlue())/(Color1Weight+Color2Weight));
    }

    /* Blend Selected Color to Background */
    public static Color blendToBackground(Color BaseColor,Color InputColor)
    {
        // The result is four parts BaseColor to one part InputColor: a base of 255 and an input of
        // 0 give 204.
        return new Color((4*BaseColor.getRed()+InputColor.getRed())/5,
                         (4*BaseColor.getGreen()+InputColor.getGreen())/5,
                         (4*BaseColor.getBlue()+InputColor.getBlue())/5);
    }

    /* Brighten Color */
    public static Color brightenColor(Color InputColor)
    {
       // Each channel moves halfway to 255, so 0 becomes 127.
       return new Color((InputColor.getRed()+Color.WHITE.getRed())/2,
                        (InputColor.getGreen()+Color.WHITE.getGreen())/2,
                        (InputColor.getBlue()+Color.WHITE.getBlue())/2);
    }

    /* Darken Color */
    public static Color darkenColor(Color InputColor)
    {
       // Each channel is halved, so 255 becomes 127.
       return new Color((InputColor.getRed()+Color.BLACK.getRed())/2,
                        (InputColor.getGreen()+Color.BLACK.getGreen())/2,
                        (InputColor.getBlue()+Color.BLACK.getBlue())/2);
    }

    /* Invert Color */
    public static Color invertColor(Color InputColor)
    {
       return new Color(Color.WHITE.getRed()-InputColor.getRed(),
                        Color.WHITE.getGreen()-InputColor.getGreen(),
                        Color.WHITE.getBlue()-InputColor.getBlue());
    }

    /* Moderate Color */
    public static Color moderateColor(Color InputColor)
    {
       // Each channel moves halfway to Midpoint_: 255 becomes 191 and 0 becomes 63.
       return new Color((InputColor.getRed()+Midpoint_)/2,
                        (InputColor.getGreen()+Midpoint_)/2,
                        (InputColor.getBlue()+Midpoint_)/2);
    }

    protected static int ColorStep_ = 96;
    /**
     * This evaluates to (255+1)/2-1 = 127.
     */
    protected static int Midpoint_ = ((Color.WHITE.getBlue()+1)/2)-1;

}
