import java.awt.*;
import java.awt.font.TextLayout;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.*;
import javax.imageio.ImageIO;

/**
 * Draws the placeholder art of the buttons that show only an image: one solid shape with its word on it, as
 * src/main/res/drawable/NAME.png, and deletes the NAME.xml that it replaces. Run by hand from the repository's
 * root (the build does not run it): java tools/Placeholders.java
 * Each line of tools/placeholders.txt: NAME WIDTHxHEIGHT SHAPE COLOUR WORD [cut]
 * - WIDTHxHEIGHT in pixels, which are dp: drawable/ is mdpi, and Robolectric runs at mdpi.
 * - SHAPE: oval, rect, round (corner radius a quarter of the shorter side) or roundR (radius R).
 * - COLOUR: #RRGGBB or #AARRGGBB; the word is white, or near black on a light colour.
 * - "cut" cuts the word out of the shape instead, for art that the code or a layout tints (a tint colours
 *   every pixel of the shape, so a drawn word would vanish).
 */
public class Placeholders {
    public static void main(String[] args) throws Exception {
        Font base = Font.createFont(Font.TRUETYPE_FONT,
                new File("/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf"));
        for (String line : Files.readAllLines(Paths.get("tools/placeholders.txt"))) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 5 || f[0].startsWith("#")) continue;
            String[] size = f[1].split("x");
            int w = Integer.parseInt(size[0]), h = Integer.parseInt(size[1]);
            String hex = f[3].substring(1);
            int argb = (int) Long.parseLong(hex.length() == 6 ? "FF" + hex : hex, 16);
            Color fill = new Color(argb, true);
            String word = f[4].replace('_', ' ');
            boolean cut = f.length > 5 && f[5].equals("cut");

            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            float r = f[2].startsWith("round") ? (f[2].length() > 5 ? Float.parseFloat(f[2].substring(5)) : Math.min(w, h) / 4f) : 0;
            Shape shape = f[2].equals("oval") ? new Ellipse2D.Float(0, 0, w, h) : new RoundRectangle2D.Float(0, 0, w, h, 2 * r, 2 * r);
            // The largest size at which the word's glyphs stay inside the shape, clear of its edge.
            float m = Math.max(1, Math.min(w, h) / 16f);
            Shape inner = f[2].equals("oval") ? new Ellipse2D.Float(m, m, w - 2 * m, h - 2 * m)
                    : new RoundRectangle2D.Float(m, m, w - 2 * m, h - 2 * m, 2 * r, 2 * r);
            TextLayout text = null;
            float x = 0, y = 0;
            for (float pt = h * 0.6f; pt >= 4; pt -= 0.5f) {
                text = new TextLayout(word, base.deriveFont(pt), g.getFontRenderContext());
                Rectangle2D box = text.getBounds();
                x = (float) ((w - box.getWidth()) / 2 - box.getX());
                y = (float) ((h - box.getHeight()) / 2 - box.getY());
                Area outside = new Area(text.getOutline(AffineTransform.getTranslateInstance(x, y)));
                outside.subtract(new Area(inner));
                if (outside.isEmpty()) break;
            }
            double light = 0.299 * fill.getRed() + 0.587 * fill.getGreen() + 0.114 * fill.getBlue();
            Area solid = new Area(shape);
            if (cut) solid.subtract(new Area(text.getOutline(AffineTransform.getTranslateInstance(x, y))));
            g.setColor(fill);
            g.fill(solid);
            g.setColor(light > 150 || fill.getAlpha() < 128 ? new Color(0xFF1C1C20) : Color.WHITE);
            if (!cut) text.draw(g, x, y);
            g.dispose();

            ImageIO.write(img, "png", new File("src/main/res/drawable/" + f[0] + ".png"));
            Files.deleteIfExists(Paths.get("src/main/res/drawable/" + f[0] + ".xml"));
        }
    }
}
