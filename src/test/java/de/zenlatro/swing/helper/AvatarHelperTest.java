/*
 * Checks that AvatarHelper turns a person record into an avatar image. A stored photo is cut into
 * a round image, otherwise initials are drawn on a coloured background, and saved avatar
 * properties replace both. Records are RMIObjectInfo values whose data is set by numeric key. The
 * avatar cache is cleared after each test so no image built in one test is reused in another.
 */
package de.zenlatro.swing.helper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.jpa.network.rmi.RMIObjectInfo;

class AvatarHelperTest
{
    @AfterEach
    void Leeren()
    {
        AvatarHelper.ClearCache();
    }

    /**
     * Reads every pixel row by row into one array, so two images compare equal only if their size
     * and every ARGB value match.
     */
    private static int[] Pixel(BufferedImage image)
    {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void FotoWirdRundeInitialenSonst() throws Exception
    {
        BufferedImage foto = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = foto.getGraphics();
        graphics.setColor(Color.RED);
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(foto, "png", png);
        RMIObjectInfo mit_foto = new RMIObjectInfo(new ZenlatroUID("person-foto"), null);
        mit_foto.SetDatenWert(16270, true);
        mit_foto.SetDatenWert(23533, png.toByteArray());

        BufferedImage avatar = AvatarHelper.GetAvatar(mit_foto, 28);

        int mitte = avatar.getWidth() / 2;
        // The centre keeps the photo's red, while the corner pixel has alpha 0, showing the round
        // cut leaves the corners transparent.
        assertEquals(Color.RED.getRGB(), avatar.getRGB(mitte, mitte));
        assertEquals(0, avatar.getRGB(0, 0) >>> 24);

        RMIObjectInfo ohne_foto = new RMIObjectInfo(new ZenlatroUID("person-name"), null);
        ohne_foto.SetDatenWert(1912, "Dr. Hans von Berg");
        ohne_foto.SetDatenWert(16238, "#00A000");

        // "Dr. Hans von Berg" must give "HB", so the title and "von" are skipped, and "#00A000" is
        // read as the colour 0, 160, 0.
        assertArrayEquals(Pixel(AvatarHelper.GetAvatarFromInitials("HB", new Color(0, 160, 0), 28)),
                Pixel(AvatarHelper.GetAvatar(ohne_foto, 28)));
    }

    @Test
    void GespeichertesKuerzelUndFarbeWerdenGezeigt() throws Exception
    {
        RMIObjectInfo user = new RMIObjectInfo(new ZenlatroUID("person-kuerzel"), null);
        user.SetDatenWert(1912, "Hans Berg");
        AvatarHelper.AvatarProps props = new AvatarHelper.AvatarProps().setBackground(Color.BLUE);
        props.setKuerzel("XY");

        // After saving, the stored initials "XY" and blue win over the name "Hans Berg", which
        // alone would give "HB".
        AvatarHelper.SetAvatarProps(user, props);

        assertEquals("XY", AvatarHelper.GetAvatarProps(user).getKuerzel());
        assertArrayEquals(Pixel(AvatarHelper.GetAvatarFromInitials("XY", Color.BLUE, 28)),
                Pixel(AvatarHelper.GetAvatar(user, 28)));
    }
}
