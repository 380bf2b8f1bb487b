/*
 * Renders an editable text sticker. The text is laid out with a StaticLayout on a shared TextPaint
 * and painted in up to four passes (outer blur glow, drop shadow, stroked border, filled text)
 * onto an offscreen bitmap, which draw() places on the sticker canvas. Style setters and
 * applyTextArt change fields and paint state. Setters that affect layout call rebuildLayout, which
 * either sizes a free-floating canvas from the text or, when a label frame is set, hands off to
 * fitTextToLabel to shrink and truncate the text into the label's text area. Every drawing pass
 * mutates the same paint, so each pass resets the shader and style it needs.
 */
package app.sticker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sticker.util.GradientHelper;
import app.sticker.util.TextResourceLoader;

import com.bs.tech.hsticker.BaseSticker;
import com.bs.tech.hsticker.text.ColorItem;
import com.bs.tech.hsticker.text.LabelItem;
import com.bs.tech.hsticker.text.ListTextArt;

import androidx.annotation.IntRange;
import androidx.annotation.Dimension;

import java.util.List;

public class TextSticker extends BaseSticker
{
    /**
     * Stored in sp; the constructor scales it with dpToPx to get baseTextSize, e.g. 40 at
     * scaledDensity 2 gives 80 px.
     */
    public static final float DEFAULT_TEXT_SIZE = 40F; //sp
    /**
     * Used unscaled as the margin around the layout in createTextBitmap and rebuildLayout. Scaled
     * by dpToPx, it is the layout text size in rebuildLayout and the reference size when shadow
     * and border values are scaled.
     */
    public static final float DEFAULT_PADDING = 45;
    /**
     * Subtracted on both sides of the label text area in fitTextToLabel, so a 300 px area leaves
     * 210 px of wrap width.
     */
    public static final float DEFAULT_MARGIN = 45;
    public final Context context;
    public final TextPaint paint;
    /**
     * In px after dpToPx; the lower bound that fitTextToLabel shrinks to.
     */
    public float minTextSize;
    /**
     * In px; the starting size that fitTextToLabel shrinks from.
     */
    public float baseTextSize;
    /**
     * The constructor value minus LABEL_INSET; rebuildLayout caps the measured text width at twice
     * this value.
     */
    public int maxWidth;
    public String text;
    /**
     * Raw px size last passed to setTextSize; the other size setters leave it unchanged.
     */
    public int textSize;

    /**
     * getWidth and getHeight read this drawable's intrinsic size, so it must be non-null whenever
     * they are called.
     */
    public Drawable drawable;
    /**
     * Blank bitmap whose size defines the sticker; the old one is recycled each time the layout or
     * label canvas is rebuilt.
     */
    public Bitmap canvasBitmap = null;

    public float lineSpacingMultiplier = 1.0f;
    public float lineSpacingAdd = 0.0f;
    public int typefaceStyle = 0;
    public boolean underline = false;
    public boolean allCaps = false;
    public float letterSpacing = 0;
    /**
     * Set by rebuildLayout to half the difference between the previous and the new canvas size.
     */
    public float translateX = 0.0f;
    public float translateY = 0.0f;

    /**
     * hasFill gates drawFill; when both fill sources are present, a non-recycled fillBitmap takes
     * precedence over fillColor.
     */
    public boolean hasFill = false;
    public int fillAlpha = 255;
    public ColorItem fillColor = null;
    public Bitmap fillBitmap = null;

    public int alpha = 255;
    /**
     * When present and not recycled, this pattern is tiled over the glyphs and takes precedence
     * over textGradient in drawText.
     */
    public Bitmap textBitmap = null;
    public ColorItem textGradient = null;

    public boolean hasBorder = false;
    /**
     * Border pattern; in drawBorder it wins over borderGradient unless it has been recycled.
     */
    public Bitmap borderBitmap = null;
    public int borderWidth = 3;
    public ColorItem borderGradient = null;

    public boolean hasShadow = false;
    public Bitmap shadowBitmap = null;
    public ColorItem shadowGradient = null;
    public int shadowRadius = 5;
    public int shadowX = 5;
    public int shadowY = 5;

    /**
     * Outer glow pass; createTextBitmap draws it only when enabled and blurRadius exceeds 1.
     */
    public boolean blurEnabled = false;
    public int blurRadius = 30;
    public int blurColor = Color.TRANSPARENT;


    /**
     * hasLabel switches layout to fitTextToLabel and drawing to the label branch of drawContent;
     * both places also require label to be non-null.
     */
    public boolean hasLabel = false;
    public LabelItem label = null;
    /**
     * Alpha applied only to the label frame bitmap and the text bitmap drawn over it in
     * drawContent.
     */
    public int labelAlpha = 255;

    public static final int DEFAULT_BORDER_WIDTH = 3;
    public static final int DEFAULT_BLUR_OFFSET = 29;
    public ListTextArt textArt;
    public String fontPath = "";

    public boolean customFont = true;
    /**
     * Set only by setMatrix.
     */
    public Matrix transform;
    /**
     * Built by rebuildLayout or fitTextToLabel; createTextBitmap returns null while it is null.
     */
    public StaticLayout layout;
    public Alignment alignment;
    /**
     * Kept in step with drawBounds, except when setDrawableWithBounds supplies a custom rect.
     */
    public Rect touchBounds;
    public static final String ELLIPSIS = "\u2026";
    /**
     * Horizontal space in px reserved on each side of the text in label mode; it is also removed
     * from maxWidth.
     */
    public static final int LABEL_INSET = 10;
    /**
     * Final text size chosen by fitTextToLabel; drawShadow and drawBorder scale their values by
     * its ratio to dpToPx(DEFAULT_PADDING).
     */
    public float layoutTextSize = 45.0f;

