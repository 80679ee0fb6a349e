// Stand-in for Android's PDF renderer, which has no native code under Robolectric, this app's host
// (stubs/, see README). Registered for every Robolectric run in robolectric.properties, this
// shadow of android.graphics.pdf.PdfDocument is no renderer: its page's Canvas hands the three calls
// that invoice makes, drawText, drawRect and drawBitmap, to a page of the same size in Apache PDFBox.
package pdfstandin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
	private final PDDocument document = new PDDocument();
	private final PDType1Font regular = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
	private final PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
	private PDPageContentStream content;

	/** The real constructor would open a native document, which the PDFBox one replaces. */
	@Implementation
	protected void __constructor__() {
	}

	@Implementation
	protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws IOException {
		PDPage page = new PDPage(new PDRectangle(info.getPageWidth(), info.getPageHeight()));
		document.addPage(page);
		content = new PDPageContentStream(document, page);
		return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
				ClassParameter.from(Canvas.class, new PageCanvas(info.getPageHeight())),
				ClassParameter.from(PdfDocument.PageInfo.class, info));
	}

	@Implementation
	protected void finishPage(PdfDocument.Page page) throws IOException {
		content.close();
	}

	@Implementation
	protected void writeTo(OutputStream out) throws IOException {
		document.save(out);
	}

	@Implementation
	protected void close() throws IOException {
		document.close();
	}

	private interface Drawing {
		void run() throws IOException;
	}

	/** Draws in PDF space: y counted up from the bottom of the page, colour from the Paint. */
	private void draw(Paint paint, Drawing drawing) {
		try {
			// java.awt.Color(int) takes only the RGB bits, so the Paint's alpha is dropped here.
			// Android honours a translucent paint.
			content.setNonStrokingColor(new Color(paint.getColor()));
			drawing.run();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private final class PageCanvas extends Canvas {
		private final int height;

		PageCanvas(int height) {
			this.height = height;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			Typeface typeface = paint.getTypeface();
			// Only the bold bit of the Typeface is read, and every family becomes Helvetica. The
			// Paint's text alignment is ignored, so x is always the left edge. Android draws with
			// the real typeface and aligns centre or right text around x.
			boolean isBold = typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0;
			draw(paint, () -> {
				content.beginText();
				content.setFont(isBold ? bold : regular, paint.getTextSize());
				content.newLineAtOffset(x, height - y);
				content.showText(text);
				content.endText();
			});
		}

		@Override
		public void drawRect(RectF rect, Paint paint) {
			draw(paint, () -> {
				content.addRect(rect.left, height - rect.bottom, rect.width(), rect.height());
				// The rectangle is always filled, even when the Paint's style is STROKE, where
				// Android would draw only the outline.
				content.fill();
			});
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			image.setRGB(0, 0, w, h, pixels, 0, w);
			draw(paint, () -> content.drawImage(LosslessFactory.createFromImage(document, image), left, height - top - h, w, h));
		}
	}
}
