package huiyouserver;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The scaled copies served under /sml/: at most size pixels wide; what ImageIO can't read is served as it is. */
final class Images {
	static byte[] scaled(byte[] bytes, int size) {
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
			if (img == null || img.getWidth() <= size)
				return bytes;
			int h = Math.max(1, img.getHeight() * size / img.getWidth());
			BufferedImage small = new BufferedImage(size, h, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = small.createGraphics();
			g.drawImage(img, 0, 0, size, h, null);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(small, "jpg", out);
			return out.toByteArray();
		} catch (Exception e) {
			return bytes;
		}
	}
}