    public TextSticker(
            @NonNull final Context context,
            int maxWidth,
            final String theText
    )
    {
        this.context = context;
        text = theText;
        // Ten px are held back for the label inset, so a maxWidth of 500 keeps 490.
        this.maxWidth = maxWidth - LABEL_INSET;
        minTextSize = dpToPx(6F);
        baseTextSize = dpToPx(DEFAULT_TEXT_SIZE);
        // A placeholder 400 x 400 canvas gives getWidth and getHeight a drawable to measure before
        // any layout exists; it must be created before the bounds below are set.
        this.canvasBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        this.drawable = new BitmapDrawable(context.getResources(), canvasBitmap);
        paint = new TextPaint(
                Paint.ANTI_ALIAS_FLAG
        );
        // Both rects copy the placeholder's intrinsic size.
        drawBounds = new Rect(0, 0, getWidth(), getHeight());
        touchBounds = new Rect(0, 0, getWidth(), getHeight());
        alignment = Alignment.ALIGN_CENTER;
        paint.setTextSize(baseTextSize);
    }

    /**
     * Applies a px size to the paint without rebuilding the layout; rebuildLayout and
     * fitTextToLabel later overwrite the paint size with their own values.
     */
    public TextSticker setTextSize(int size)
    {
        paint.setTextSize(size);
        this.textSize = size;
        return this;
    }

    /**
     * Paint letter spacing is in ems; the layout is rebuilt so line wrapping reflects the new
     * advance widths.
     */
    public void setLetterSpacing(float spacing)
    {
        letterSpacing = spacing;
        paint.setLetterSpacing(spacing);
        rebuildLayout();
    }

    /**
     * Resolves a typeface for the current font path in this style and rebuilds so the layout
     * metrics match.
     */
    public void setTypefaceStyle(int style)
    {
        typefaceStyle = style;
        applyTypeface(paint);
        rebuildLayout();
    }

    /**
     * allCaps needs no paint change because transformText applies it when the layout is built.
     */
    public void resetStyle()
    {
        typefaceStyle = Typeface.NORMAL;
        underline = false;
        allCaps = false;
        paint.setUnderlineText(false);
        applyTypeface(paint);
        rebuildLayout();
    }

    public float getLineSpacingAdd()
    {
        return lineSpacingAdd;
    }

    public float getMinTextSize()
    {
        return minTextSize;
    }

    /**
     * Converts the argument with dpToPx before storing it, e.g. 6 at scaledDensity 3 stores 18; no
     * rebuild happens.
     */
    @NonNull
    public TextSticker setMinTextSize(float minTextSize)
    {
        this.minTextSize = dpToPx(minTextSize);

        return this;
    }

    /**
     * Multiplies by scaledDensity, which includes the user's font scale, so results follow sp
     * rather than plain density; 45 at scaledDensity 2.5 gives 112.5.
     */
    public final float dpToPx(float dp)
    {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        return dp * displayMetrics.scaledDensity;
    }

    /**
     * Sets both the paint size and baseTextSize, so the next fitTextToLabel starts shrinking from
     * this size.
     */
    @NonNull
    public TextSticker setTextSizeSp(
            @Dimension(unit = 2) float startSizeSp
    )
    {
        paint.setTextSize(dpToPx(startSizeSp));
        baseTextSize = paint.getTextSize();
        return this;
    }

    /**
     * Drops the drawable reference and recycles every owned bitmap. Afterwards getWidth and
     * getHeight have no drawable to read, so the sticker must not be measured or drawn again.
     */
    @Override
    public void recycle()
    {
        if (drawable != null)
        {
            drawable = null;
        }
        recycleBitmap(canvasBitmap);
        recycleBitmap(fillBitmap);
        recycleBitmap(textBitmap);
        recycleBitmap(borderBitmap);
        recycleBitmap(shadowBitmap);

        if (label != null)
        {
            Bitmap labelBitmap = label.getBitmap();
            recycleBitmap(labelBitmap);

        }
    }

    /**
     * Measure the text height by the given width and text size.
     **/
    public int measureTextHeight(
            @NonNull final CharSequence text,
            int width,
            float textSize,
            Alignment align
    )
    {
        // Leaves the shared paint at this size as a side effect, which is why fitTextToLabel sets
        // the final size again after measuring.
        paint.setTextSize(textSize);


        // includePad is true, as in the final layout, so measured and drawn heights agree.
        return new StaticLayout(
                text,
                paint,
                width,
                align,
                lineSpacingMultiplier,
                lineSpacingAdd,
                true
        ).getHeight();
    }

    /**
     * Returns an empty string for null so layout and length checks never see null; allCaps
     * upper-cases using the default locale.
     */
    public final String transformText(final String text)
    {
        if (text == null) return "";
        String finalText = text;
        if (allCaps)
        {
            finalText = text.toUpperCase();
        }
        return finalText;
    }

    /**
     * Shrinks the text until it fits the label's text area, truncating with an ellipsis if even
     * the minimum size overflows, then builds the layout at 80 percent of the chosen size. The
     * canvas is first sized to the text area and, when the label has a bitmap, resized to that
     * bitmap. Any exception is printed and swallowed, so the fields keep whatever state was
     * reached.
     */
    public final void fitTextToLabel()
    {
        try
        {
            float textSize = baseTextSize;

            // The wrap width is the text area minus DEFAULT_MARGIN on both sides, e.g. 300 becomes
            // 210.
            int textWidth = (int) (label.getTextWidth() - DEFAULT_MARGIN * 2);
            int textHeight = label.getTextHeight();
            // The old canvas is recycled before it is replaced; drawBounds and touchBounds then
            // read the new drawable's size.
            recycleBitmap(canvasBitmap);
            canvasBitmap = Bitmap.createBitmap(label.getTextWidth(), label.getTextHeight(), Bitmap.Config.ARGB_8888);
            this.drawable = new BitmapDrawable(context.getResources(), canvasBitmap);
            drawBounds.set(0, 0, getWidth(), getHeight());
            touchBounds.set(0, 0, getWidth(), getHeight());

            // A local copy fixes the lower bound that the loop below compares against.
            final float minTextSize = this.minTextSize;

            String finalText = text;
            final String transformedText = transformText(finalText);

            float newTextSize = textSize;
            // early exit if text/view width/view height/ is invalid
            if (transformedText.length() <= 0 || textHeight <= 0 || textWidth <= 0 || textSize <= 0)
                return;

            int inputHeight = TextSticker.this.measureTextHeight(
                    transformedText,
                    textWidth,
                    newTextSize,
                    alignment
            );

            // step 2: decrease text size by 2 while the text is taller than the label
            while (inputHeight > textHeight && newTextSize > minTextSize)
            {
                // Clamping to minTextSize guarantees the loop ends, e.g. base 80 and min 18 try
                // 80, 78, 76 and so on, stopping at the first size whose height fits or at 18.
                newTextSize = Math.max(newTextSize - 2, minTextSize);
                inputHeight = TextSticker.this.measureTextHeight(
                        transformedText,
                        textWidth,
                        newTextSize,
                        alignment
                );
            }

            // step 3: when the text size is reaching the minimum size and still does not fit
            if (newTextSize == minTextSize && inputHeight > textHeight)
            {
                // Works on a copy so the truncation measurements leave the shared paint untouched.
                final TextPaint workingPaint = new TextPaint(paint);
                workingPaint.setTextSize(newTextSize);
                applyTypeface(workingPaint);

                // Set up a StaticLayout with the current text and paint settings
                // to measure layout properties like line count and line break positions
                StaticLayout staticLayout =
                        new StaticLayout(transformedText, workingPaint, textWidth, alignment, lineSpacingMultiplier, lineSpacingAdd, false);
                int lines = staticLayout.getLineCount();
                if (lines > 0)
                {
                    // last line that still fits within the label height
                    final int startLine = staticLayout.getLineForVertical(textHeight) - 1;
                    // A result of -1 means even the first line reaches the bottom, and the text is
                    // then left untruncated.
                    if (startLine >= 0)
                    {
                        final int startOffset = staticLayout.getLineStart(startLine);
                        final int endOffset = staticLayout.getLineEnd(startLine);
                        float currentLineWidth = staticLayout.getLineWidth(startLine);
                        final float ellipseWidth = workingPaint.measureText(ELLIPSIS);
                        // One more character is dropped from the end of that line per pass until
                        // the rest plus the ellipsis fits the wrap width. finalText then keeps
                        // everything up to the shortened line end plus the ellipsis, discarding
                        // later lines. The cut is taken from the untransformed text, and
                        // transformText runs again when the final layout is built.
                        int charsToTruncate = 0;

                        // impose right bound
                        while (currentLineWidth + ellipseWidth > textWidth)
                        {
                            charsToTruncate++;
                            currentLineWidth = workingPaint.measureText(
                                    transformedText,
                                    startOffset,
                                    endOffset - charsToTruncate + 1
                            );
                        }

                        // update the autofit result
                        if (!TextUtils.isEmpty(finalText))
                            finalText = finalText.subSequence(0, endOffset - charsToTruncate)
                                    + ELLIPSIS;
                    }
                }
            }


            // The fitted size is reduced by a further 20 percent, e.g. 60 becomes 48, leaving
            // slack inside the label.
            textSize = newTextSize * 0.8f;
            // store the current text size
            this.paint.setTextSize(textSize);
            // Recorded for the scale factor used by drawShadow and drawBorder.
            layoutTextSize = textSize;
            // The final layout uses the shared paint at the reduced size and the margin-reduced
            // wrap width.
            layout = new StaticLayout(transformText(finalText), paint, textWidth, alignment, lineSpacingMultiplier, lineSpacingAdd, true);

            // When the label has its own bitmap, the canvas is resized to that bitmap, so the
            // whole frame rather than just its text area defines the sticker bounds.
            if (label.getBitmap() != null)
            {
                recycleBitmap(canvasBitmap);
                canvasBitmap = Bitmap.createBitmap(label.getBitmap().getWidth(), label.getBitmap().getHeight(), Bitmap.Config.ARGB_8888);
                this.drawable = new BitmapDrawable(context.getResources(), canvasBitmap);
                drawBounds.set(0, 0, label.getBitmap().getWidth(), label.getBitmap().getHeight());
                touchBounds.set(0, 0, label.getBitmap().getWidth(), label.getBitmap().getHeight());


            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The stored values take effect only through the StaticLayout built by rebuildLayout or
     * fitTextToLabel.
     */
    public void setLineSpacing(float add, float multiplier)
    {
        this.lineSpacingAdd = add;
        this.lineSpacingMultiplier = multiplier;
        rebuildLayout();
    }


    /**
     * Leaves the paint's typeface unchanged when the loader returns null. It accepts any paint, so
     * fitTextToLabel can apply it to its working copy.
     */
    public final void applyTypeface(TextPaint paint)
    {
        Typeface typeface = TextResourceLoader.createTypeface(context, customFont, fontPath, typefaceStyle);
        if (typeface != null)
        {
            paint.setTypeface(typeface);
        }
    }

    public ColorItem getFillGradient()
    {
        return this.fillColor;
    }

    public String getFontPath()
    {
        return fontPath;
    }

    public float getLetterSpacing()
    {
        return letterSpacing;
    }

    public int getTypefaceStyle()
    {
        return typefaceStyle;
    }

    public boolean isUnderline()
    {
        return underline;
    }

    public boolean isAllCaps()
    {
        return allCaps;
    }


    /**
     * The paint flag is set before the rebuild so the new layout draws underlines.
     */
    @NonNull
    public TextSticker setUnderline(boolean underline)
    {
        this.underline = underline;
        paint.setUnderlineText(underline);
        return rebuildLayout();
    }

    @NonNull
    public TextSticker setAllCaps(boolean allCaps)
    {
        // Only the flag is stored; transformText upper-cases the text during the rebuild.
        this.allCaps = allCaps;
        return rebuildLayout();
    }

    /**
     * Replaces the current style with a preset and ignores a null preset. Text fields and paint
     * settings are first reset to defaults; then font, text colour or pattern, label, border,
     * shadow and blur are set from the preset. The layout is rebuilt only when rebuildLayout, or a
     * setter that calls it, runs afterwards.
     */
    public void applyTextArt(ListTextArt textArt)
    {
        if (textArt == null)
        {
            return;
        }
        this.textArt = textArt;
        resetFill();
        setAlphaValue(textArt.text_alpha);
        this.alignment = Alignment.ALIGN_CENTER;
        this.underline = false;
        this.allCaps = false;
        paint.setUnderlineText(underline);
        lineSpacingMultiplier = 1.0f;
        lineSpacingAdd = 0.0f;
        letterSpacing = 0;
        paint.setLetterSpacing(letterSpacing);
        typefaceStyle = Typeface.NORMAL;

        // An empty font path clears fontPath but leaves customFont as it was.
        if (!TextUtils.isEmpty(textArt.font_path))
        {
            fontPath = textArt.font_path;
            customFont = true;
        }
        else
        {
            fontPath = "";
        }

        applyTypeface(paint);

        // text color
        textGradient = null;
        // textGradient is cleared first, so a preset without a gradient does not keep the previous
        // one.
        List<String> gradientList = textArt.text_gradient;
        if (gradientList != null)
        {
            ColorItem ci = GradientHelper.parseColorItem(gradientList, textArt.text_gradient_type);
            if (ci != null)
            {
                setTextGradient(ci, -1);
            }
        }

        // A pattern loaded here clears textGradient in setTextPattern, so the pattern wins when a
        // preset has both.
        if (!TextUtils.isEmpty(textArt.text_pattern))
        {
            Bitmap bItem = TextResourceLoader.loadAssetBitmap(context, textArt.text_pattern);
            if (bItem != null)
            {
                setTextPattern(bItem);
            }

        }
        else
        {
            recycleBitmap(this.textBitmap);
            textBitmap = null;
        }


        // Label check
        if (textArt.is_label)
        {
            // If the frame bitmap fails to load, the previous label stays in place and only its
            // alpha is updated.
            if (!TextUtils.isEmpty(textArt.label_frame))
            {
                Bitmap labelItem = TextResourceLoader.loadAssetBitmap(context, textArt.label_frame);
                if (labelItem != null)
                {
                    setLabel(new LabelItem(labelItem, textArt.label_left, textArt.label_top, textArt.label_text_width, textArt.label_text_height, textArt.label_alpha));
                }
                setLabelAlpha(textArt.label_alpha);
            }
            else
            {
                clearLabel();
            }
        }
        else
        {
            clearLabel();
        }

        resetFill();


        // Border Check
        if (textArt.is_border)
        {
            // border color

            List<String> borderList = textArt.border_gradient;

            // The gradient is applied before the pattern, and setBorderPattern clears the
            // gradient, so a loaded pattern wins.
            if (borderList != null)
            {
                ColorItem ci = GradientHelper.parseColorItem(borderList, textArt.border_gradient_type);
                if (ci != null)
                {
                    setBorderGradient(ci, -1);
                }
            }

            if (!TextUtils.isEmpty(textArt.border_pattern))
            {
                Bitmap bItem = TextResourceLoader.loadAssetBitmap(context, textArt.border_pattern);
                if (bItem != null)
                {
                    setBorderPattern(bItem);
                }
            }
            else
            {
                // Without a pattern name, any existing border bitmap is released and the field
                // cleared, so drawBorder falls back to the gradient.
                recycleBitmap(borderBitmap);
                borderBitmap = null;
            }
            setBorderWidth(textArt.border_width);

        }
        else
        {
            clearBorder();
        }


        // Shadow Check
        if (textArt.is_shadow)
        {
            List<String> shadowList = textArt.shadow_gradient;
            if (shadowList != null)
            {
                ColorItem ci = GradientHelper.parseColorItem(shadowList, textArt.shadow_gradient_type);
                if (ci != null)
                {
                    setShadowGradient(ci, -1);
                }
            }
            // The shadow is handled in the same order: the gradient is set first, then a loaded
            // pattern replaces it.
            if (textArt.shadow_pattern != null && !TextUtils.isEmpty(textArt.shadow_pattern))
            {
                Bitmap bItem = TextResourceLoader.loadAssetBitmap(context, textArt.shadow_pattern);
                if (bItem != null)
                {
                    setShadowPattern(bItem);
                }
            }
            else
            {
                recycleBitmap(shadowBitmap);
                shadowBitmap = null;
            }

            setShadowX(textArt.shadow_x);
            setShadowY(textArt.shadow_y);
            setShadowRadius(textArt.shadow_radius);

        }
        else
        {
            clearShadow();
        }


        // Blur settings are copied directly. Color.parseColor throws IllegalArgumentException for
        // an unparseable colour string, and this method does not catch it. A missing colour falls
        // back to white.
        blurEnabled = textArt.is_blur_mask_filter;
        if (!TextUtils.isEmpty(textArt.blur_mask_filter_color))
        {
            blurColor = Color.parseColor(textArt.blur_mask_filter_color);
        }
        else
        {
            blurColor = Color.WHITE;
        }
        blurRadius = textArt.blur_mask_filter_radius;
    }

    /**
     * Clears every preset-driven effect and reloads the default font through setFont, which also
     * rebuilds the layout.
     */
    public void resetTextArt()
    {
        textArt = null;
        clearLabel();
        clearBorder();
        clearShadow();
        resetFill();
        setFont("", true);
    }

    /**
     * Enables blur unconditionally; createTextBitmap still skips it when the radius is 1 or less.
     */
    public void setBlur(int color, int radius)
    {
        this.blurColor = color;
        this.blurRadius = radius;
        this.blurEnabled = true;
    }

    public ColorItem getBorderGradient()
    {
        return borderGradient;
    }

    public int getBlurColor()
    {
        return blurColor;
    }

    public int getBlurRadius()
    {
        return blurRadius;
    }

    public ColorItem getShadowGradient()
    {
        return shadowGradient;
    }

    public int getShadowRadius()
    {
        return shadowRadius;
    }

    public int getShadowX()
    {
        return shadowX;
    }

    public int getShadowY()
    {
        return shadowY;
    }

    public ColorItem getTextGradient()
    {
        return textGradient;
    }

    /**
     * Also disables blur; applyTextArt sets the blur fields again afterwards from the preset.
     */
    public void clearLabel()
    {
        if (label != null)
        {
            Bitmap bitmap = label.getBitmap();
            recycleBitmap(bitmap);
        }
        this.label = null;

        hasLabel = false;
        blurEnabled = false;
    }

    public ListTextArt getTextArt()
    {
        return textArt;
    }

    /**
     * Skips null and already recycled bitmaps, so a field may be released repeatedly without
     * error. Some fields keep a recycled bitmap, which is why the draw methods check isRecycled
     * before using one.
     */
    public final void recycleBitmap(Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    /**
     * Recomputes the layout and the canvas bitmap after a text or style change. It does nothing
     * for empty text and, in label mode, hands off to fitTextToLabel.
     */
    public TextSticker rebuildLayout()
    {
        if (paint == null)
        {
            return this;
        }

        if (TextUtils.isEmpty(transformText(text)))
        {
            return this;
        }

        if (hasLabel && label != null)
        {
            fitTextToLabel();
            return this;
        }

        // Captured before the canvas is replaced, so the translation below is relative to the
        // previous size.
        int targetWidth = getWidth();
        int targetHeight = getHeight();
        Rect textBounds = new Rect();
        // Lays out at DEFAULT_PADDING scaled to px regardless of baseTextSize, e.g. 45 at
        // scaledDensity 2 is 90 px.
        paint.setTextSize(dpToPx(DEFAULT_PADDING));
        paint.getTextBounds(transformText(text), 0, transformText(text).length(), textBounds);
        // The wrap width is the single-line text width, capped at twice maxWidth, raised to at
        // least 100 and then widened by 100. A 60 px line gives 200; a 2000 px line with maxWidth
        // 490 gives 980 + 100 = 1080.
        int inputWidth = textBounds.width() >= (maxWidth * 2.0f) ? (int) (maxWidth * 2.0f) : textBounds.width();
        if (inputWidth < 100)
        {
            inputWidth = 100;
        }
        inputWidth += 100;
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        layout = new StaticLayout(transformText(text), paint, inputWidth, alignment, lineSpacingMultiplier, lineSpacingAdd, true);


        // the canvas is half the padded layout size, centred on the previous bounds
        int bitmapWidth = (int) ((layout.getWidth() + 2 * DEFAULT_PADDING) / 2);
        int bitmapHeight = (int) ((layout.getHeight() + 2 * DEFAULT_PADDING) / 2);
        // Example: a 200 x 100 layout gives a 145 x 95 canvas, and drawContent later squeezes the
        // 290 x 190 text bitmap into it, so the text appears at half size. A zero side leaves the
        // previous canvas in place.
        if (bitmapWidth == 0 || bitmapHeight == 0)
        {
            return this;
        }
        recycleBitmap(canvasBitmap);
        canvasBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        this.drawable = new BitmapDrawable(context.getResources(), canvasBitmap);
        drawBounds.set(0, 0, bitmapWidth, bitmapHeight);
        touchBounds.set(0, 0, bitmapWidth, bitmapHeight);
        // These offsets would keep the new canvas centred on the old one, e.g. old width 400 and
        // new width 145 give 127.5.
        translateX = ((float) targetWidth - (float) bitmapWidth) * 0.5f;
        translateY = ((float) targetHeight - (float) bitmapHeight) * 0.5f;
        return this;
    }


    /**
     * Swaps the drawable without touching drawBounds or touchBounds, unlike setDrawable.
     */
    @NonNull
    public TextSticker setDrawableKeepBounds(@NonNull Drawable drawable)
    {
        this.drawable = drawable;
        return this;
    }

    /**
     * Null is accepted: transformText turns it into an empty string, so rebuildLayout returns
     * early and the old layout remains.
     */
    @NonNull
    public TextSticker setText(@Nullable String text)
    {
        this.text = text;
        return rebuildLayout();
    }

    /**
     * Sets the paint directly without rebuilding or recording a font path, so a later
     * applyTypeface replaces this typeface.
     */
    @NonNull
    public TextSticker setTypeface(@Nullable Typeface typeface)
    {
        if (typeface == null)
        {
            return this;
        }
        paint.setTypeface(typeface);
        return this;
    }

    /**
     * Recycles the previous label's bitmap before taking the new one; null input keeps the current
     * label. The layout is not rebuilt here.
     */
    public void setLabel(LabelItem matItem)
    {
        if (matItem == null) return;

        if (label != null)
        {
            Bitmap bitmap = label.getBitmap();
            recycleBitmap(bitmap);
        }

        this.label = matItem;
        hasLabel = true;


    }

    public void setLabelAlpha(int alpha)
    {
        this.labelAlpha = alpha;
    }

    public void setFillAlpha(int alpha)
    {
        this.fillAlpha = alpha;
    }

    public int getFillAlpha()
    {
        return fillAlpha;
    }


    @Override
    public int getAlphaValue()
    {
        return alpha;
    }

    /**
     * Only updates the field; createTextBitmap applies it to the paint on the next draw.
     */
    public void setAlphaValue(int alpha)
    {
        this.alpha = alpha;
    }

    @Override
    @NonNull
    public int getAlpha()
    {
        return alpha;
    }

    /**
     * Applies the value to the paint immediately as well as to the field.
     */
    @Override
    @NonNull
    public TextSticker setAlpha(@IntRange(from = 0L, to = 255L) int alpha)
    {
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
        return this;
    }

    /**
     * Takes ownership of the bitmap: the old pattern is recycled, and this one is recycled later
     * by recycle or by the next replacement.
     */
    public void setTextPattern(Bitmap matItem)
    {
        recycleBitmap(textBitmap);
        this.textBitmap = matItem;
        textGradient = null;

    }

    /**
     * Recycles but keeps the old pattern reference; drawText's isRecycled check then skips it and
     * uses the gradient.
     */
    public void setTextGradient(ColorItem color, int alpha)
    {
        if (color == null) return;

        recycleBitmap(textBitmap);
        textGradient = color;

    }

    /**
     * Like setTextGradient, the recycled border bitmap stays referenced and is skipped by
     * drawBorder.
     */
    public void setBorderGradient(ColorItem color, int alpha)
    {
        this.borderGradient = color;
        this.hasBorder = true;
        recycleBitmap(borderBitmap);

    }

    public void clearShadow()
    {
        recycleBitmap(shadowBitmap);
        this.shadowGradient = null;
        hasShadow = false;
    }

    public void clearBorder()
    {
        recycleBitmap(borderBitmap);
        this.borderGradient = null;
        hasBorder = false;
    }

    public void setBorderPattern(Bitmap matItem)
    {
        recycleBitmap(borderBitmap);
        this.borderBitmap = matItem;
        borderGradient = null;
        this.hasBorder = true;
    }

    /**
     * In px before scaling; drawBorder scales it by the fitted text size when asked to.
     */
    public void setBorderWidth(int thickness)
    {
        this.borderWidth = thickness;
    }

    public void setShadowGradient(ColorItem color, int alpha)
    {
        this.shadowGradient = color;
        hasShadow = true;
        recycleBitmap(shadowBitmap);
    }

    public void setShadowPattern(Bitmap matItem)
    {
        recycleBitmap(shadowBitmap);
        this.shadowBitmap = matItem;
        hasShadow = true;
        shadowGradient = null;
    }

    public void setShadowRadius(int shadowRadius)
    {
        this.shadowRadius = shadowRadius;
    }

    public void setShadowX(int shadowX)
    {
        this.shadowX = shadowX;
    }

    public void setShadowY(int shadowY)
    {
        this.shadowY = shadowY;
    }

    public int getBorderWidth()
    {
        return borderWidth;
    }

    @NonNull
    @Override
    public Drawable getDrawable()
    {
        return drawable;
    }

    /**
     * Resets both bounds to the new drawable's intrinsic size.
     */
    @NonNull
    @Override
    public TextSticker setDrawable(@NonNull Drawable drawable)
    {
        this.drawable = drawable;
        drawBounds.set(0, 0, getWidth(), getHeight());
        touchBounds.set(0, 0, getWidth(), getHeight());
        return this;
    }

    /**
     * touchBounds copies the given rect's coordinates, or takes the full size when the rect is
     * null.
     */
    @NonNull
    public TextSticker setDrawableWithBounds(@NonNull final Drawable drawable, @Nullable final Rect bounds)
    {
        this.drawable = drawable;
        drawBounds.set(0, 0, getWidth(), getHeight());
        if (bounds == null)
        {
            touchBounds.set(0, 0, getWidth(), getHeight());
        }
        else
        {
            touchBounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        return this;
    }

    @NonNull
    @Override
    public Rect getBounds()
    {
        return drawBounds;
    }

    /**
     * The sticker size is the drawable's intrinsic size, which in the normal flow is the canvas
     * bitmap's.
     */
    @Override
    public int getWidth()
    {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight()
    {
        return drawable.getIntrinsicHeight();
    }

    /**
     * Rebuilds because alignment is baked into the StaticLayout.
     */
    @NonNull
    public TextSticker setAlignment(@NonNull Alignment alignment)
    {
        this.alignment = alignment;
        return rebuildLayout();
    }

    @Nullable
    public String getText()
    {
        return text;
    }

    @NonNull
    public Alignment getAlignment()
    {
        return alignment;
    }

    public TextPaint getPaint()
    {
        return paint;
    }

    public int getTextSize()
    {
        return textSize;
    }


    /**
     * Skips hidden stickers. It saves the canvas and applies the sticker matrix, and drawContent
     * restores that save, so the two must stay paired.
     */
    @Override
    public void draw(@NonNull final Canvas canvas)
    {
        if (hidden)
        {
            return;
        }
        final Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas, matrix);
    }

    /**
     * Same as draw(Canvas), but with an explicit matrix and no hidden check.
     */
    @Override
    public void draw(@NonNull final Canvas canvas, final Matrix matrix)
    {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas, matrix);
    }

    public int getAlpha2()
    {
        return getAlpha();
    }

    /**
     * Sets the path and source flag, then resolves the typeface and rebuilds so the metrics match
     * the new font.
     */
    public void setFont(String path, boolean isCustomFont)
    {
        fontPath = path;
        this.customFont = isCustomFont;
        applyTypeface(paint);
        rebuildLayout();
    }

    /**
     * Recycles the old fill pattern, which drawFill then skips because it is recycled.
     */
    public void setFillGradient(ColorItem color, int alpha)
    {
        if (color == null) return;
        recycleBitmap(fillBitmap);
        fillColor = color;
        hasFill = true;

    }

    /**
     * Takes ownership of the bitmap and clears the gradient, so the pattern is used.
     */
    public void setFillPattern(Bitmap itemPhoto, int alpha)
    {
        recycleBitmap(fillBitmap);
        this.fillBitmap = itemPhoto;
        fillColor = null;
        this.hasFill = true;
    }

    /**
     * fillBitmap is recycled but still referenced; drawFill never reads it while hasFill is false.
     */
    public void resetFill()
    {
        hasFill = false;
        recycleBitmap(fillBitmap);
        fillAlpha = 255;
        this.fillColor = null;

    }

    /**
     * Copies the matrix so later changes to the caller's instance have no effect here, then scales
     * about the origin; scale 2 doubles both size and translation.
     */
    @Override
    public void setMatrix(final Matrix matrix, final float scale)
    {
        transform = new Matrix();
        transform.set(matrix);
        transform.postScale(scale, scale);
    }

    /**
     * Renders the current layout into a new bitmap in the order blur, shadow, border, text, each
     * pass drawn over the previous one. Without a label the bitmap has DEFAULT_PADDING on all
     * sides, so a 200 x 100 layout gives 290 x 190. With a label it has LABEL_INSET on the left
     * and right only and is then centred in a bitmap the size of the label text area. The caller
     * owns the result and must recycle it; returns null when no layout exists.
     */
    public Bitmap createTextBitmap(boolean scale)
    {
        if (paint == null || layout == null) return null;
        int w = (int) (layout.getWidth() + 2 * DEFAULT_PADDING);
        int h = (int) (layout.getHeight() + 2 * DEFAULT_PADDING);
        // The margin choice depends on hasLabel alone, while the size choice also needs a non-null
        // label.
        boolean tl = hasLabel;
        if (hasLabel && label != null)
        {
            w = layout.getWidth() + LABEL_INSET * 2;
            h = layout.getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();

        if (!tl)
            canvas.translate(DEFAULT_PADDING, DEFAULT_PADDING);
        else
            canvas.translate(LABEL_INSET, 0);


        // The draw filter turns on anti-aliasing, dithering and bitmap filtering for every draw on
        // this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // Clears state left by a previous pass or draw, so blur and shadow start with no shader
        // and the sticker alpha.
        paint.setShader(null);
        paint.setAlpha(this.alpha);

        if (blurEnabled && blurRadius > 1)
        {
            drawBlur(canvas);
        }

        if (hasShadow)
        {
            drawShadow(canvas, scale, w, h);
        }

        // The border uses STROKE style; drawText runs after it and switches back to FILL, so text
        // must remain the last pass.
        if (hasBorder && borderWidth > 0)
            drawBorder(canvas, scale, w, h);


        drawText(canvas, w, h);


        if (!hasLabel)
        {
            return bitmap;
        }
        if (bitmap != null)
        {
            int ww = label.getTextWidth();
            int hh = label.getTextHeight();
            // Centres the text bitmap in the label text area, e.g. a 300 x 200 area and a 250 x
            // 120 bitmap give left 25 and top 40. Offsets are clamped to 0, so an oversized bitmap
            // is pinned to the top-left and cropped on the right and bottom.
            float top = (hh - bitmap.getHeight()) / 2f;
            float left = (ww - bitmap.getWidth()) / 2f;
            if (top < 0)
                top = 0;
            if (left < 0)
                left = 0;

            Bitmap finalBitmap = Bitmap.createBitmap(ww, hh, Bitmap.Config.ARGB_8888);
            Canvas canvasFinal = new Canvas(finalBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setFilterBitmap(true);

            canvasFinal.drawBitmap(bitmap, (float) left, top, paint);
            // The intermediate bitmap is freed once it has been copied.
            bitmap.recycle();
            return finalBitmap;
        }

        return null;
    }

    /**
     * Covers the whole sticker rectangle at fillAlpha with the pattern tiled or with a gradient
     * spanning the sticker size. With neither source present, the default black paint colour is
     * used.
     */
    public final void drawFill(Canvas canvas)
    {
        if (!hasFill) return;

        Shader shader = null;
        if (fillBitmap != null && !fillBitmap.isRecycled())
        {
            shader = new BitmapShader(fillBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        else if (fillColor != null)
        {
            shader = GradientHelper.createGradientShader(fillColor.getType(), fillColor.getColors(), getWidth(), getHeight());
        }

        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAlpha(fillAlpha);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, 0, 0, paint);
    }

    /**
     * The OUTER blur paints only the glow outside the glyph shapes, in blurColor. Afterwards the
     * mask filter is removed so later passes are sharp and the alpha is restored, but the paint
     * colour stays at blurColor.
     */
    public final void drawBlur(@NonNull final Canvas canvas)
    {
        try
        {
            paint.setColor(blurColor);
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));

            layout.draw(canvas);

            paint.setMaskFilter(null);
            paint.setAlpha(this.alpha);


        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Strokes the glyph outlines with the tiled pattern, a gradient over w x h, or the current
     * paint colour. When s is true the width is scaled by layoutTextSize /
     * dpToPx(DEFAULT_PADDING): width 3, text size 36 and scaledDensity 2 give 3 * 36 / 90 = 1.2,
     * truncated to 1.
     */
    public final void drawBorder(Canvas canvas, boolean s, int w, int h)
    {
        try
        {
            int scaledBorderWidth = borderWidth;

            if (s)
            {
                scaledBorderWidth = (int) (scaledBorderWidth * layoutTextSize / dpToPx(DEFAULT_PADDING));
            }
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(scaledBorderWidth);

            if (borderBitmap != null && !borderBitmap.isRecycled())
            {
                BitmapShader bitmapShader = new BitmapShader(borderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setShader(bitmapShader);
            }
            else if (borderGradient != null)
            {
                Shader shader = GradientHelper.createGradientShader(borderGradient.getType(), borderGradient.getColors(), w, h);
                paint.setShader(shader);
            }

            layout.draw(canvas);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Fills the glyphs with the pattern, a gradient, or white at the sticker alpha. Without a
     * label the gradient spans only the layout area inside the padding (290 x 190 gives 200 x
     * 100), so its colours line up with the glyphs rather than the margins.
     */
    public final void drawText(Canvas canvas, int w, int h)
    {
        try
        {
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);

            if (textBitmap != null && !textBitmap.isRecycled())
            {
                BitmapShader bitmapShader = new BitmapShader(textBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                paint.setShader(bitmapShader);
            }
            else if (textGradient != null)
            {
                Shader shader;
                if (hasLabel)
                {
                    shader = GradientHelper.createGradientShader(textGradient.getType(), textGradient.getColors(), w, h);
                }
                else
                {
                    shader = GradientHelper.createGradientShader(textGradient.getType(), textGradient.getColors(), (int) (w - 2 * DEFAULT_PADDING), (int) (h - 2 * DEFAULT_PADDING));
                }
                paint.setShader(shader);
            }
            else
            {
                paint.setColor(Color.WHITE);
                paint.setAlpha(this.alpha);
            }

            layout.draw(canvas);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Draws the glyphs with a black shadow layer whose radius and offsets are scaled like the
     * border width when s is true; the glyphs use the pattern or gradient shader if one exists.
     * The shadow layer is cleared afterwards so the border and text passes cast no shadow.
     */
    public final void drawShadow(@NonNull Canvas canvas, boolean s, int w, int h)
    {
        try
        {
            int scaledShadowRadius = shadowRadius;
            int scaledShadowX = shadowX;
            int scaledShadowY = shadowY;

            if (s)
            {
                scaledShadowRadius = (int) (scaledShadowRadius * layoutTextSize / dpToPx(DEFAULT_PADDING));
                scaledShadowX = (int) (scaledShadowX * layoutTextSize / dpToPx(DEFAULT_PADDING));
                scaledShadowY = (int) (scaledShadowY * layoutTextSize / dpToPx(DEFAULT_PADDING));
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);

            Shader shader = null;

            if (shadowBitmap != null && !shadowBitmap.isRecycled())
            {
                shader = new BitmapShader(shadowBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
            else if (shadowGradient != null)
            {
                shader = GradientHelper.createGradientShader(shadowGradient.getType(), shadowGradient.getColors(), w, h);
            }

            paint.setShader(shader);
            paint.setShadowLayer(scaledShadowRadius, scaledShadowX, scaledShadowY, Color.BLACK);

            layout.draw(canvas);
            paint.clearShadowLayer();

        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * Expects the caller to have saved the canvas and applied the matrix, and restores that save
     * at the end.
     */
    public final void drawContent(
            Canvas canvas,
            Matrix matrix
    )
    {
        // Logs on every draw call.
        Log.d("TextSticker", "Text = " + getText());
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint pain = new Paint();
        pain.setAntiAlias(true);
        pain.setDither(true);
        pain.setFilterBitmap(true);


        // Label mode draws the frame bitmap at the origin with labelAlpha, then the text bitmap
        // offset by the label's left and top.
        if (hasLabel && label != null)
        {
            if (label.getBitmap() != null)
            {
                pain.setAlpha(labelAlpha);

                canvas.drawBitmap(label.getBitmap(), 0, 0, pain);
            }

            // Draw the text bitmap onto the canvas
            // at the label's left and top
            Bitmap bitmap = createTextBitmap(true);
            // The scaled variant keeps shadow and border in proportion to the fitted text size.
            // The bitmap is rebuilt on every draw, so it is freed straight after use.
            if (bitmap != null)
            {
                canvas.drawBitmap(bitmap, label.getLeft(), label.getTop(), pain);
                recycleBitmap(bitmap);
            }
        }
        else
        {
            // Free-floating mode draws the blank canvas drawable, then the optional fill, then the
            // text bitmap stretched into the sticker rectangle.
            if (drawable != null)
            {
                drawable.setBounds(drawBounds);
                drawable.draw(canvas);
            }
            if (!hasLabel && hasFill)
                drawFill(canvas);
            // rebuildLayout makes the canvas half the text bitmap's size, so this draw scales the
            // text bitmap down by half.
            Bitmap b = createTextBitmap(false);
            if (b != null)
                canvas.drawBitmap(b, null, new RectF(0, 0, getWidth(), getHeight()), pain);

            recycleBitmap(b);
        }

        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        canvas.restore();
    }
}
